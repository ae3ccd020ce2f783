package com.garvato.modelio.utils;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Finds the property definitions that the model defines for a metaclass, and the property table
 * of an element that holds the values of a definition.
 */
public class PropertyTableDefinitionResolver {

    private PropertyTableDefinitionResolver() {
    }

    /**
     * The name given to the property table that an element gets for the table definition owning
     * pdef: the identifier of that definition.
     */
    public static String computePropertyTableId(ModelElement element, PropertyDefinition pdef) {
        return pdef.getOwner().getUuid();
    }

    /**
     * The property definitions of the tables defined by the stereotypes based on the metaclass or
     * on one of its parents, in the order the stereotypes are found. An unknown (null) metaclass
     * has none.
     */
    public static List<PropertyDefinition> getProperties(MClass metaclass) {
        List<PropertyDefinition> properties = new ArrayList<>();
        if (metaclass == null) {
            return properties;
        }
        for (Stereotype stereotype : ExcelExchangeModule.getInstance().getModuleContext().getModelingSession()
                .findByClass(Stereotype.class)) {
            PropertyTableDefinition definition = stereotype.getDefinedTable();
            if (definition != null && isBasedOn(metaclass, stereotype.getBaseClassName())) {
                for (PropertyDefinition property : definition.getOwned()) {
                    if (!properties.contains(property)) {
                        properties.add(property);
                    }
                }
            }
        }
        return properties;
    }

    /**
     * @return the element's property table typed by the table definition owning pdef, or null if
     * the element has none yet
     */
    public static TypedPropertyTable getPropertyTable(ModelElement element, PropertyDefinition pdef) {
        for (PropertyTable table : element.getProperties()) {
            if (table instanceof TypedPropertyTable && pdef.getOwner().equals(((TypedPropertyTable) table).getType())) {
                return (TypedPropertyTable) table;
            }
        }
        return null;
    }

    private static boolean isBasedOn(MClass metaclass, String baseClassName) {
        if (baseClassName == null) {
            return false;
        }
        for (MClass mc = metaclass; mc != null; mc = mc.getSuper()) {
            if (baseClassName.equals(mc.getName()) || baseClassName.equals(mc.getQualifiedName())) {
                return true;
            }
        }
        return false;
    }
}
