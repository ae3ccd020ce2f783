package org.modelio.gproject.migration;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.migration.ChainedMofFragmentMigrator} (not in this repo): only what the parts call.
 */
public class ChainedMofFragmentMigrator {

}
