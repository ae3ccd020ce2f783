/*
 * Wraps the WSDL designer module and forwards its configuration, description, name and version
 * requests to the module it was built with. The package-private init called by the module does
 * nothing, and getMdac returns the wrapped module.
 */
package com.garvato.modelio.wsdldesigner.impl;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.wsdldesigner.api.IWSDLDesignerPeerMdac;

public class WSDLDesignerPeerMdac implements IWSDLDesignerPeerMdac {
    private WSDLDesignerMdac mdac = null;

    public IMdacConfiguration getConfiguration() {
        return this.mdac.getConfiguration();
    }

    public WSDLDesignerPeerMdac(WSDLDesignerMdac mdac) {
        this.mdac = mdac;
    }

    public String getDescription() {
        return this.mdac.getDescription();
    }

    public String getName() {
        return this.mdac.getName();
    }

    public Version getVersion() {
        return this.mdac.getVersion();
    }

    void init() {
    }

    public WSDLDesignerMdac getMdac() {
        return this.mdac;
    }

}
