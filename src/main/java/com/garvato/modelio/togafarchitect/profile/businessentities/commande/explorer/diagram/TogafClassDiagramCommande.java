/*
 * Contributes a TogafClassDiagram entry to the diagram creation wizard for owners stereotyped
 * BusinessEntities, InformationDomain or BusinessEntity. accept and getAllowedMetaclasses set
 * where the diagram may be created and which element kinds it may hold. The name, tooltip, icon,
 * help page and short note come from the getters, looked up under the key TogafClassDiagram.
 * actionPerformed builds the diagram in a transaction, names it, stores the description as a note,
 * opens it in an editor and commits. The mdac field is set once by the constructor and is read
 * only by getImage to find the icon.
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
import com.garvato.modelio.togafarchitect.profile.businessentities.model.TogafClassDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafClassDiagramCommande implements IDiagramWizardContributor{
	private IMdac mdac;
	
	public TogafClassDiagramCommande(IMdac mdac) {
		this.mdac = mdac;
	}

	/**
	 * The cast assumes every element offered is an IModelElement, and a match on any one of the
	 * three stereotypes is enough.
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
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafClassDiagramCommande");
		try {			
			// The wrapper is built from diagramOwner, and getElement gives the diagram element
			// that the next steps name, annotate and open.
			TogafClassDiagram proxy = new TogafClassDiagram(diagramOwner);
			proxy.getElement().setName(diagramName);
			// The description is stored as a note of type "description", not as the diagram's
			// name.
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
		// This line is reached only after an exception, so callers must handle null when creation
		// fails.
		return null;
	}	

	/**
	 * Name of the command
	 */
	public String getCommandName(){
		return ResourceManager.getName("TogafClassDiagram");
	}
	/**
	 * Information about the Command
	 */
	public String getInformation(){
		return ResourceManager.getCommandeToolType("TogafClassDiagram");
	}
	/**
	 * Small image for the Command
	 */
	public Image getImage(){
		try {
			IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			// The icon path is the project space path, then "/mda/", then the image name that
			// ResourceManager gives for the stereotype; for "/p" and "a.png" the path is
			// "/p/mda/a.png". Any failure, such as a missing stereotype or file, is printed and
			// returns null.
			return new Image(Display.getDefault(),mdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafClassDiagram")));
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
     public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // A new list is built on each call, so a caller that changes it does not change what later
        // calls return.
        List<Class<? extends IElement>> res = new ArrayList<>();
        res.add(IPackage.class);
        res.add(IClass.class);
        res.add(IActor.class);
        res.add(IInstance.class);
        res.add(IInterface.class);
        return res;
    }	
	
     public String getHelpUrl() {
         // The help page is found by the relative path "/res/help/TogafClassDiagram.html", and its
         // absolute file path is returned.
         return ResourceManager.getStyle("/res/help/" + "TogafClassDiagram" + ".html").getAbsolutePath();
     }
 
     public String getDetails() {
    	 // The short note is read from the configuration key TogafClassDiagram_SHORTNOTE.
    	 return TogafConfiguration.instance().getString("TogafClassDiagram_SHORTNOTE");
     }
}
