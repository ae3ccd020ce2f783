package org.modelio.api.module.propertiesPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.modelio.api.module.IModule;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.propertiesPage.ElementFormPropertyPanel} (not in this repo): only what the parts call.
 * A module's panel of the property view, built as a form: one section a page of the field factory,
 * with its fields, for the element shown.
 */
public abstract class ElementFormPropertyPanel {
    private IFieldFactory factory;

    private FormToolkit toolkit;

    private Composite panel;

    private final List<IField> fields = new ArrayList<>();

    public ElementFormPropertyPanel(IModule module, String id, String title, String icon) {
    }

    /**
     * @return true when the panel has something to show for the selection.
     */
    public abstract boolean isRelevantFor(Object selectedObject);

    protected abstract IFieldFactory initFactory();

    /**
     * The profile or module whose elements the panel is for, when a panel names one; none by
     * default.
     */
    public String getRelevance() {
        return null;
    }

    public Control createPanel(Composite parent) {
        this.toolkit = new FormToolkit(parent.getDisplay());
        this.panel = this.toolkit.createComposite(parent);
        this.panel.setLayout(new GridLayout(1, false));
        return this.panel;
    }

    /**
     * Shows the fields of the element's form.
     */
    public void setInput(ModelElement input) {
        if (this.factory == null) {
            this.factory = initFactory();
        }
        for (Control c : this.panel.getChildren()) {
            c.dispose();
        }
        this.fields.clear();
        if (input != null) {
            List<FormFieldPage> pages = this.factory.createFieldPages(input);
            for (FormFieldPage page : pages != null ? pages : Collections.<FormFieldPage> singletonList(null)) {
                Section section = this.toolkit.createSection(this.panel, Section.TITLE_BAR | Section.EXPANDED);
                section.setText(page != null && page.getLabel() != null ? page.getLabel() : "");
                section.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
                Composite client = this.toolkit.createComposite(section);
                client.setLayout(new GridLayout(1, false));
                section.setClient(client);
                List<IField> pageFields = this.factory.createFields(this.toolkit, client, input, page);
                if (pageFields != null) {
                    this.fields.addAll(pageFields);
                }
            }
        }
        this.panel.layout(true, true);
    }

    /**
     * Shows the values the fields' models hold now.
     */
    public void refresh() {
        for (IField f : this.fields) {
            f.refresh();
        }
    }

    public void dispose() {
        if (this.toolkit != null) {
            this.toolkit.dispose();
        }
    }
}
