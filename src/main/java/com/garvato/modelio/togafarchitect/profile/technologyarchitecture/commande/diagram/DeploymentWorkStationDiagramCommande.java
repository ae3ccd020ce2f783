/*
 * Palette box tool that creates a DeploymentWorkStation inside a rectangle drawn on a diagram.
 * acceptElement allows drops on elements stereotyped TechnologyArchitecture,
 * ApplicationArchitecture or TogafLocation, and a background drop is judged by the diagram's
 * origin. In one transaction, actionPerformed creates the workstation and sets the drop target as
 * parent when it is an IModelTree. It then shows the workstation at the drawn bounds, saves the
 * diagram and commits.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.DeploymentWorkStation;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class DeploymentWorkStationDiagramCommande extends DefaultBoxCommand {
	public DeploymentWorkStationDiagramCommande(String name,ImageDescriptor bitmap, String tooltype) {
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
		// Architecture stereotypes are checked first, and TogafLocation is accepted as a further
		// owner before the drop is refused.
		if ((owner.isStereotyped("TechnologyArchitecture") || (owner.isStereotyped("ApplicationArchitecture")))){
			return true;
		}
		else{
			if (owner.isStereotyped("TogafLocation")) {
				return true;
			}
		return false;
			}
	}
		
	

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic,Rectangle rec) {
		boolean commit= false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentWorkStationCommande");
		try {
			IModelElement parent =null;
			// The owner is resolved the same way as in acceptElement, so the checked element is
			// the one given as parent.
			if (graphic instanceof  IDiagramDG) {
				parent =representation.getDiagram().getOrigin();
	        }
			else{
			parent=(IModelElement)graphic.getElement();
			}
			DeploymentWorkStation proxy = new DeploymentWorkStation();
			List<IDiagramGraphic> graph =null;
			// Any IModelTree owner qualifies as parent, which is broader than the package-only
			// test used by the router and switch tools.
			if (parent instanceof IModelTree) {
		proxy.setParent((IModelTree)parent);
			}
			// The workstation is shown at the rectangle's corner, then stretched to the drawn
			// width and height when unmask returned a graphic.
			graph  =representation.unmask(proxy.getElement(),rec.x , rec.y);
			if(graph.size()>0){
				((IDiagramNode)graph.get(0)).setBounds(rec);
			}
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
			commit =true;
		} catch (Exception e) {
			// If anything fails before commit(tr) returns, the transaction is rolled back and the
			// stack trace is printed.
			if (commit==false) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}

}
