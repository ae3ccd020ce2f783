/*
 * A link tool that joins two diagram nodes with a new, unnamed Association between their elements.
 * It shows the association on the diagram with the router kind and path the user drew, then saves
 * and closes the diagram handle, all inside one transaction. Any exception is logged, and the
 * transaction is then left uncommitted.
 */
package com.garvato.modelio.dodaf.handler.tools;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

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

public class MessageHandler extends GenericLinkTool {
	@Override
	public void actionPerformed(IDiagramHandle diagramHandle,
			IDiagramGraphic sourceNode, IDiagramGraphic targetNode,
			IDiagramLink.LinkRouterKind kind, ILinkPath path) {
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction transaction = session.createTransaction("AssociationHandler")) {    
			// Both ends must be classifiers; any other element throws ClassCastException, which
			// the catch below logs.
			Classifier source = (Classifier)sourceNode.getElement();
			Classifier target = (Classifier)targetNode.getElement();         

			Association assoc = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createAssociation(source, target, "");
			List<IDiagramGraphic> graph = diagramHandle.unmask(assoc, 0, 0);
			// The first graphic returned by unmask is taken as the association's link.
			IDiagramLink link = (IDiagramLink)graph.get(0);
			link.setRouterKind(kind);
			link.setPath(path);
			diagramHandle.save();
			diagramHandle.close();
			transaction.commit();
		} catch (Exception e) {
			DoDAFModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}
}
