/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment.migration;

import java.util.List;
import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.gproject.parts.IGModelFragmentMigrator;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMigrationStepDescription;

/**
 * Migrates a model fragment to another metamodel (older project API, extended by {@link IGModelFragmentMigrator}).
 */
public interface IFragmentMigrator {
    IGModelFragmentMigrator.IMigrationProcess start(IModelioProgress monitor, IMigrationReporter reporter) throws FragmentAuthenticationException, MigrationFailedException;

    /**
     * @return what the user must do after the migration, null if nothing
     */
    String getRequiredUserActions();

    List<IMigrationStepDescription> getStepsDescription();
}
