/*
 * Wraps the persistent profile peer module. It forwards tagging of a root package and registers a
 * contextual-menu command that builds a root data model. A new peer lookup runs on each
 * construction.
 */
package com.garvato.modelio.togafarchitect.generator.utils;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.persistentprofile.api.IPersistentProfilePeerMdac;
import com.garvato.modelio.persistentprofile.commande.explorer.RootDataModelCommande;
import com.garvato.modelio.persistentprofile.utils.PMResourcesManager;

public class PersistentProfileProxy {

    private IPersistentProfilePeerMdac peer;

    public PersistentProfileProxy() {
        peer = Modelio.getInstance().getModuleService()
                .getPeerMdac(IPersistentProfilePeerMdac.class);
    }

    public void addPersistentTags(IPackage root) {
        peer.addPersistentTags(root);
    }
    
    /**
     * The name, tooltip and icon come from the persistent profile's own resource manager, keyed by
     * "RootDataModel". The action is offered only on IModelTree elements and appears in the
     * contextual popup menu of the given module.
     */
    public void addCommandes(IMdac imdac) {
        String name = PMResourcesManager.instance().getCommandeName("RootDataModel");
        String bitmap = PMResourcesManager.instance().getImage("/res/PersistentProfile/RootDataModel16.png");
        String tooltype = PMResourcesManager.instance().getCommandeToolType("RootDataModel");
        Messages.getString("ELEMENT_CREATION_SLOT");
        
        IMdacAction RootDataModel = new DefaultMdacAction(imdac, name,
                name, tooltype, bitmap, "", "", true, true,
                new RootDataModelCommande());
        RootDataModel.addAllowedMetaclass(IModelTree.class);
        imdac.registerAction(ActionLocation.contextualpopup, RootDataModel);
        
    }

}
