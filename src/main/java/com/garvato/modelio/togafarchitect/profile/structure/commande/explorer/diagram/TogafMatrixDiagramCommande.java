/*
 * Contributes a TOGAF matrix diagram to the diagram-creation wizard. The wizard asks accept
 * whether an element may own the diagram and then calls actionPerformed with the entered name and
 * description; it creates the diagram, names it, stores the description as a note, opens its
 * editor and commits, returning null if any step throws. The other methods supply the wizard's
 * label, tooltip, icon, help file, details text and listed metaclasses.
 */
package com.garvato.modelio.togafarchitect.profile.structure.commande.explorer.diagram;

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
import com.garvato.modelio.togafarchitect.profile.structure.model.TogafMatrixDiagram;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class TogafMatrixDiagramCommande implements IDiagramWizardContributor {

	/**
	 * Used only to find the project space path when loading the icon in getImage.
	 */
	private IMdac mdac;

	public TogafMatrixDiagramCommande(IMdac mdac) {
		super();
		this.mdac = mdac;
	}

	@Override
	public boolean accept(IElement ielement) {
		// Any model element may own the diagram except another diagram.
		if (ielement instanceof IModelElement && !(ielement instanceof IAbstractDiagram)) {
			return true;
		}
		return false;
	}

	@Override
	public IAbstractDiagram actionPerformed(IModelElement diagramOwner, String diagramName, String diagramDescription) {
		boolean commit = false;
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TogafClassDiagramCommande");
		try {
			TogafMatrixDiagram proxy = new TogafMatrixDiagram(diagramOwner);
			proxy.getElement().setName(diagramName);
			proxy.getElement().putNoteContent("description", diagramDescription);
			Modelio.getInstance().getEditionService().openEditor(proxy.getElement());
			Modelio.getInstance().getModelingSession().commit(tr);
			// The element is returned only after a successful commit; after a rollback the method
			// falls through to return null.
			return proxy.getElement();
		} catch (Exception e) {
			e.printStackTrace();
			if (!commit) {
				Modelio.getInstance().getModelingSession().rollback(tr);
			}
		}
		return null;
	}

	@Override
	public String getCommandName() {
		return ResourceManager.getName("TogafMatrixDiagram");
	}

	@Override
	public String getInformation() {
		return ResourceManager.getCommandeToolType("TogafMatrixDiagram");
	}

	@Override
	public Image getImage() {
		try {
			IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
			// The icon path is the project space path, then /mda/, then the image path
			// ResourceManager maps to the TogafMatrixDiagram stereotype; any exception while
			// resolving or loading it yields a null image.
			return new Image(Display.getDefault(), mdac.getConfiguration().getProjectSpacePath() + "/mda/"
					+ ResourceManager.getImage(extensions.getStereotype(IStaticDiagram.class, "TogafMatrixDiagram")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<Class<? extends IElement>> getAllowedMetaclasses() {
		// A new list is built on each call, so a caller may change it without affecting later
		// calls.
		List<Class<? extends IElement>> res = new ArrayList<>();
		res.add(IPackage.class);
		res.add(IClass.class);
		res.add(IActor.class);
		res.add(IInstance.class);
		res.add(IInterface.class);
		return res;
	}

	@Override
	public String getHelpUrl() {
		// Gives an absolute file-system path to the help page, not a URL.
		return ResourceManager.getStyle("/res/help/TogafMatrixDiagram.html").getAbsolutePath();
	}

	@Override
	public String getDetails() {
		return TogafConfiguration.instance().getString("TogafMatrixDiagram_SHORTNOTE");
	}

}
