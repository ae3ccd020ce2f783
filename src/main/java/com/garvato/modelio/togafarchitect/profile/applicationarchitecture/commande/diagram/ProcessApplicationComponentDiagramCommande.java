/*
 * Creates a ProcessApplicationComponent from a diagram box tool and draws it at the rectangle it
 * was dropped in. The owner comes from the diagram's origin when the drop is on the background and
 * from the clicked graphic's element otherwise, in both acceptElement and actionPerformed.
 * acceptElement allows owners stereotyped ApplicationArchitecture or TechnologyArchitecture.
 * actionPerformed creates the element, sets its parent and level, unmasks and sizes its node,
 * saves the diagram and commits in one transaction, with rollback on any exception.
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
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.ProcessApplicationComponent;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class ProcessApplicationComponentDiagramCommande
		extends
			DefaultBoxCommand {
	public ProcessApplicationComponentDiagramCommande(String name,
			ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	/**
	 * Returns true when the owner carries ApplicationArchitecture or TechnologyArchitecture.
	 * Otherwise it returns false.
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

		// Flipped to true only once commit succeeds, so every earlier exception, or one from
		// commit itself, leads to rollback.
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("ProcessApplicationComponentCommande");

		try {

			IModelElement parent = null;
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (IModelElement) graphic.getElement();
			}

			ProcessApplicationComponent proxy = new ProcessApplicationComponent();
			// The parent is assigned only if the owner is a package.
			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}

			if (parent instanceof IPackage) {
				proxy.setParent((IPackage) parent);
			}

			// Logical when the owner carries ApplicationArchitecture, physical for any other owner.
			if (parent.isStereotyped("ApplicationArchitecture")) {
				proxy.setLevel(TogafComponentLevel.logicalApplication);
			} else {
				// A TechnologyArchitecture owner falls into this branch.
				proxy.setLevel(TogafComponentLevel.physicalApplication);
			}

			// The node is placed at (rec.x, rec.y). If unmask returned at least one graphic, the
			// first one takes the full rectangle. For example, (30, 20, 200, 90) gives a 200 by 90
			// box at (30, 20).
			List<IDiagramGraphic> graph = representation.unmask(
					proxy.getElement(), rec.x, rec.y);
			if (graph.size() > 0) {
				((IDiagramNode) graph.get(0)).setBounds(rec);
			}

			// Saved inside the transaction, so a save error still reaches the rollback.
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
