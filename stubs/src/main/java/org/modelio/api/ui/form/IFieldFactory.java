package org.modelio.api.ui.form;

import java.util.List;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.IFieldFactory} (not in this repo): only what the parts call.
 * Makes the pages and fields of a form for an element.
 */
public interface IFieldFactory {
    /**
     * @return the pages of the element's form, or null for one page without label.
     */
    List<FormFieldPage> createFieldPages(ModelElement input);

    /**
     * @return the fields of a page (null for the single page).
     */
    List<IField> createFields(FormToolkit toolkit, Composite parent, ModelElement input, FormFieldPage page);
}
