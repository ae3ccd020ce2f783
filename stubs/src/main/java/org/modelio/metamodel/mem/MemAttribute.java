/*
 * Stand-in for the host platform: an attribute of a metaclass of the in-memory metamodel.
 */
package org.modelio.metamodel.mem;

import org.modelio.vcore.smkernel.mapi.MAttribute;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * An attribute read from a getter of a metaclass interface.
 */
final class MemAttribute implements MAttribute {
    private final MemClass owner;

    private final String name;

    private final Class<?> type;

    MemAttribute(MemClass owner, String name, Class<?> type) {
        this.owner = owner;
        this.name = name;
        this.type = type;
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
