/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.filter;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Chooses model objects.
 */
public interface IObjectFilter {
    boolean accept(MObject obj);
}
