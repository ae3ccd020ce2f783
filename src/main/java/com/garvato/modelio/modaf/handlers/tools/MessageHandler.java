/*
 * A link tool that turns a drag between two diagram nodes into an association between their
 * classifiers and draws it along the route the user chose. Model creation, display and saving
 * share one transaction, which is committed only when every step succeeds; any exception is logged
 * and printed instead.
 */
package com.garvato.modelio.modaf.handlers.tools;

import com.garvato.modelio.modaf.impl.MODAFModule;

import java.util.List;

import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.ILinkPath;
import org.modelio.api.modelio.diagram.tools.standard.GenericLinkTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.Classifier;

/**
 * Handler for Message links, created as associations between two classifiers.
 */
public class MessageHandler extends GenericLinkTool {

    @Override
    public void actionPerformed(final IDiagramHandle diagramHandle,
                                final IDiagramGraphic originNode,
                                final IDiagramGraphic targetNode,
                                final IDiagramLink.LinkRouterKind routerType,
                                final ILinkPath path) {

        final IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        try (final ITransaction transaction = session.createTransaction("AssociationHandler")) {
            // Both ends are cast to Classifier, so a node of any other kind raises an exception
            // and nothing is committed.
            final Classifier source = (Classifier) originNode.getElement();
            final Classifier target = (Classifier) targetNode.getElement();
            // The association is created with an empty name.
            final Association assoc = MODAFModule.getInstance().getModuleContext().getModelingSession().getModel()
                    .createAssociation(source, target, "");

            // The association is unmasked at 0,0 and the first graphic returned is taken as its
            // link, whose router kind and path then replace that placement.
            final List<IDiagramGraphic> graph = diagramHandle.unmask(assoc, 0, 0);
            final IDiagramLink link = (IDiagramLink) graph.get(0);
            link.setRouterKind(routerType);
            link.setPath(path);
            
            diagramHandle.save();
            diagramHandle.close();
            transaction.commit();
        } catch (final Exception e) {
            MODAFModule.getInstance().getModuleContext().getLogService().error(e);
            e.printStackTrace();
        }
    }
}
