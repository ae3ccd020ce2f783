/*
 * JAXB enumeration of the eight container kinds. The XML spelling (OrderedMap) differs from the
 * constant names (ORDERED_MAP), so each constant carries its XML text, which value returns and
 * fromValue matches.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ContainerKind {

    @XmlEnumValue("OrderedMap")
    ORDERED_MAP("OrderedMap"),
    @XmlEnumValue("UnorderedMap")
    UNORDERED_MAP("UnorderedMap"),
    @XmlEnumValue("OrderedMultiMap")
    ORDERED_MULTI_MAP("OrderedMultiMap"),
    @XmlEnumValue("UnorderedMultiMap")
    UNORDERED_MULTI_MAP("UnorderedMultiMap"),
    @XmlEnumValue("OrderedSet")
    ORDERED_SET("OrderedSet"),
    @XmlEnumValue("UnorderedSet")
    UNORDERED_SET("UnorderedSet"),
    @XmlEnumValue("OrderedCollection")
    ORDERED_COLLECTION("OrderedCollection"),
    @XmlEnumValue("UnorderedCollection")
    UNORDERED_COLLECTION("UnorderedCollection");
    private final String value;

    ContainerKind(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches the constants in declaration order for an exact text match; "OrderedSet" gives
     * ORDERED_SET, while "ORDERED_SET" or null throws IllegalArgumentException.
     */
    public static ContainerKind fromValue(String v) {
        for (ContainerKind c : ContainerKind.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
