/*
 * Stand-in for the host platform: a reference feature of a metaclass of the in-memory metamodel.
 */
package org.modelio.metamodel.mem;

import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;

/**
 * A reference read from a getter of a metaclass interface; opposite and composition come from {@link Features}.
 */
final class MemDependency implements MDependency {
    private final MemClass source;

    private final String name;

    private final MemClass type;

    private final boolean many;

    MemDependency(MemClass source, String name, MemClass type, boolean many) {
        this.source = source;
        this.name = name;
        this.type = type;
        this.many = many;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public MClass getType() {
        return this.type;
    }

    @Override
    public MClass getTarget() {
        return this.type;
    }

    @Override
    public MClass getSource() {
        return this.source;
    }

    @Override
    public MDependency getSymetric() {
        String opp = Features.find(this.source, this.name).opposite;
        return opp != null && this.type != null ? this.type.getDependency(opp) : null;
    }

    @Override
    public boolean isComposition() {
        return Features.find(this.source, this.name).composes;
    }

    @Override
    public boolean isSharedComposition() {
        return false;
    }

    @Override
    public boolean isPartOf() {
        return Features.find(this.source, this.name).partOf;
    }

    @Override
    public int getMinCardinality() {
        // Always 0 in this stub, whereas Modelio gives the minimum cardinality declared for each
        // dependency.
        return 0;
    }

    @Override
    public int getMaxCardinality() {
        return this.many ? -1 : 1;
    }

    @Override
    public String toString() {
        return this.source.getName() + "." + this.name;
    }
}
