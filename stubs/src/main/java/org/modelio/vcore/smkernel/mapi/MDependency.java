/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

/**
 * A reference of a metaclass to other objects.
 */
public interface MDependency {
    String getName();

    MClass getType();

    MClass getSource();

    MDependency getSymetric();

    boolean isComposition();

    boolean isSharedComposition();

    boolean isPartOf();

    int getMinCardinality();

    int getMaxCardinality();

    MClass getTarget();
}
