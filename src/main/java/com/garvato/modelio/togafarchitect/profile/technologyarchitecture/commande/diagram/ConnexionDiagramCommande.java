/*
 * Palette link tool that lets the user draw a Connexion between two diagram elements. The diagram
 * tool framework calls acceptFirstElement for the source and acceptSecondElement for the target,
 * and both apply the same rule. The element must carry one of the stereotypes
 * HardwareTechnologyComponent, TogafApplicationComponentInstance, TogafBus or TogafLocation, or be
 * an IPort or IInstance. After both ends are accepted, actionPerformed builds the Connexion from
 * the two ends inside one modeling transaction. It shows the link with the routing kind and path
 * the user drew, saves the diagram and commits.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramLink;
import com.garvato.modelio.api.diagram.ILinkPath;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultLinkCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.Connexion;

import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

public class ConnexionDiagramCommande extends DefaultLinkCommand{
	
	public ConnexionDiagramCommande(String name,ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}
	@Override
	public boolean acceptFirstElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		IModelElement owner = null;
		// A click on the diagram background arrives as an IDiagramDG, so the element tested is the
		// diagram's origin rather than a graphic's element.
		if (graphic instanceof  IDiagramDG) {
			owner =representation.getDiagram().getOrigin();
        }
		else{
	    owner= (IModelElement)graphic.getElement();
		}
		if (owner.isStereotyped("HardwareTechnologyComponent")) {
			return true;
		}
		if (owner.isStereotyped("TogafApplicationComponentInstance")) {
			return true;
		}
		if (owner.isStereotyped("TogafBus")) {
			return true;
		}
		// Ports and instances pass on their type alone, whatever stereotypes they carry.
		if (owner instanceof IPort ) {
			return true;
		}
		if (owner instanceof IInstance) {
			return true;
		}
		if (owner.isStereotyped("TogafLocation")) {
			return true;
		}
			// Anything matching none of the six tests is refused as a link source.
			return false;
		}
	
	@Override
	public boolean acceptSecondElement(IDiagramHandle representation, IDiagramGraphic graphic_source,IDiagramGraphic graphic_target) {
		IModelElement owner = null;
		// With no target graphic, the diagram's origin is tested instead, just as the background
		// case is handled for the source.
		if (graphic_target==null) {
			owner =representation.getDiagram().getOrigin();
        }
		else{
	    owner= (IModelElement)graphic_target.getElement();
		}
		if (owner.isStereotyped("HardwareTechnologyComponent")) {
			return true;
		}
		if (owner.isStereotyped("TogafApplicationComponentInstance")) {
			return true;
		}
		if (owner.isStereotyped("TogafBus")) {
			return true;
		}
		if (owner instanceof IPort ) {
			return true;
		}
		if (owner instanceof IInstance) {
			return true;
		}
		if (owner.isStereotyped("TogafLocation")) {
			return true;
		}
			return false;
		}
	

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic_source,IDiagramGraphic graphic_target,IDiagramLink.LinkRouterKind kind, ILinkPath path) {
				boolean commit= false;
				ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("ConnexionCommande");
				try {
					IModelElement source=(IModelElement)graphic_source.getElement();
					// A null target uses the diagram's origin, following the same rule as
					// acceptSecondElement, so whatever end was accepted there is the end linked
					// here.
					IModelElement target=graphic_target==null ? representation.getDiagram().getOrigin() : (IModelElement)graphic_target.getElement();
					Connexion proxy = new Connexion(source,target);
					// unmask shows the new element on the diagram, and the first graphic it
					// returns is treated as the link. The position 0,0 is passed because the
					// link's route comes from the kind and path set just after.
					List<IDiagramGraphic> graph =representation.unmask(proxy.getElement(), 0,0);
					IDiagramLink link=(IDiagramLink)graph.get(0);
					link.setRouterKind(kind);
					link.setPath(path);;
					// The diagram is saved before commit(tr) so that the graphic change belongs to
					// the same transaction as the new model element.
					representation.save();
					Modelio.getInstance().getModelingSession().commit(tr);
					commit =true;
				} catch (Exception e) {
					e.printStackTrace();
					// commit only turns true after commit(tr) returns, so a failure at any earlier
					// step rolls back the whole transaction.
					if (commit==false) {
						Modelio.getInstance().getModelingSession().rollback(tr);
					}
				}
	}

}
