package org.modelio.vstore.exml.resource.migration;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.resource.migration.RepositoryFormatMigrator} (not in this repo): only what the parts call.
 */
public class RepositoryFormatMigrator {

}
