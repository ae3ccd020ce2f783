/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

/**
 * Plain migration step description.
 */
public class MigrationStepDescription implements IMigrationStepDescription {
    private final String description;

    public MigrationStepDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        return this.description;
    }
}
