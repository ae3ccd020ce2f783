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
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.SystemApplicationComponent;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Palette tool that creates a SystemApplicationComponent where the user drops it and draws it at
 * the dragged rectangle.
 */
public class SystemApplicationComponentDiagramCommande extends DefaultBoxCommand 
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
	public SystemApplicationComponentDiagramCommande(String label, ImageDescriptor bitmap, String tooltype) {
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

		// Creation is allowed only inside an element stereotyped ApplicationArchitecture or
		// TechnologyArchitecture.
		if (owner.isStereotyped("ApplicationArchitecture") )
			return true;

		if (owner.isStereotyped("TechnologyArchitecture") )
			return true;

        return false;
    }
	
	
	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) 
	{
		boolean commit = false;
		// Model and diagram changes share one transaction, so a failure leaves neither the new
		// element nor its graphic behind.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("SystemApplicationComponentCommande");
		try
		{
			// Find the selected Element
			IModelElement parent = null;
			if (graphic instanceof IDiagramDG)
				parent = representation.getDiagram().getOrigin();
			else
				parent = (IModelElement) graphic.getElement();
			
			// Create a new instance of the element
			SystemApplicationComponent proxy = new SystemApplicationComponent();
			// The component is attached only when the target is a package. Other targets leave its
			// parent unset here.
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);
			
			if (parent instanceof IPackage)
				proxy.setParent((IPackage) parent);			
			
			// Only an ApplicationArchitecture parent gives the logical application level. Every other
			// parent gives the physical level.
			if (parent.isStereotyped("ApplicationArchitecture") )
				proxy.setLevel(TogafComponentLevel.logicalApplication);
			else
				proxy.setLevel(TogafComponentLevel.physicalApplication);

			
			// Create diagram element
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			// The graphic is first placed at the drop point, then given the dragged bounds. If no
			// graphic is returned, the element is still created and committed.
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
