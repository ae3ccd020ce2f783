/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MetamodelVersionDescriptor;

/**
 * Migrates a repository from a metamodel version to another.
 */
public interface IMofRepositoryMigrator {
    MetamodelVersionDescriptor getSourceMetamodel();

    MetamodelVersionDescriptor getTargetMetamodel();

    /**
     * @return what the step does
     */
    IMigrationStepDescription getStepDescription();

    void run(IModelioProgress monitor, IMofSession session) throws MofMigrationException;
}
