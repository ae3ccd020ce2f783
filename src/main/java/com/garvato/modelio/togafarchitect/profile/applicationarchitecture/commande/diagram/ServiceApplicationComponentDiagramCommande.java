/*
 * Creates a ServiceApplicationComponent with a diagram box tool and shows it at the dropped
 * rectangle. In both methods the owner is the diagram's origin when the drop is on the diagram
 * background and the clicked graphic's element otherwise. acceptElement admits owners stereotyped
 * ApplicationArchitecture or TechnologyArchitecture. actionPerformed builds the element, sets its
 * parent and level, places and sizes its node, saves the diagram and commits in one transaction,
 * rolling back on any exception.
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
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ServiceApplicationComponent;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class ServiceApplicationComponentDiagramCommande
		extends
			DefaultBoxCommand {
	public ServiceApplicationComponentDiagramCommande(String name,
			ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	/**
	 * Only owners carrying ApplicationArchitecture or TechnologyArchitecture pass, so a plain
	 * package, for example, is refused.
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

		// Turns true only after commit returns, so an exception from any step, save and commit
		// included, is rolled back.
		boolean commit = false;
		ITransaction tr = Modelio
				.getInstance()
				.getModelingSession()
				.createTransaction(
						"ServiceApplicationComponentCommande");

		try {

			IModelElement parent = null;
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (IModelElement) graphic.getElement();
			}

			ServiceApplicationComponent proxy = new ServiceApplicationComponent();
			// The owner becomes the parent only when it is a package.
			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}

			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}

			// Under an ApplicationArchitecture owner the component is logical; under anything else it is
			// physical.
			if (parent.isStereotyped("ApplicationArchitecture")) {
				proxy.setLevel(TogafComponentLevel.logicalApplication);
			} else {
				// This branch is also where a TechnologyArchitecture owner, admitted by
				// acceptElement, is handled.
				proxy.setLevel(TogafComponentLevel.physicalApplication);
			}

			// The node is placed at (rec.x, rec.y) and then resized to the full rectangle if
			// unmask returned it. For rec (50, 25, 140, 80) that gives a 140 by 80 box at (50,
			// 25).
			List<IDiagramGraphic> graph = representation.unmask(
					proxy.getElement(), rec.x, rec.y);
			if (graph.size() > 0) {
				((IDiagramNode) graph.get(0)).setBounds(rec);
			}

			// Saved before commit, so a save failure is caught and rolled back with the rest.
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
