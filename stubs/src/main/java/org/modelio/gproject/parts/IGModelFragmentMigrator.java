package org.modelio.gproject.parts;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.parts.IGModelFragmentMigrator} (not in this repo): only what the parts call.
 */
public interface IGModelFragmentMigrator {

}
