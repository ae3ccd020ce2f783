package org.modelio.api.module.mda;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.mda.IMdaExpert} (not in this repo): only what the parts call.
 * Tells which links and compositions a module's stereotyped elements allow; the parts only pass it along.
 */
public interface IMdaExpert {
    // the parts call no member
}
