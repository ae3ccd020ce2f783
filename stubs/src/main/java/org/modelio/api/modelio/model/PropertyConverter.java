package org.modelio.api.modelio.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.PropertyConverter} (not in this repo): only what the parts call.
 * Converts a property value between the text a property table keeps and the object of the
 * property's base type: Boolean, Integer, Float, Date (yyyy-MM-dd), an element (kept as its uuid,
 * found in the model of the element that holds the property) or text for the other types.
 */
public final class PropertyConverter {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private PropertyConverter() {
    }

    /**
     * @return the object for the text, or null for a null or empty text of a non text type.
     */
    public static Object convertToObject(PropertyDefinition pdef, String value, ModelElement element) {
        PropertyBaseType base = baseType(pdef);
        if (value == null) {
            return null;
        }
        switch (base) {
        case BOOLEAN:
            return Boolean.valueOf(value);
        case INTEGER:
            return value.isEmpty() ? null : Integer.valueOf(value.trim());
        case FLOAT:
            return value.isEmpty() ? null : Float.valueOf(value.trim());
        case DATE:
            if (value.isEmpty()) {
                return null;
            }
            try {
                return new SimpleDateFormat(DATE_FORMAT).parse(value);
            } catch (ParseException e) {
                throw new IllegalArgumentException("'" + value + "' is not a date of " + pdef.getName(), e);
            }
        case ELEMENT:
            if (value.isEmpty()) {
                return null;
            }
            ModelStore store = ModelStore.of(element);
            return store != null ? store.findById(value) : null;
        default:
            return value;
        }
    }

    /**
     * @return the text for the object (an empty text for null).
     */
    public static String convertToString(PropertyDefinition pdef, Object value) {
        if (value == null) {
            return "";
        }
        switch (baseType(pdef)) {
        case DATE:
            return value instanceof Date ? new SimpleDateFormat(DATE_FORMAT).format((Date) value) : value.toString();
        case ELEMENT:
            return value instanceof MObject ? ((MObject) value).getUuid() : value.toString();
        default:
            return value.toString();
        }
    }

    private static PropertyBaseType baseType(PropertyDefinition pdef) {
        PropertyType type = pdef.getType();
        return type != null && type.getBaseType() != null ? type.getBaseType() : PropertyBaseType.STRING;
    }
}
