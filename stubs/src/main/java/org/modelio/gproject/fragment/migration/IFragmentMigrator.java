/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment.migration;

import java.util.List;
import org.modelio.gproject.fragment.FragmentAuthenticationException;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMigrationStepDescription;

/**
 * Migrates a model fragment to another metamodel (older project API).
 */
public interface IFragmentMigrator {
    void execute(IModelioProgress monitor, IMigrationReporter reporter) throws MigrationFailedException, FragmentAuthenticationException;

    String getRequiredUserActions();

    List<IMigrationStepDescription> getStepsDescription();
}
