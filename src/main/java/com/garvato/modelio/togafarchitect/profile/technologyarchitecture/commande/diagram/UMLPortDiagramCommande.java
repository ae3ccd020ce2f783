/*
 * Palette box tool that draws a UML port on an instance or a classifier. acceptElement admits only
 * owners that are an IInstance or an IClassifier, using the diagram origin when the background is
 * the target. actionPerformed creates the port through the session's model factory and links it
 * with setCluster for an instance or setInternalOwner for a classifier. It then shows the port in
 * the drawn rectangle with PORT_REPMODE set to STRUCTURED, saves the diagram and commits, and
 * rolls back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class UMLPortDiagramCommande extends DefaultBoxCommand {

	public UMLPortDiagramCommande(String name, ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}

	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		IModelElement owner = null;
		if (graphic instanceof IDiagramDG)
			owner = representation.getDiagram().getOrigin();
		else
			owner = (IModelElement) graphic.getElement();

		// The test is on the model type, not on a stereotype, so any instance or classifier
		// qualifies whatever profile it belongs to.
		if ((owner instanceof IInstance) || (owner instanceof IClassifier)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("port");
		try {
			IModelElement parent = null;
			if (graphic instanceof IDiagramDG)
				parent = representation.getDiagram().getOrigin();
			else
				parent = (IModelElement) graphic.getElement();

			// The port comes straight from the model factory rather than from a profile proxy
			// class, so this code applies no stereotype to it.
			IPort proxy = Modelio.getInstance().getModelingSession().getModel().createPort();
			// The instance test runs first and wins over the classifier branch; if neither test
			// holds, neither setter is called and the port is created with no link.
			if (parent instanceof IInstance)
				proxy.setCluster((IInstance) parent);
			else if (parent instanceof IClassifier) {
				proxy.setInternalOwner((IClassifier) parent);
			}

			List<IDiagramGraphic> graph = representation.unmask(proxy, rec.x, rec.y);
			// Bounds and the representation mode are applied only when unmask returned a graphic;
			// with an empty list the port is still saved and committed.
			if (graph.size() > 0) {
				((IDiagramNode) graph.get(0)).setBounds(rec);
				((IDiagramNode) graph.get(0)).setProperty("PORT_REPMODE", "STRUCTURED");
			}
			//the representation has always to be saved 
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		} catch (Exception e) {
			// Any exception before the commit completes rolls back both the port creation and the
			// diagram edit.
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}

}
