package org.modelio.gproject.fragment.migration;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.fragment.migration.FragmentMigratorWithBackup} (not in this repo): only what the parts call.
 */
public class FragmentMigratorWithBackup {

}
