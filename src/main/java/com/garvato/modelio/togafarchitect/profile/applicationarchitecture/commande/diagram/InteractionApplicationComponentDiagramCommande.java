/*
 * Creates an InteractionApplicationComponent with a diagram box tool and shows it at the drawn
 * rectangle. Both methods pick the same owner. A drop on the diagram background gives the
 * diagram's origin, and any other graphic gives its own element. acceptElement admits owners
 * stereotyped ApplicationArchitecture or TechnologyArchitecture. actionPerformed builds the
 * element, sets its parent and level, places and sizes its node and saves the diagram, all in one
 * transaction that is rolled back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.InteractionApplicationComponent;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class InteractionApplicationComponentDiagramCommande
		extends
			DefaultBoxCommand {
	public InteractionApplicationComponentDiagramCommande(String name,
			ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	/**
	 * Only those two stereotypes pass, so an owner with neither, such as an unstereotyped package,
	 * is refused.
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

		if (owner.isStereotyped("ApplicationArchitecture")) {
			return true;
		}

		if (owner.isStereotyped("TechnologyArchitecture")) {
			return true;
		}

		return false;
	}

	@Override
	public void actionPerformed(IDiagramHandle representation,
			IDiagramGraphic graphic, Rectangle rec) {

		// Becomes true only after commit returns, so an exception from any step, save and commit
		// included, leads to rollback.
		boolean commit = false;
		// Opened before the try so that the catch block can roll it back.
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("InteractionApplicationComponentCommande");

		try {

			IModelElement parent = null;
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (IModelElement) graphic.getElement();
			}

			InteractionApplicationComponent proxy = new InteractionApplicationComponent();
			// The parent is set only when the owner is a package.
			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}

			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}

			// Owners stereotyped ApplicationArchitecture give a logical component; any other owner gives
			// a physical one.
			if (parent.isStereotyped("ApplicationArchitecture")) {
				proxy.setLevel(TogafComponentLevel.logicalApplication);
			} else {
				// A TechnologyArchitecture owner, the other kind acceptElement admits, ends up
				// here with physicalApplication.
				proxy.setLevel(TogafComponentLevel.physicalApplication);
			}

			// For rec (100, 40, 160, 60) the node is placed at (100, 40). If unmask returned a
			// graphic, it is then resized to 160 by 60. An empty list leaves the new element
			// unsized.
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
