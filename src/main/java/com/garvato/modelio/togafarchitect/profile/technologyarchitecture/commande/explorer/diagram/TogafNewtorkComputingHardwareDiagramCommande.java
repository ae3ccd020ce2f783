/*
 * Plugs the TOGAF network computing hardware diagram, under the name spelled
 * TogafNewtorkComputingHardwareDiagram, into the diagram creation wizard for owners stereotyped
 * "TechnologyArchitecture". The wizard calls accept on the owner, reads the label, tooltip, icon,
 * help path and note from the getters, and then calls actionPerformed. That method creates the
 * diagram through its proxy, sets its name and description note, opens an editor on it and
 * commits, all in one transaction. The IMdac kept from the constructor is used only for the icon
 * path.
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
import com.garvato.modelio.togafarchitect.profile.technologyarchitecture.model.TogafNewtorkComputingHardwareDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafNewtorkComputingHardwareDiagramCommande implements
		IDiagramWizardContributor {

	/**
	 * Held for getImage, which takes the project space path from its configuration.
	 */
	private IMdac mdac;

	public TogafNewtorkComputingHardwareDiagramCommande(IMdac mdac) {
		this.mdac = mdac;
	}

	/**
	 * The unchecked cast expects a model element. Only the "TechnologyArchitecture" stereotype
	 * makes this return true.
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
						"TogafNewtorkComputingHardwareDiagramCommande");
		try {
			TogafNewtorkComputingHardwareDiagram proxy = new TogafNewtorkComputingHardwareDiagram(
					diagramOwner);
			// The created diagram takes the user's name, and the description is saved as its
			// "description" note.
			proxy.getElement().setName(diagramName);
			proxy.getElement().putNoteContent("description",
					diagramDescription);

			Modelio.getInstance().getEditionService()
					.openEditor(proxy.getElement());
			// The editor opens first, then the transaction is committed and the diagram returned.
			// Any exception causes a rollback and a null result.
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
				.getName("TogafNewtorkComputingHardwareDiagram");
	}

	public String getInformation() {
		return ResourceManager
				.getCommandeToolType("TogafNewtorkComputingHardwareDiagram");
	}

	/**
	 * Joins the project space path, "/mda/" and the image path ResourceManager maps from the
	 * IStaticDiagram stereotype spelled as in the class name. A new SWT Image is allocated on each
	 * call and keeps native resources until disposed. On any exception the trace is printed and
	 * null returned.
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
									"TogafNewtorkComputingHardwareDiagram")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each call returns a new list of five metaclasses: package, class, actor, instance and
	 * interface.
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
	 * Gives back the absolute file path of the help page located by ResourceManager.getStyle.
	 */
	public String getHelpUrl() {
		return ResourceManager.getStyle(
				"/res/help/TogafNewtorkComputingHardwareDiagram.html")
				.getAbsolutePath();
	}

	/**
	 * Reads the note stored under the diagram name with "_SHORTNOTE" appended.
	 */
	public String getDetails() {
		return TogafConfiguration
				.instance()
				.getString(
						"TogafNewtorkComputingHardwareDiagram_SHORTNOTE");
	}
}
