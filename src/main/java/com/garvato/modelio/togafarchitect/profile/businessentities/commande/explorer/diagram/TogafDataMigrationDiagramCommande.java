/*
 * Contributes a TogafDataMigrationDiagram entry to the diagram creation wizard for owners
 * stereotyped BusinessEntities, InformationDomain or BusinessEntity. accept decides which owners
 * qualify, and getAllowedMetaclasses lists the element kinds the diagram may contain. The getters
 * fetch the label, tooltip, icon, help page and short note by the key TogafDataMigrationDiagram.
 * actionPerformed creates the diagram in a transaction, sets its name and description note, opens
 * it in an editor and commits. The mdac field is kept from the constructor only so that getImage
 * can build the icon path.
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
import com.garvato.modelio.togafarchitect.profile.businessentities.model.TogafDataMigrationDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafDataMigrationDiagramCommande implements IDiagramWizardContributor{
	private IMdac mdac;
	
	public TogafDataMigrationDiagramCommande(IMdac mdac) {
		this.mdac = mdac;
	}

	/**
	 * The cast assumes every element offered is an IModelElement, and the three stereotype tests
	 * are alternatives, so any single match returns true.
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
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafDataMigrationDiagramCommande");
		try {			
			// The wrapper is built from diagramOwner, and getElement gives the diagram element
			// that the next lines name, annotate and open in the editor.
			TogafDataMigrationDiagram proxy = new TogafDataMigrationDiagram(diagramOwner);
			proxy.getElement().setName(diagramName);
			// The description goes into a note of type "description", not into the diagram's name.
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
		// This line is reached only after a caught exception, so callers must expect null on
		// failure.
		return null;
	}	

	/**
	 * Name of the command
	 */
	public String getCommandName(){
		return ResourceManager.getName("TogafDataMigrationDiagram");
	}
	/**
	 * Information about the Command
	 */
	public String getInformation(){
		return ResourceManager.getCommandeToolType("TogafDataMigrationDiagram");
	}
	/**
	 * Small image for the Command
	 */
	public Image getImage(){
		try {
			IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			// The icon path joins the project space path, "/mda/" and the stereotype's image name;
			// for "/p" and "m.png" this gives "/p/mda/m.png". Any exception is printed and null is
			// returned.
			return new Image(Display.getDefault(),mdac.getConfiguration().getProjectSpacePath()+"/mda/"+ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafDataMigrationDiagram")));
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
     public List<Class<? extends IElement>> getAllowedMetaclasses() {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        List<Class<? extends IElement>> res = new ArrayList<>();
        res.add(IPackage.class);
        res.add(IClass.class);
        res.add(IActor.class);
        res.add(IInstance.class);
        res.add(IInterface.class);
        return res;
    }	
	
     public String getHelpUrl() {
         // "/res/help/TogafDataMigrationDiagram.html" is resolved by ResourceManager, and the
         // absolute path of the result is returned.
         return ResourceManager.getStyle("/res/help/" + "TogafDataMigrationDiagram" + ".html").getAbsolutePath();
     }
 
     public String getDetails() {
    	 // The short note comes from the configuration key TogafDataMigrationDiagram_SHORTNOTE.
    	 return TogafConfiguration.instance().getString("TogafDataMigrationDiagram_SHORTNOTE");
     }
}
