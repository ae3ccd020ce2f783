/*
 * Palette box tool that places a new TogafBus on a diagram. acceptElement allows it on owners
 * stereotyped TechnologyArchitecture or ApplicationArchitecture, and a click on the diagram
 * background uses the diagram's origin as the owner. actionPerformed creates the bus, attaches it
 * to a package owner, shows it in the drawn rectangle with NODE_REPMODE set to STRUCTURED, saves
 * the diagram and commits. All of these steps run in one transaction that is rolled back on any
 * exception.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.TogafBus;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class TogafBusDiagramCommande extends DefaultBoxCommand {

	public TogafBusDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		IModelElement owner = null;
		if (graphic instanceof IDiagramDG)
			owner = representation.getDiagram().getOrigin();
		else
			owner = (IModelElement) graphic.getElement();

		// Unlike the domain tool, either of the two architecture stereotypes is enough, and any
		// other owner refuses the tool.
		if (owner.isStereotyped("TechnologyArchitecture") ||owner.isStereotyped("ApplicationArchitecture") ) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentRouterCommande");
		try {
			IModelElement parent = null;
			if (graphic instanceof IDiagramDG)
				parent = representation.getDiagram().getOrigin();
			else
				parent = (IModelElement) graphic.getElement();

			TogafBus proxy = new TogafBus();
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);

			// The first graphic from unmask is used without checking the list size, so an empty
			// result makes get(0) throw, which leads to the rollback below.
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			((IDiagramNode) graph.get(0)).setBounds(rec);
			((IDiagramNode) graph.get(0)).setProperty("NODE_REPMODE", "STRUCTURED");
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// If any step before the commit throws, the bus creation and the diagram change are
			// rolled back together.
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}

}
