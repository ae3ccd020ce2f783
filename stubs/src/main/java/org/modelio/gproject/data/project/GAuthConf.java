/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import org.modelio.vbasic.auth.IAuthData;

/**
 * Authentication data with the scope it is defined in.
 */
public class GAuthConf {
    private IAuthData data;

    private DefinitionScope scope;

    public GAuthConf(IAuthData data, DefinitionScope scope) {
        this.data = data;
        this.scope = scope;
    }

    public IAuthData getData() {
        return this.data;
    }

    public void setData(IAuthData data) {
        this.data = data;
    }

    public DefinitionScope getScope() {
        return this.scope;
    }

    public void setScope(DefinitionScope scope) {
        this.scope = scope;
    }
}
