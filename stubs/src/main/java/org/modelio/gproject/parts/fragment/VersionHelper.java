/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.parts.fragment;

import org.modelio.vbasic.version.Version;
import org.modelio.vbasic.version.VersionedItem;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * Metamodel version helpers.
 */
public final class VersionHelper {
    private VersionHelper() {
    }

    /**
     * Converts a legacy integer metamodel version, whose decimal digits read "M m bb" (9020 is 9.0.20).
     */
    public static Version convert(int legacyVersion) {
        return new Version(legacyVersion / 1000, legacyVersion / 100 % 10, legacyVersion % 100);
    }

    /**
     * Converts a descriptor read from data: one that names no fragment (a file of an older format) gives null, so
     * that the caller falls back to its default.
     */
    public static MetamodelVersionDescriptor convert(MetamodelVersionDescriptor desc) {
        return desc == null || desc.isEmpty() ? null : desc;
    }

    /**
     * @return the fragments and versions of a metamodel
     */
    public static MetamodelVersionDescriptor getDescriptors(MMetamodel mm) {
        MetamodelVersionDescriptor ret = new MetamodelVersionDescriptor();
        for (MMetamodelFragment f : mm.getFragments()) {
            ret.put(new VersionedItem(f.getName(), new Version(f.getVersion())));
        }
        return ret;
    }
}
