/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment;

import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * A model fragment must be migrated before it can be mounted (older project API).
 */
public class FragmentMigrationNeededException extends Exception {
    private static final long serialVersionUID = 1L;

    private final transient IProjectFragment fragment;

    private final transient MetamodelVersionDescriptor targetMetamodel;

    private boolean remoteMigrationNeeded;

    public FragmentMigrationNeededException(IProjectFragment fragment, MetamodelVersionDescriptor targetMetamodel, String message) {
        super(message);
        this.fragment = fragment;
        this.targetMetamodel = targetMetamodel;
    }

    public IProjectFragment getFragment() {
        return this.fragment;
    }

    public MetamodelVersionDescriptor getTargetMetamodel() {
        return this.targetMetamodel;
    }

    public FragmentMigrationNeededException setRemoteMigrationNeeded() {
        this.remoteMigrationNeeded = true;
        return this;
    }

    public boolean isRemoteMigrationNeeded() {
        return this.remoteMigrationNeeded;
    }
}
