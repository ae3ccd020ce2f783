package org.modelio.vcore.smkernel.meta;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.smkernel.meta.SmDependency} (not in this repo): only what the parts call.
 */
public interface SmDependency {

}
