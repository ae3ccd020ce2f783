package com.garvato.modelio.persistentprofile.commande;

import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.ILinkPath;
import org.modelio.api.modelio.diagram.tools.DefaultLinkTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Classifier;

/**
 * Diagram tool drawing a persistent link between two entities: a Relationship association, or a
 * ClassHierarchy generalization from the sub-entity to its parent, as the "metaclass" parameter
 * (Association or Generalization) says, with the stereotype of the "stereotype" parameter.
 */
public class PersistentLinkTool extends DefaultLinkTool {

    @Override
    public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic originNode, IDiagramGraphic targetNode, IDiagramLink.LinkRouterKind routerType, ILinkPath path) {
        IModelingSession session = getModule().getModuleContext().getModelingSession();
        Classifier source = (Classifier) elementOf(diagramHandle, originNode);
        Classifier target = (Classifier) elementOf(diagramHandle, targetNode);
        try (ITransaction transaction = session.createTransaction(getParameter("stereotype"))) {
            ModelElement link;
            if ("Generalization".equals(getParameter("metaclass"))) {
                link = session.getModel().createGeneralization(source, target);
            } else {
                link = session.getModel().createAssociation(source, target, "");
            }
            link.getExtension().add(getStereotype(link.getMClass()));
            diagramHandle.unmask(link, 0, 0);
            diagramHandle.save();
            transaction.commit();
        }
    }
}
