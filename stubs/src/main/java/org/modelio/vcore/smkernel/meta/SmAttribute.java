/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel.meta;

import org.modelio.vcore.smkernel.mapi.MAttribute;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * A kernel attribute.
 */
public class SmAttribute implements MAttribute {
    private final String name;

    private final Class<?> type;

    private final MClass owner;

    public SmAttribute(String name, Class<?> type, MClass owner) {
        this.name = name;
        this.type = type;
        this.owner = owner;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Class<?> getType() {
        return this.type;
    }

    @Override
    public MClass getOwnerClass() {
        return this.owner;
    }

    @Override
    public String toString() {
        return this.owner.getName() + "." + this.name;
    }
}
