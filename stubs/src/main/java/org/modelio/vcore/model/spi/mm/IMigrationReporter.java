package org.modelio.vcore.model.spi.mm;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.model.spi.mm.IMigrationReporter} (not in this repo): only what the parts call.
 */
public interface IMigrationReporter {

}
