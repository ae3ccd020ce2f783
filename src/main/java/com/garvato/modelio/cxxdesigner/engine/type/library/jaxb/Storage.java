/*
 * JAXB enumeration of class storage, pointer or reference; the XML text is the constant name, and
 * fromValue throws on any other text.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum Storage {

    PTR,
    REF;

    public String value() {
        return name();
    }

    public static Storage fromValue(String v) {
        return valueOf(v);
    }

}
