/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import org.modelio.vbasic.auth.AbstractAuthData;

/**
 * Authentication data of a scheme the platform does not know: kept as read, under its scheme name.
 */
public class UnknownAuthData extends AbstractAuthData {
    private final String schemeId;

    public UnknownAuthData(String schemeId) {
        this.schemeId = schemeId;
    }

    @Override
    public String getSchemeId() {
        return this.schemeId;
    }
}
