/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

/**
 * Metamodel expert: which links the metamodel allows.
 */
public interface MExpert {
    boolean canLink(MClass linkMetaclass, MObject from, MObject to);
}
