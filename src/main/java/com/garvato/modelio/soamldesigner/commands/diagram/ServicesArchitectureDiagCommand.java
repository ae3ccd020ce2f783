/*
 * Palette box tool that creates a collaboration stereotyped ServicesArchitecture on a diagram.
 * acceptElement lets the tool drop only onto a model tree, which it reaches from the clicked
 * graphic's element or, for the diagram background, from the diagram's origin. actionPerformed
 * finds the owner the same way and works in one transaction. If the owner is a package, it
 * creates, names and shows the collaboration there. Otherwise it places the collaboration beside
 * the owner and shows a collaboration use of it. Any exception rolls the whole change back.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.IBoxCommand;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.util.Messages;
import com.garvato.modelio.soamldesigner.util.ModelUtils;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class ServicesArchitectureDiagCommand implements IBoxCommand {
	
	public ServicesArchitectureDiagCommand() {	}

	@Override
	public String getLabel() {
		return "Services Architecture";		
	}

	/**
	 * The setters ignore their argument, so label, bitmap and tooltip always come from the
	 * getters.
	 */
	@Override
	public void setLabel(String arg0) {	}

	@Override
	public ImageDescriptor getBitmap() {		
		try {
			// Turns the file path from ResourcesManager into a file URL; a malformed URL gives no
			// icon rather than an exception.
			return ImageDescriptor.createFromURL(new File(ResourcesManager.instance().getImage(
					"servicesArchitecture.png")).toURI().toURL());
		} catch (MalformedURLException e) {
			return null;
		}
	}

	@Override
	public void setBitmap(ImageDescriptor arg0) {
	}

	@Override
	public String getTooltip() {
		return Messages.getString("ServicesArchitecture_TOOLTIP");
	}

	@Override
	public void setTooltip(String arg0) {
	}

	@Override
	public boolean accept(IMdac arg0, IDiagramHandle arg1) {
		// Any diagram is accepted; the drop target is checked in acceptElement.
		return true;
	}

	@Override
	public boolean acceptElement(IDiagramHandle diagramRepresentation,
			IDiagramGraphic targetNode) {
		IModelElement target = null;
        // A graphic that is the diagram itself has no element of its own, so the diagram's origin
        // is used as the target.
        if (!(targetNode instanceof IDiagramDG)) {
            target = (IModelElement) targetNode.getElement();
        } else {
            target = diagramRepresentation.getDiagram().getOrigin();
        }
        if (target instanceof IModelTree){
            return true;
        }
		return false;
	}

	@Override
	public void actionPerformed(IDiagramHandle diagramRepresentation,
			IDiagramGraphic parent, Rectangle rect) {
		ICollaboration element = null;
		// Every model change below happens in this transaction, which is committed at the end or
		// rolled back on any exception.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
		try {
			IModelElement owner_elem = null;
			if (!(parent instanceof IDiagramDG))
				owner_elem = (IModelElement) parent.getElement();
			else
				owner_elem = diagramRepresentation.getDiagram().getOrigin();
			element = Modelio.getInstance().getModelingSession().getModel().createCollaboration();
			IStereotype ster = Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(ICollaboration.class, "ServicesArchitecture");
			element.addExtension(ster);
			// The name is made unique against the owner's owned elements, starting from "Services
			// Architecture". The cast relies on acceptElement having limited the owner to a model
			// tree.
			element.setName(ModelUtils.getName(((IModelTree) owner_elem).getOwnedElement(), element, "Services Architecture"));
			if (owner_elem instanceof IPackage) {
				element.setOwner((IModelTree) owner_elem);
				List<IDiagramGraphic> graph = diagramRepresentation.unmask(element, rect.x, rect.y);
				// unmask may return no graphics, so the bounds are set only when one exists,
				// making the node fill the rectangle that was drawn.
				if (graph.size() > 0)
					((IDiagramNode) graph.get(0)).setBounds(rect);
				diagramRepresentation.save();
			} else {
				// Non-package target: place the collaboration beside it and show a collaboration use inside it
				element.setOwner(((IModelTree) owner_elem).getOwner());
				ICollaborationUse part = Modelio.getInstance().getModelingSession().getModel().createCollaborationUse();
				part.setType(element);
				// The use is tied to the non-package owner and named after the collaboration, made
				// unique among the owner's existing collaboration uses.
				part.setNRepresented((INameSpace) owner_elem);
				part.setName(ModelUtils.getName(((INameSpace) owner_elem).getOwnedCollaborationUse(), part, element.getName()));
				List<IDiagramGraphic> graph = diagramRepresentation.unmask(part, rect.x, rect.y);
				if (graph.size() > 0)
					((IDiagramNode) graph.get(0)).setBounds(rect);
				diagramRepresentation.save();
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

	@Override
	public String getSlotName() {
		return "";
	}

}
