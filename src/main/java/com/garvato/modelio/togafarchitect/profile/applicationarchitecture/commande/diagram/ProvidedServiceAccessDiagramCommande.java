/*
 * Adds a ProvidedServiceAccess under an application component or component instance when a box is
 * drawn onto it, and shows it at the drawn rectangle. Both methods take the owner from the
 * diagram's origin for a background drop and from the clicked graphic's element otherwise.
 * acceptElement allows owners stereotyped TogafApplicationComponent or
 * TogafApplicationComponentInstance. actionPerformed creates the element, sets its parent, places
 * and sizes its node, saves and commits in one transaction, rolling back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ProvidedServiceAccess;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class ProvidedServiceAccessDiagramCommande extends DefaultBoxCommand {
	public ProvidedServiceAccessDiagramCommande(String name,
			ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	/**
	 * Either of the two stereotypes is enough, and an owner with neither is refused.
	 */
	@Override
	public boolean acceptElement(IDiagramHandle representation,
			IDiagramGraphic graphic) {
		IModelElement owner = null;

		if (graphic instanceof IDiagramDG) {
			owner = representation.getDiagram().getOrigin();
		} else {
			owner = (IModelElement) graphic.getElement();
		}

		if (owner.isStereotyped("TogafApplicationComponent")
				|| owner.isStereotyped("TogafApplicationComponentInstance")) {
			return true;
		}

		return false;
	}

	@Override
	public void actionPerformed(IDiagramHandle representation,
			IDiagramGraphic graphic, Rectangle rec) {

		// Remains false until commit returns, so failures in any step before that, or in commit
		// itself, are rolled back.
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("ProvidedServiceAccessCommande");

		try {

			IModelElement parent = null;
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (IModelElement) graphic.getElement();
			}

			ProvidedServiceAccess proxy = new ProvidedServiceAccess();
			// IComponent is tested before IInstance, and an owner that is neither gets no parent
			// here.
			if (parent instanceof IComponent) {
				proxy.setParent((IComponent) parent);
			} else if (parent instanceof IInstance) {
				proxy.setParent((IInstance) parent);
			}

			// The node starts at the rectangle's corner and is then stretched to its full width
			// and height, but only when unmask returned a graphic.
			List<IDiagramGraphic> graph = representation.unmask(
					proxy.getElement(), rec.x, rec.y);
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
