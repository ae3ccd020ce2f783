/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * Base migrator: keeps its source and target metamodels; it changes nothing unless
 * {@link #run(IModelioProgress, IMofSession)} is overridden.
 */
public abstract class AbstractMofRepositoryMigrator implements IMofRepositoryMigrator {
    private final MetamodelVersionDescriptor source;

    private final MetamodelVersionDescriptor target;

    protected AbstractMofRepositoryMigrator(MetamodelVersionDescriptor source, MetamodelVersionDescriptor target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public MetamodelVersionDescriptor getSourceMetamodel() {
        return this.source;
    }

    @Override
    public MetamodelVersionDescriptor getTargetMetamodel() {
        return this.target;
    }

    @Override
    public IMigrationStepDescription getStepDescription() {
        return new MigrationStepDescription(getClass().getSimpleName() + ": " + this.source + " -> " + this.target);
    }

    @Override
    public void run(IModelioProgress monitor, IMofSession session) throws MofMigrationException {
        // no change
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + this.source + " -> " + this.target + ")";
    }
}
