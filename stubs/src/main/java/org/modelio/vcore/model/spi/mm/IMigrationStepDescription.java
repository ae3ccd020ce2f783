/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

/**
 * Description of a migration step, shown to the user before migrating.
 */
public interface IMigrationStepDescription {
    String getDescription();
}
