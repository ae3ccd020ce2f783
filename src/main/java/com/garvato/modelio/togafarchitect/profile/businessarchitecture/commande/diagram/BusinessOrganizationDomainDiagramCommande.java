/*
 * Palette tool that creates a BusinessOrganizationDomain at the drop point. acceptElement decides
 * whether the drop target may own one. actionPerformed resolves the owner by the same rule, then
 * creates, owns, shows and sizes the element inside one named transaction. Any exception rolls the
 * transaction back and is printed, not rethrown.
 */
package com.garvato.modelio.togafarchitect.profile.businessarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.businessarchitecture.model.BusinessOrganizationDomain;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Box tool that creates a BusinessOrganizationDomain in the element it is dropped on.
 */
public class BusinessOrganizationDomainDiagramCommande extends DefaultBoxCommand {
	public BusinessOrganizationDomainDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	/**
	 * Accepts the owners the explorer command of BusinessOrganizationDomain is offered on; a background click checks
	 * the diagram's origin.
	 */
	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		IModelElement owner = null;
		// For the diagram's own graphic the owner is the element the diagram was created on; for
		// any other graphic it is the element that graphic shows.
		if (graphic instanceof IDiagramDG) {
			owner = representation.getDiagram().getOrigin();
		} else {
			owner = (IModelElement) graphic.getElement();
		}
		// Only a stereotyped owner accepts the drop: a package with the BusinessArchitecture
		// stereotype qualifies, a plain package does not.
		return owner.isStereotyped("BusinessArchitecture");
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
		// Set only after the session commit returns, so a failing commit is still rolled back.
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("BusinessOrganizationDomainDiagramCommande");
		try {
			IModelElement parent = null;
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (IModelElement) graphic.getElement();
			}
			BusinessOrganizationDomain proxy = new BusinessOrganizationDomain();
			// If the parent is not a model tree, this method sets no owner for the new element.
			if (parent instanceof IModelTree) {
				proxy.setParent((IModelTree) parent);
			}
			// Placed at the drop corner, then resized. A drag of 200 by 80 from (40, 30) gives rec
			// (40, 30, 200, 80), and the node takes exactly those bounds.
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			// If unmask returns an empty list, no bounds are set and the transaction still
			// commits.
			if (graph.size() > 0) {
				((IDiagramNode) graph.get(0)).setBounds(rec);
			}
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}
}
