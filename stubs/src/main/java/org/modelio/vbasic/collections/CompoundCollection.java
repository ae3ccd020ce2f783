package org.modelio.vbasic.collections;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.collections.CompoundCollection} (not in this repo): only what the parts call.
 */
public class CompoundCollection {

}
