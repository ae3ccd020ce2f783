package org.modelio.api.ui.form;

import java.util.Objects;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.TextField;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.api.ui.form.models.PropertyFieldData;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MAttribute;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.AbstractFieldFactory} (not in this repo): only what the parts call.
 * Base class of a module's field factory, with the fields that edit an attribute of an element or a
 * property of its stereotypes.
 */
public abstract class AbstractFieldFactory implements IFieldFactory {
    private final IModuleContext moduleContext;

    public AbstractFieldFactory(IModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }

    public IModuleContext getModuleContext() {
        return this.moduleContext;
    }

    /**
     * A text field on an attribute of the element; each change is written in a transaction.
     */
    protected IField createMAttributeField(FormToolkit toolkit, Composite parent, MObject element, MAttribute att) {
        IModelingSession session = this.moduleContext.getModelingSession();
        IFormFieldData data = new IFormFieldData() {
            @Override
            public String getName() {
                return att.getName();
            }

            @Override
            public Object getValue() {
                return element.mGet(att);
            }

            @Override
            public void setValue(Object value) {
                if (Objects.equals(value, element.mGet(att))) {
                    return;
                }
                try (ITransaction t = session.createTransaction("Set " + att.getName())) {
                    element.mSet(att, value);
                    t.commit();
                }
            }

            @Override
            public IFormFieldType getType() {
                return new IFormFieldType() {
                    @Override
                    public String getName() {
                        return att.getName();
                    }

                    @Override
                    public Object[] getEnumeratedValues() {
                        return null;
                    }

                    @Override
                    public boolean isValidValue(String value) {
                        return value != null;
                    }
                };
            }
        };
        return new TextField(toolkit, parent, data, 1);
    }

    /**
     * A text field on a property of the element.
     */
    protected IField createFormField(FormToolkit toolkit, Composite parent, ModelElement element, PropertyDefinition pdef) {
        return new TextField(toolkit, parent, new PropertyFieldData(this.moduleContext.getModelingSession(), element, pdef), 1);
    }
}
