/*
 * Plugs the TOGAF communication engineering diagram into the diagram creation wizard for owners
 * stereotyped "TechnologyArchitecture". The wizard reads the label, tooltip, icon, help path and
 * short note from the getters. Once the user confirms, it calls actionPerformed with the chosen
 * owner, name and description. In one transaction, actionPerformed creates the diagram through its
 * proxy, names and describes it, opens it in an editor and commits. The constructor's IMdac serves
 * only to build the icon path.
 */
package com.garvato.modelio.togafarchitect.profile.technologyarchitecture.commande.explorer.diagram;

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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.TogafCommunicationEngineeringDiagrams;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafCommunicationEngineeringDiagramsCommande implements
		IDiagramWizardContributor {

	/**
	 * Kept from construction so that getImage can reach the project space path.
	 */
	private IMdac mdac;

	public TogafCommunicationEngineeringDiagramsCommande(IMdac mdac) {
		this.mdac = mdac;
	}

	/**
	 * The cast assumes a model element is passed. Only the "TechnologyArchitecture" stereotype
	 * qualifies an owner here.
	 */
	public boolean accept(IElement ielement) {
		IModelElement element = (IModelElement) ielement;
		if (element.isStereotyped("TechnologyArchitecture"))
			return true;
		return false;

	}

	@Override
	public IAbstractDiagram actionPerformed(IModelElement diagramOwner,
			String diagramName, String diagramDescription) {
		boolean commit = false;
		ITransaction tr = Modelio
				.getInstance()
				.getModelingSession()
				.createTransaction(
						"TogafCommunicationEngineeringDiagramsCommande");
		try {
			TogafCommunicationEngineeringDiagrams proxy = new TogafCommunicationEngineeringDiagrams(
					diagramOwner);
			// Name and description go onto the created element, with the description stored as the
			// "description" note.
			proxy.getElement().setName(diagramName);
			proxy.getElement().putNoteContent("description",
					diagramDescription);

			Modelio.getInstance().getEditionService()
					.openEditor(proxy.getElement());
			// After the editor opens, the transaction is committed and the diagram returned. Any
			// exception before then rolls the transaction back and returns null to the wizard.
			Modelio.getInstance().getModelingSession().commit(tr);
			return proxy.getElement();
		} catch (Exception e) {
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
			e.printStackTrace();
			return null;
		}
	}

	public String getCommandName() {
		return ResourceManager
				.getName("TogafCommunicationEngineeringDiagrams");
	}

	public String getInformation() {
		return ResourceManager
				.getCommandeToolType("TogafCommunicationEngineeringDiagrams");
	}

	/**
	 * Concatenates the project space path, "/mda/" and the image path ResourceManager maps from
	 * the IStaticDiagram stereotype of this name. Each call allocates a new SWT Image, which holds
	 * native resources until disposed. An exception prints the trace and returns null.
	 */
	public Image getImage() {
		try {
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			return new Image(Display.getDefault(),
					mdac.getConfiguration().getProjectSpacePath()
							+ "/mda/"
							+ ResourceManager.getImage(extensions.getStereotype(
									IStaticDiagram.class,
									"TogafCommunicationEngineeringDiagrams")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A new list of the same five metaclasses is built each time: package, class, actor, instance
	 * and interface.
	 */
	public List<Class<? extends IElement>> getAllowedMetaclasses() {
		List<Class<? extends IElement>> res = new ArrayList<Class<? extends IElement>>();
		res.add(IPackage.class);
		res.add(IClass.class);
		res.add(IActor.class);
		res.add(IInstance.class);
		res.add(IInterface.class);
		return res;
	}

	/**
	 * Resolves the help page through ResourceManager.getStyle and returns its absolute path as a
	 * plain file path.
	 */
	public String getHelpUrl() {
		return ResourceManager.getStyle(
				"/res/help/TogafCommunicationEngineeringDiagrams.html")
				.getAbsolutePath();
	}

	/**
	 * Looks up the short note by the key formed from the diagram name plus "_SHORTNOTE".
	 */
	public String getDetails() {
		return TogafConfiguration
				.instance()
				.getString("TogafCommunicationEngineeringDiagrams_SHORTNOTE");
	}
}
