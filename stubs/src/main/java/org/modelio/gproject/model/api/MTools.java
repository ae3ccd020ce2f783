/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.model.api;

import org.modelio.gproject.mtools.AuthTool;

/**
 * Project level access to the shared model tools.
 */
public final class MTools {
    private MTools() {
    }

    public static AuthTool getAuthTool() {
        return org.modelio.vcore.model.api.MTools.getAuthTool();
    }
}
