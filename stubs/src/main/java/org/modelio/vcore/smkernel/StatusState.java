/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel;

/**
 * Three-state answer of a status query.
 */
public enum StatusState {
    TRUE,
    FALSE,
    UNDEFINED
}
