/*
 * JAXB enumeration of CLI class storage values whose XML text is the constant name itself;
 * fromValue throws IllegalArgumentException on any other text.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum CliStorage {

    PTR,
    REF,
    CLIPTR;

    public String value() {
        return name();
    }

    public static CliStorage fromValue(String v) {
        return valueOf(v);
    }

}
