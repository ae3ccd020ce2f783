package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.commande.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramNode;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafApplicationCollaboration;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Palette tool that creates a TogafApplicationCollaboration on a diagram, with a minimum drawn
 * size.
 */
public class TogafApplicationCollaborationDiagramCommande extends DefaultBoxCommand 
{
	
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
	public TogafApplicationCollaborationDiagramCommande(String label, ImageDescriptor bitmap, String tooltype) {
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
		
		// A drop on the diagram background targets the diagram's origin element. A drop on a shape
		// targets that shape's model element.
		IModelElement owner =  null;
		if (graphic instanceof IDiagramDG)
			owner = representation.getDiagram().getOrigin();
		else
			owner = (IModelElement) graphic.getElement();

		// Unlike the component tools, only an ApplicationArchitecture owner is accepted here.
		if (owner.isStereotyped("ApplicationArchitecture") )
			return true;

        return false;
    }
	
	
	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) 
	{
		boolean commit = false;
		// Element creation, graphic placement and save share one transaction, so a failure undoes
		// all of them.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafApplicationCollaborationDiagramCommande");
		try
		{
			// Find the selected Element
			IModelElement parent = null;
			if (graphic instanceof IDiagramDG)
				parent = representation.getDiagram().getOrigin();
			else
				parent = (IModelElement) graphic.getElement();
			
			// Create a new instance of the element
			TogafApplicationCollaboration proxy = new TogafApplicationCollaboration();
			// A parent is set only for a package target.
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);
			

			// Each side shorter than 120 is raised to 120. A plain click (0 by 0) gives 120 by 120, a
			// 300 by 50 drag gives 300 by 120 and an 80 by 150 drag gives 120 by 150. This changes
			// the caller's Rectangle in place.
			if (rec.height < 120 )
			{
				rec.height = 120;
			}
			if (rec.width < 120 )
			{
				rec.width = 120;
			}
			// Create diagram element
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			// The graphic is first placed at the drop point, then resized to the adjusted
			// rectangle.
			if(graph.size() > 0)
				((IDiagramNode) graph.get(0)).setBounds(rec);
			
			// Save the diagramm
			representation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
	    } 
	    catch (Exception e)
	    {
            // Rollback runs only when commit did not complete.
            if (! commit)
               Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
       }
	}
}
