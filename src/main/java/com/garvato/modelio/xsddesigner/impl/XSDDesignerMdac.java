/*
 * Connects the XSDDesigner module to the platform. The constructor builds one session and one peer
 * object, each bound to this module, and the getters return those same objects for the module's
 * whole life. init runs the base setup first, then points the shared ResourcesManager at this
 * module, and then creates the element creation commands.
 */
package com.garvato.modelio.xsddesigner.impl;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;
import com.garvato.modelio.xsddesigner.commande.explorer.XSDAttributeCommand;
import com.garvato.modelio.xsddesigner.commande.explorer.XSDComplexTypeCommand;
import com.garvato.modelio.xsddesigner.commande.explorer.XSDElementCommand;
import com.garvato.modelio.xsddesigner.commande.explorer.XSDFolderCommand;
import com.garvato.modelio.xsddesigner.commande.explorer.XSDRootCommand;
import com.garvato.modelio.xsddesigner.commande.explorer.XSDSimpleTypeCommand;
import com.garvato.modelio.xsddesigner.utils.ResourcesManager;

/**
 * XSDDesigner module entry point. On load it makes its resources reachable and registers its
 * element creation commands; the import, export and retrieve commands are declared in its
 * module.xml.
 */
public class XSDDesignerMdac extends AbstractJavaMdac {

    private XSDDesignerSession session;

    private XSDDesignerPeerMdac peerMdac;

    public XSDDesignerMdac(IModelingSession modelingSession, IModule model, IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
        // Both are built once here. The peer forwards its name, description, version and
        // configuration to this module.
        this.session = new XSDDesignerSession(this);
        this.peerMdac = new XSDDesignerPeerMdac(this);
    }

    @Override
    public void init() {
        super.init();
        // The ResourcesManager singleton is given this module before any command is created.
        ResourcesManager.instance().setJMDAC(this);
        // Each command registers itself in the element creation popup.
        new XSDFolderCommand(this);
        new XSDRootCommand(this);
        new XSDComplexTypeCommand(this);
        new XSDSimpleTypeCommand(this);
        new XSDElementCommand(this);
        new XSDAttributeCommand(this);
    }

    @Override
    public IXSDDesignerPeerMdac getPeerMdac() {
        return this.peerMdac;
    }

    @Override
    public IMdacSession getSession() {
        return this.session;
    }
}
