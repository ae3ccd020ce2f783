package org.modelio.api.ui.form.models;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.models.PropertyFieldData} (not in this repo): only what the parts call.
 * The value of a property of an element, kept in the element's property table of the property's
 * table definition (created on first write, in a transaction of the session).
 */
public class PropertyFieldData implements IFormFieldData {
    private final IModelingSession session;

    private final ModelElement element;

    private final PropertyDefinition pdef;

    public PropertyFieldData(IModelingSession session, ModelElement element, PropertyDefinition pdef) {
        this.session = session;
        this.element = element;
        this.pdef = pdef;
    }

    @Override
    public String getName() {
        return this.session.getMetamodelExtensions().getLabel(this.pdef);
    }

    /**
     * @return the property's value, else its default value, converted to its type.
     */
    @Override
    public Object getValue() {
        TypedPropertyTable table = findTable();
        String value = table != null ? table.getProperty(this.pdef) : null;
        return PropertyConverter.convertToObject(this.pdef, value != null ? value : this.pdef.getDefaultValue(), this.element);
    }

    @Override
    public void setValue(Object value) {
        try (ITransaction t = this.session.createTransaction("Set " + this.pdef.getName())) {
            TypedPropertyTable table = findTable();
            if (table == null) {
                table = this.session.getModel().createTypedPropertyTable();
                table.setName(this.pdef.getOwner().getName());
                table.setType(this.pdef.getOwner());
                table.setOwner(this.element);
            }
            table.setProperty(this.pdef, PropertyConverter.convertToString(this.pdef, value));
            t.commit();
        }
    }

    @Override
    public IFormFieldType getType() {
        return new TextFieldType(this.pdef.getType().getName()) {
            @Override
            public Object[] getEnumeratedValues() {
                if (PropertyFieldData.this.pdef.getType() instanceof EnumeratedPropertyType) {
                    return ((EnumeratedPropertyType) PropertyFieldData.this.pdef.getType()).getLitteral().toArray();
                }
                return null;
            }
        };
    }

    private TypedPropertyTable findTable() {
        for (PropertyTable table : this.element.getProperties()) {
            if (table instanceof TypedPropertyTable && this.pdef.getOwner().equals(((TypedPropertyTable) table).getType())) {
                return (TypedPropertyTable) table;
            }
        }
        return null;
    }
}
