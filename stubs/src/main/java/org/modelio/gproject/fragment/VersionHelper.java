/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment;

import org.modelio.vbasic.version.Version;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * Metamodel version helpers of the older project API: the same as {@link org.modelio.gproject.parts.fragment.VersionHelper}.
 */
public final class VersionHelper {
    private VersionHelper() {
    }

    public static Version convert(int legacyVersion) {
        return org.modelio.gproject.parts.fragment.VersionHelper.convert(legacyVersion);
    }

    public static MetamodelVersionDescriptor convert(MetamodelVersionDescriptor desc) {
        return org.modelio.gproject.parts.fragment.VersionHelper.convert(desc);
    }

    public static MetamodelVersionDescriptor getDescriptors(MMetamodel mm) {
        return org.modelio.gproject.parts.fragment.VersionHelper.getDescriptors(mm);
    }
}
