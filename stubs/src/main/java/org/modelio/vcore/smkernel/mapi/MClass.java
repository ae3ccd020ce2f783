/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

import java.util.List;

/**
 * A metaclass.
 */
public interface MClass {
    String getName();

    String getQualifiedName();

    MClass getSuper();

    List<MClass> getSub(boolean recursive);

    boolean hasBase(MClass base);

    <T extends MObject> java.lang.Class<T> getJavaInterface();

    MMetamodelFragment getOrigin();

    MMetamodel getMetamodel();

    List<MAttribute> getAttributes(boolean includeInherited);

    List<MDependency> getDependencies(boolean includeInherited);

    MAttribute getAttribute(String name);

    MDependency getDependency(String name);

    boolean isAbstract();

    boolean isCmsNode();

    boolean isEnabled();

    List<MDependency> getLinkMetaclassSources();

    List<MDependency> getLinkMetaclassTargets();
}
