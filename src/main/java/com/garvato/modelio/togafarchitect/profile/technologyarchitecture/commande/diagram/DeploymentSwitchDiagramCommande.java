/*
 * Palette box tool that creates a DeploymentSwitch in a rectangle drawn on a diagram.
 * acceptElement permits the drop only on an element stereotyped TechnologyArchitecture or
 * ApplicationArchitecture, and uses the diagram's origin when the drop is on the background.
 * actionPerformed runs one transaction that creates the switch, sets an IPackage drop target as
 * its parent, shows it with the drawn bounds, saves the diagram and commits.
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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.DeploymentSwitch;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class DeploymentSwitchDiagramCommande extends DefaultBoxCommand {
	public DeploymentSwitchDiagramCommande(String name,ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}
	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
			
		IModelElement owner = null;
		// An IDiagramDG means the diagram background, and the diagram's origin is then the element
		// whose stereotypes decide the drop.
		if (graphic instanceof  IDiagramDG) {
			owner =representation.getDiagram().getOrigin();
        }
		else{
	    owner= (IModelElement)graphic.getElement();
		}
		if ((owner.isStereotyped("TechnologyArchitecture") || (owner.isStereotyped("ApplicationArchitecture")))){
			return true;
		}
		else{
		return false;
		}
	}
		
	

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic,Rectangle rec) {
		boolean commit= false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentSwitchCommande");
		try {
			IModelElement parent=null;
			// Same resolution as acceptElement, so the accepted owner becomes the parent
			// candidate.
			if (graphic instanceof  IDiagramDG) {
				parent =representation.getDiagram().getOrigin();
	        }
			else{
			parent=(IModelElement)graphic.getElement();
			}
			DeploymentSwitch proxy = new DeploymentSwitch();
			List<IDiagramGraphic> graph =null;
			// Non-package owners leave the switch without a parent set in this method.
			if (parent instanceof IPackage) {
		proxy.setParent((IPackage)parent);
			}
			// unmask puts the switch at the rectangle's corner, and setBounds, run only when a
			// graphic was returned, gives it the drawn size.
			graph  =representation.unmask(proxy.getElement(),rec.x , rec.y);
			if(graph.size()>0){
				((IDiagramNode)graph.get(0)).setBounds(rec);
			}
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
			commit =true;
		} catch (Exception e) {
			// The rollback fires for any exception raised before commit(tr) returns, keeping the
			// switch out of the model on failure.
			if (commit==false) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}

}
