/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

import java.util.Collection;

/**
 * The metamodel: its fragments and metaclasses.
 */
public interface MMetamodel {
    MClass getMClass(String name);

    MClass getMClass(java.lang.Class<? extends MObject> javaInterface);

    Collection<? extends MClass> getRegisteredMClasses();

    Collection<? extends MMetamodelFragment> getFragments();

    MMetamodelFragment getFragment(String name);

    MExpert getMExpert();
}
