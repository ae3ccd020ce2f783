package org.modelio.vcore.smkernel.meta.smannotations;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.smkernel.meta.smannotations.SmDirective} (not in this repo): only what the parts call.
 */
public enum SmDirective {

}
