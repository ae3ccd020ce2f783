/*
 * Adds an IntermediaryApplicationComponent to the model when a box is drawn on a diagram, and
 * displays it with the drawn size. acceptElement and actionPerformed resolve the owner the same
 * way: the diagram's origin for a background drop, otherwise the element behind the clicked
 * graphic. Drops are accepted only on ApplicationArchitecture or TechnologyArchitecture owners.
 * actionPerformed does creation, parenting, level choice, unmasking, sizing, saving and commit
 * inside one transaction and rolls it back on any exception.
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
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.IntermediaryApplicationComponent;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class IntermediaryApplicationComponentDiagramCommande
		extends
			DefaultBoxCommand {
	public IntermediaryApplicationComponentDiagramCommande(String name,
			ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	@Override
	public boolean acceptElement(IDiagramHandle representation,
			IDiagramGraphic graphic) {
		IModelElement owner = null;

		// IDiagramDG marks the diagram background, so the owner is the element the diagram belongs
		// to rather than a shape on it.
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

		// Stays false until commit has returned, which lets the catch block undo everything for a
		// failure at any earlier step.
		boolean commit = false;
		ITransaction tr = Modelio
				.getInstance()
				.getModelingSession()
				.createTransaction(
						"IntermediaryApplicationComponentCommande");

		try {

			IModelElement parent = null;
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (IModelElement) graphic.getElement();
			}

			IntermediaryApplicationComponent proxy = new IntermediaryApplicationComponent();
			// Only a package owner becomes the parent.
			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}

			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}

			// The level follows the owner: logical under ApplicationArchitecture, physical otherwise.
			if (parent.isStereotyped("ApplicationArchitecture")) {
				proxy.setLevel(TogafComponentLevel.logicalApplication);
			} else {
				// Also reached for a TechnologyArchitecture owner, which acceptElement admits.
				proxy.setLevel(TogafComponentLevel.physicalApplication);
			}

			// unmask places the node at the rectangle's top-left corner. The node's bounds are
			// then set to the whole rectangle, so a drag of 120 by 50 yields a 120 by 50 box. With
			// no graphic returned, no bounds are set.
			List<IDiagramGraphic> graph = representation.unmask(
					proxy.getElement(), rec.x, rec.y);
			if (graph.size() > 0) {
				((IDiagramNode) graph.get(0)).setBounds(rec);
			}

			// Runs before commit, so a save failure rolls back the new element too.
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
