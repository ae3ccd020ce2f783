/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * A model fragment must be migrated to the running metamodel before it can be mounted.
 */
public class FragmentMigrationNeededException extends Exception {
    private static final long serialVersionUID = 1L;

    private final transient IGModelFragment fragment;

    private final transient MetamodelVersionDescriptor targetMetamodel;

    private boolean remoteMigrationNeeded;

    public FragmentMigrationNeededException(IGModelFragment fragment, MetamodelVersionDescriptor targetMetamodel, String message) {
        super(message);
        this.fragment = fragment;
        this.targetMetamodel = targetMetamodel;
    }

    public IGModelFragment getFragment() {
        return this.fragment;
    }

    public MetamodelVersionDescriptor getTargetMetamodel() {
        return this.targetMetamodel;
    }

    /**
     * Tells the fragment on the server must be migrated too.
     * @return this
     */
    public FragmentMigrationNeededException setRemoteMigrationNeeded() {
        this.remoteMigrationNeeded = true;
        return this;
    }

    public boolean isRemoteMigrationNeeded() {
        return this.remoteMigrationNeeded;
    }
}
