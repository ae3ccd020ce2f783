/*
 * Palette box tool that adds a TechnologyArchitectureDomain element to a diagram. acceptElement
 * and actionPerformed find the target owner the same way: a click on the diagram background uses
 * the diagram's origin element, and a click on any other graphic uses that graphic's model
 * element. acceptElement offers the tool only on owners stereotyped TechnologyArchitecture.
 * actionPerformed creates the element, shows it in the drawn rectangle, saves the diagram and
 * commits, all inside one modeling-session transaction.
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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.TechnologyArchitectureDomain;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class TechnologyArchitectureDomainDiagramCommande extends DefaultBoxCommand {

	public TechnologyArchitectureDomainDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		IModelElement owner = null;
		// The diagram background (IDiagramDG) is not tied to a model element of its own, so the
		// owner is the element the diagram was made from.
		if (graphic instanceof IDiagramDG)
			owner = representation.getDiagram().getOrigin();
		else
			owner = (IModelElement) graphic.getElement();

		// The owner must carry the TechnologyArchitecture stereotype; any other owner disables the
		// tool at that spot.
		if (owner.isStereotyped("TechnologyArchitecture")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TechnologyArchitectureDomainCommande");
		try {
			IModelElement parent = null;
			if (graphic instanceof IDiagramDG)
				parent = representation.getDiagram().getOrigin();
			else
				parent = (IModelElement) graphic.getElement();

			TechnologyArchitectureDomain proxy = new TechnologyArchitectureDomain();
			// setParent is called only when the owner is an IPackage; for any other owner the
			// element is still created and committed.
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);

			// unmask places the new graphic at the rectangle's top-left corner, and the first
			// returned node then takes the whole rectangle. For example, a 120x60 drag starting at
			// (40,30) gives a node of that size at that point; an empty list skips the resize.
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			if (graph.size() > 0) {
				((IDiagramNode) graph.get(0)).setBounds(rec);
			}
			//the representation has always to be saved 
			representation.save(); 
			// Saving comes before the commit and inside the try, so a failure while saving also
			// ends in the rollback below.
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// Errors are not rethrown: the transaction is rolled back and the stack trace is
			// printed, so the gesture leaves the model as it was.
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}

}
