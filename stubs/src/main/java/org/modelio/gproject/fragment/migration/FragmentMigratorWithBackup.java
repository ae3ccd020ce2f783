/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment.migration;

import org.modelio.gproject.fragment.AbstractFragment;
import org.modelio.gproject.fragment.IProjectFragment;

/**
 * Runs a migrator after copying the fragment data directory aside (older project API): see
 * {@link org.modelio.gproject.migration.FragmentMigratorWithBackup}.
 */
public class FragmentMigratorWithBackup extends org.modelio.gproject.migration.FragmentMigratorWithBackup {
    public FragmentMigratorWithBackup(IProjectFragment fragment, IFragmentMigrator migrator) {
        super(fragment instanceof AbstractFragment ? ((AbstractFragment) fragment).getDataDirectory() : null, migrator);
    }
}
