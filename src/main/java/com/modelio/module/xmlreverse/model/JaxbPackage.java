/*
 * Holds one reversed package, mirroring the root list of JaxbModel one level down: nesting comes
 * from placing further JaxbPackage or JaxbClass objects in its content list.
 */
package com.modelio.module.xmlreverse.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A reversed package: its name, stereotype and content (nested packages and classes).
 */
public class JaxbPackage {
    protected String name;

    protected String stereotype;

    protected List<Object> packageOrClass = new ArrayList<Object>();

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getStereotype() {
        return this.stereotype;
    }

    public void setStereotype(String value) {
        this.stereotype = value;
    }

    /**
     * Returns the live list, which starts empty, so callers add content to it directly; being
     * typed Object, it accepts any element.
     */
    public List<Object> getPackageOrClass() {
        return this.packageOrClass;
    }
}
