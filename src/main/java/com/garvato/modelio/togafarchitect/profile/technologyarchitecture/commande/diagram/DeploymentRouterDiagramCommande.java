/*
 * Palette box tool that creates a DeploymentRouter inside a rectangle drawn on a diagram.
 * acceptElement accepts a drop only on an element stereotyped TechnologyArchitecture or
 * ApplicationArchitecture, and a drop on the background is judged by the diagram's origin. In a
 * single transaction, actionPerformed creates the router and gives it the drop target as parent
 * when that target is an IPackage. It then shows the router with the rectangle's bounds, saves the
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
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.DeploymentRouter;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class DeploymentRouterDiagramCommande extends DefaultBoxCommand {
	public DeploymentRouterDiagramCommande(String name,ImageDescriptor bitmap, String tooltype) {
		super(name, bitmap, tooltype);
	}
	@Override
	public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) {
			
		IModelElement owner = null;
		// On the background, an IDiagramDG stands in for no model element, so the diagram's origin
		// is the owner that is checked.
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
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("DeploymentRouterCommande");
		try {
			IModelElement parent=null;
			// Mirrors acceptElement, so the owner checked there is the parent used here.
			if (graphic instanceof  IDiagramDG) {
				parent =representation.getDiagram().getOrigin();
	        }
			else{
			parent=(IModelElement)graphic.getElement();
			}
			DeploymentRouter proxy = new DeploymentRouter();
			List<IDiagramGraphic> graph =null;
			// Only package targets get the router as a child here.
			if (parent instanceof IPackage) {
		proxy.setParent((IPackage)parent);
			}
			// unmask positions the graphic at the rectangle's corner, and setBounds applies the
			// width and height when at least one graphic came back.
			graph  =representation.unmask(proxy.getElement(),rec.x , rec.y);
			if(graph.size()>0){
				((IDiagramNode)graph.get(0)).setBounds(rec);
			}
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
			commit =true;
		} catch (Exception e) {
			// commit stays false until commit(tr) returns, so every exception thrown in the try
			// block rolls the transaction back.
			if (commit==false) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
		}
	}

}
