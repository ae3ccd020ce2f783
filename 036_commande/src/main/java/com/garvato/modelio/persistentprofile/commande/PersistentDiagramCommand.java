/*
 * Creates a persistent diagram for the first selected model tree element and then opens it in an
 * editor. actionPerformed does its work inside one modeling-session transaction. When the owner
 * already has the DataModel or RootDataModel stereotype, the diagram is created directly under it.
 * Otherwise a RootDataModel is created first and the diagram goes under that. accept refuses the
 * command when the base check fails, when a peer module named SQLDesigner is loaded, or when the
 * first selection is not a ModelTree.
 */
package com.garvato.modelio.persistentprofile.commande;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileModule;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentDiagram;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileFactory;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vcore.smkernel.mapi.MObject;

public class PersistentDiagramCommand extends DefaultModuleCommandHandler {

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // The cast relies on accept having checked that the first selection is a ModelTree; only
        // that first element is used, even when several are selected.
        ModelTree owner = (ModelTree) selectedElements.get(0);
        IModelingSession  session = PersistentProfileModule.getInstance().getModuleContext()
                .getModelingSession();
        // Any exception from creation or commit is printed and not rethrown, and
        // try-with-resources closes the transaction in every case.
        try (ITransaction transaction = session.createTransaction("")) {
            PersistentDiagram diagram;
            if (owner.isStereotyped("PersistentProfile", "DataModel") || owner.isStereotyped("PersistentProfile", "RootDataModel")) {
                diagram = PersistentProfileFactory.createPersistentDiagram(owner);
            } else {
                RootDataModel model = PersistentProfileFactory.createRootDataModel(owner);
                diagram = PersistentProfileFactory.
                        createPersistentDiagram(model.getElement());
            }
            transaction.commit();
            // The editor is opened only after the commit, and it is skipped when the factory
            // returned null.
            if (diagram != null) {
                module.getModuleContext().getModelioServices().getEditionService()
                        .openEditor(diagram.getElement());
            }
        } catch (Exception e) {
         e.printStackTrace();
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module)){
            return false;
        }

        // Not available when the SQLDesigner module is present
        for (IPeerModule peer :  PersistentProfileModule.getInstance().getModuleContext().getModelioServices().getModuleService().getAllPeerModules()) {
            if (peer.getName().equals("SQLDesigner")) {
                return false;
            }
        }
        if (selectedElements.size() > 0) {
            if (selectedElements.get(0) instanceof ModelTree) {
                return true;
            }
        }
        return false;
    }

}
