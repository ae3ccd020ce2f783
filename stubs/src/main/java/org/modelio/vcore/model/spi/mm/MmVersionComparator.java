/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import org.modelio.vbasic.version.VersionedItem;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * Compares the metamodel fragments of a source (the data) with a target (the running metamodel).
 * Built as {@code MmVersionComparator.withSource(s).withTarget(t)}; each "with" returns a new comparator.
 */
public class MmVersionComparator {
    private final MetamodelVersionDescriptor source;

    private final MetamodelVersionDescriptor target;

    private MmVersionComparator(MetamodelVersionDescriptor source, MetamodelVersionDescriptor target) {
        this.source = source;
        this.target = target;
    }

    public static MmVersionComparator withSource(MetamodelVersionDescriptor source) {
        return new MmVersionComparator(source, new MetamodelVersionDescriptor());
    }

    public MmVersionComparator withTarget(MetamodelVersionDescriptor aTarget) {
        return new MmVersionComparator(this.source, aTarget);
    }

    /**
     * @return a comparator without the fragments that are equal in source and target
     */
    public MmVersionComparator withCommonRemoved() {
        MetamodelVersionDescriptor s = new MetamodelVersionDescriptor();
        MetamodelVersionDescriptor t = new MetamodelVersionDescriptor();
        for (VersionedItem i : this.source.values()) {
            if (!i.equals(this.target.getItem(i.getName()))) {
                s.put(i);
            }
        }
        for (VersionedItem i : this.target.values()) {
            if (!i.equals(this.source.getItem(i.getName()))) {
                t.put(i);
            }
        }
        return new MmVersionComparator(s, t);
    }

    /**
     * @return a comparator without the source fragments that the target does not have
     */
    public MmVersionComparator withMissingSourcesRemoved() {
        MetamodelVersionDescriptor s = new MetamodelVersionDescriptor();
        for (VersionedItem i : this.source.values()) {
            if (this.target.getItem(i.getName()) != null) {
                s.put(i);
            }
        }
        return new MmVersionComparator(s, this.target);
    }

    /**
     * @param acceptNewer true if target fragments newer than the source ones are compatible
     * @return true if the target has every source fragment, in the same version (or newer if accepted)
     */
    public boolean isTargetCompatible(boolean acceptNewer) {
        for (VersionedItem i : this.source.values()) {
            VersionedItem t = this.target.getItem(i.getName());
            if (t == null) {
                return false;
            }
            int c = t.getVersion().compareTo(i.getVersion());
            if (c < 0 || c > 0 && !acceptNewer) {
                return false;
            }
        }
        return true;
    }

    public MetamodelVersionDescriptor getSource() {
        return this.source;
    }

    public MetamodelVersionDescriptor getTarget() {
        return this.target;
    }
}
