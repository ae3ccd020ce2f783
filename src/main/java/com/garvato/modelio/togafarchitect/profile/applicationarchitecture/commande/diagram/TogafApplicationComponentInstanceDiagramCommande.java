/*
 * Provides the palette tool that creates a TogafApplicationComponentInstance in a diagram.
 * acceptElement resolves the drop target's owner and accepts it only when the owner carries one of
 * six stereotypes. actionPerformed resolves the owner the same way, creates the instance under it,
 * shows it at the drawn rectangle, saves the diagram and commits. All of this runs in one
 * transaction, which is rolled back on any exception.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafApplicationComponentInstance;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

public class TogafApplicationComponentInstanceDiagramCommande extends DefaultBoxCommand {
	
	/**
	 * Constructor
	 * 
	 * @param label
	 *            the name of the tool
	 * @param bitmap
	 *            the icon of the tool
	 * @param tooltype
	 *            : the name of the tool type
	 * 
	 */
	public TogafApplicationComponentInstanceDiagramCommande(String label, ImageDescriptor bitmap, String tooltype) {
		super(label, bitmap, tooltype);
	}


	/**
	 * @param representation : the representation
	 * @param graphic : the graphic on which element is created
	 * @return true if the element is creatable. 
	 */
	@Override
    public boolean acceptElement(IDiagramHandle representation, IDiagramGraphic graphic) 
	{
		
		IModelElement owner =  null;
		// A drop on the diagram background (IDiagramDG) uses the element the diagram was made
		// from; any other graphic uses its own element.
		if (graphic instanceof IDiagramDG)
			owner = representation.getDiagram().getOrigin();
		else
			owner = (IModelElement) graphic.getElement();

		// The checks run in order and the first matching stereotype returns true.
		if (owner.isStereotyped("ApplicationArchitecture") )
			return true;

		if (owner.isStereotyped("TechnologyArchitecture") )
			return true;

		if (owner.isStereotyped("DeploymentServer") )
			return true;
        
		if (owner.isStereotyped("DeploymentWorkStation") )
			return true;

		if (owner.isStereotyped("TogafApplicationComponent") )
			return true;

		if (owner.isStereotyped("TogafLocation") )
			return true;
		
        // An owner with none of the six stereotypes is refused.
        return false;
    }
	
	
	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) 
	{
		// This flag stops the catch block from rolling back a transaction that has already been
		// committed.
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafApplicationComponentInstanceCommande");
		try
		{
			// Find the selected Element
			IModelElement parent = null;
			if (graphic instanceof IDiagramDG)
				parent = representation.getDiagram().getOrigin();
			else
				parent = (IModelElement) graphic.getElement();
			
			// Create a new instance of the element
			TogafApplicationComponentInstance proxy = new TogafApplicationComponentInstance();
			// The matching setParent overload is chosen by the parent's type. A parent that is
			// none of package, component or node gets no parent set here.
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);
			
			if (parent instanceof IComponent)
				proxy.setParent((IComponent) parent);			
			
			if (parent instanceof INode)
				proxy.setParent((INode) parent);			
			
			// Create diagram element
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			// When unmask returns an empty list, the drawn rectangle is not applied.
			if(graph.size() > 0)
				((IDiagramNode) graph.get(0)).setBounds(rec);
			
			// Save the diagramm
			representation.save();
			// The commit runs only after the save succeeds.
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
	    } 
	    catch (Exception e)
	    {
            if (! commit)
               Modelio.getInstance().getModelingSession().rollback(tr);
            // The exception is printed and not rethrown, so the caller sees no failure.
            e.printStackTrace();
       }
	}
}
