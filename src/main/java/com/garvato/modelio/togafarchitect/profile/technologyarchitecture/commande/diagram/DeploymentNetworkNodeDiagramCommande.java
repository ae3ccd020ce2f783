/*
 * Palette box tool that creates a DeploymentNetworkNode where the user draws a rectangle on a
 * diagram. acceptElement allows the drop only on an element stereotyped TechnologyArchitecture or
 * ApplicationArchitecture; on the diagram background, that element is the diagram's origin. In one
 * transaction, actionPerformed resolves the drop target the same way and creates the node. It
 * attaches the node to that target when the target is an IPackage, shows it with the drawn bounds,
 * saves the diagram and commits.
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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.DeploymentNetworkNode;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class DeploymentNetworkNodeDiagramCommande extends DefaultBoxCommand {
	public DeploymentNetworkNodeDiagramCommande(String name,ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}
	
	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
		IModelElement owner = null;
		if (graphic instanceof  IDiagramDG) {
			owner =representation.getDiagram().getOrigin();
        }
		else{
	    owner= (IModelElement)graphic.getElement();
		}
		// Any other stereotype, including TogafLocation, refuses the drop.
		if (((owner.isStereotyped("TechnologyArchitecture") || (owner.isStereotyped("ApplicationArchitecture"))))){
			return true;
		}
		else{
		return false;
		}
	}
		
	

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic,Rectangle rec) {
				boolean commit= false;
				ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentNetworkNodeCommande");
				try {
					IModelElement parent=null;
					// The parent is resolved exactly as in acceptElement, so the element that
					// passed the stereotype test becomes the owner.
					if (graphic instanceof  IDiagramDG) {
						parent =representation.getDiagram().getOrigin();
			        }
					else{
					parent=(IModelElement)graphic.getElement();
					}
					DeploymentNetworkNode proxy = new DeploymentNetworkNode();
					List<IDiagramGraphic> graph =null;
					// When the target is not an IPackage, no parent is set here.
					if (parent instanceof IPackage) {
				proxy.setParent((IPackage)parent);
					}
					// unmask places the node at the rectangle's top-left corner, and setBounds
					// then gives it the drawn size. The resize is skipped when unmask returns no
					// graphic.
					graph  =representation.unmask(proxy.getElement(),rec.x , rec.y);
					if(graph.size()>0){
						((IDiagramNode)graph.get(0)).setBounds(rec);
					}
					representation.save();
					Modelio.getInstance().getModelingSession().commit(tr);
					commit =true;
				} catch (Exception e) {
					// The rollback runs whenever commit(tr) did not return normally, which covers
					// a failure at any step in the try block.
					if (commit==false) {
						Modelio.getInstance().getModelingSession().rollback(tr);
					}
					e.printStackTrace();
				}
	}

}
