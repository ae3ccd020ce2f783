/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

import java.util.Map;
import java.util.Properties;
import org.modelio.metamodel.mem.Extensions;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass PropertyTable.
 */
public interface PropertyTable extends Element {
    String getContent();

    void setContent(String value);

    /**
     * Replaces the content of the table by the given properties.
     */
    default void setContent(Properties value) {
        Map<String, String> p = new java.util.TreeMap<>();
        for (String name : value.stringPropertyNames()) {
            p.put(name, value.getProperty(name));
        }
        setContent(Extensions.writeProperties(p));
    }

    ModelElement getOwner();

    void setOwner(ModelElement value);

    /**
     * @return the value of the property, null if the table has none of that name.
     */
    default String getProperty(String propertyName) {
        return Extensions.readProperties(getContent()).get(propertyName);
    }

    default void setProperty(String propertyName, String value) {
        Map<String, String> p = Extensions.readProperties(getContent());
        if (value == null) {
            p.remove(propertyName);
        } else {
            p.put(propertyName, value);
        }
        setContent(Extensions.writeProperties(p));
    }

    /**
     * @return a copy of the properties of the table.
     */
    default Properties toProperties() {
        Properties ret = new Properties();
        ret.putAll(Extensions.readProperties(getContent()));
        return ret;
    }
}
