/*
 * Contributes a TogafClassHierachyDiagram entry to the diagram creation wizard for owners
 * stereotyped BusinessEntities, InformationDomain or BusinessEntity. accept limits the owners, and
 * getAllowedMetaclasses lists the element kinds the diagram may hold. The label, tooltip, icon,
 * help page and short note are all looked up under the key TogafClassHierachyDiagram.
 * actionPerformed creates, names and describes the diagram, opens it in an editor and commits, all
 * in one transaction. The mdac field is set by the constructor and is used only by getImage to
 * locate the icon under the project space.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer.diagram;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.profile.businessentities.model.TogafClassHierachyDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafClassHierachyDiagramCommande implements IDiagramWizardContributor{
	private IMdac mdac;
	
	public TogafClassHierachyDiagramCommande(IMdac mdac) {
		this.mdac = mdac;
	}

	/**
	 * The cast assumes every element offered is an IModelElement, and any one of the three
	 * stereotypes makes it an acceptable owner.
	 */
	public boolean accept(IElement ielement) {
		IModelElement element = (IModelElement) ielement;

		if (element.isStereotyped("BusinessEntities") ){
			return true;
		}

		if (element.isStereotyped("InformationDomain") ){
			return true;
		}

		if (element.isStereotyped("BusinessEntity") ){
			return true;
		}

		return false;
	}

	@Override
	public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafClassHierachyDiagramCommande");
		try {			
			// The wrapper is built from diagramOwner, and getElement gives the diagram element
			// used by each following step.
			TogafClassHierachyDiagram proxy = new TogafClassHierachyDiagram(diagramOwner);
			proxy.getElement().setName(diagramName);
			// The description is kept in a note of type "description", separate from the name.
			proxy.getElement().putNoteContent("description", diagramDescription);
			//Open the diagram
			Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
			Modelio.getInstance().getModelingSession().commit(tr);
			return proxy.getElement();
		}catch (Exception e) {
			e.printStackTrace();
			if (! commit)
				Modelio.getInstance().getModelingSession().rollback(tr);
		}
		// Only an exception leads here, so a null result means the diagram was not created.
		return null;
	}	

	/**
	 * Name of the command
	 */
	public String getCommandName(){
		return ResourceManager.getName("TogafClassHierachyDiagram");
	}
	/**
	 * Information about the Command
	 */
	public String getInformation(){
		return ResourceManager.getCommandeToolType("TogafClassHierachyDiagram");
	}
	/**
	 * Small image for the Command
	 */
	public Image getImage(){
		try {
			IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			// The icon path is the project space path, then "/mda/", then the stereotype's image
			// name; for "/p" and "h.png" it is "/p/mda/h.png". Failures are printed and give null
			// instead of an image.
			return new Image(Display.getDefault(),mdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafClassHierachyDiagram")));
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
     public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // A fresh list is returned on each call, so changes made by a caller do not carry over to
        // later calls.
        List<Class<? extends IElement>> res = new ArrayList<>();
        res.add(IPackage.class);
        res.add(IClass.class);
        res.add(IActor.class);
        res.add(IInstance.class);
        res.add(IInterface.class);
        return res;
    }	
	
     public String getHelpUrl() {
         // The relative help path "/res/help/TogafClassHierachyDiagram.html" is resolved by
         // ResourceManager, and its absolute path is returned.
         return ResourceManager.getStyle("/res/help/" + "TogafClassHierachyDiagram" + ".html").getAbsolutePath();
     }
 
     public String getDetails() {
    	 // The short note text is read from the configuration key
    	 // TogafClassHierachyDiagram_SHORTNOTE.
    	 return TogafConfiguration.instance().getString("TogafClassHierachyDiagram_SHORTNOTE");
     }
}
