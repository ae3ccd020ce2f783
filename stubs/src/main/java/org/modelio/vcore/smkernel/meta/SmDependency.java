/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel.meta;

import java.util.EnumSet;
import java.util.Set;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.meta.smannotations.SmDirective;

/**
 * A kernel dependency: a metamodel dependency with its kernel directives.
 */
public class SmDependency implements MDependency {
    private final MDependency dep;

    private final Set<SmDirective> directives = EnumSet.noneOf(SmDirective.class);

    public SmDependency(MDependency dep, SmDirective... directives) {
        this.dep = dep;
        for (SmDirective d : directives) {
            this.directives.add(d);
        }
        if (dep.isSharedComposition()) {
            this.directives.add(SmDirective.SMCD_SHARED_COMPONENT);
        }
    }

    public boolean hasDirective(SmDirective directive) {
        return this.directives.contains(directive);
    }

    @Override
    public String getName() {
        return this.dep.getName();
    }

    @Override
    public MClass getType() {
        return this.dep.getType();
    }

    @Override
    public MClass getTarget() {
        return this.dep.getTarget();
    }

    @Override
    public MClass getSource() {
        return this.dep.getSource();
    }

    @Override
    public MDependency getSymetric() {
        return this.dep.getSymetric();
    }

    @Override
    public boolean isComposition() {
        return this.dep.isComposition();
    }

    @Override
    public boolean isSharedComposition() {
        return this.dep.isSharedComposition();
    }

    @Override
    public boolean isPartOf() {
        return this.dep.isPartOf();
    }

    @Override
    public int getMinCardinality() {
        return this.dep.getMinCardinality();
    }

    @Override
    public int getMaxCardinality() {
        return this.dep.getMaxCardinality();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SmDependency ? this.dep.equals(((SmDependency) obj).dep) : this.dep.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.dep.hashCode();
    }

    @Override
    public String toString() {
        return this.dep.toString();
    }
}
