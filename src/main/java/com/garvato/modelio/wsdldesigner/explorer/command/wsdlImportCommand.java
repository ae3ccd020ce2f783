/*
 * Lets the user choose WSDL and XSD models to import into the WSDL that owns a wsdImports element.
 * It resolves the root WSDL and asks one WSDLImportManager and one XSDImporterManager for
 * candidate models. It shows them in ImportDialog, then imports each returned model through the
 * manager that matches its stereotype. All of this runs inside one modeling transaction that is
 * rolled back on any exception. The dialog's parent is the active SWT shell, or a temporary shell
 * that is disposed afterwards.
 */
package com.garvato.modelio.wsdldesigner.explorer.command;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.gui.view.ImportDialog;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.imports.XSDImporterManager;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

import java.util.Vector;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class wsdlImportCommand implements IMdacContextualCommand {

	public wsdlImportCommand(IMdac mdac, String slot, String slotbitmap) {

		try {
			IMdacAction element = new DefaultMdacAction(mdac, getName(),
					getName(), getTooltip(), getBitmap(), slot, slotbitmap,
					true, true, this);
			IMetamodelExtensions extensions = Modelio.getInstance()
					.getModelingSession().getMetamodelExtensions();
			// Uses the same stereotype literal as the check in actionPerformed, so renaming one
			// without the other would make the action do nothing.
			element.addAllowedStereotype(extensions.getStereotype(IClass.class,
					"wsdImports"));
			element.addAllowedMetaclass(IClass.class);
			mdac.registerAction(ActionLocation.elementcreationpopup, element);
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace();
		}

	}

	public void actionPerformed(IMdac mdac, IElement owner) {
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("T1");

		try {
			IModelElement owner_elem = (IModelElement) owner;
			if (owner_elem.isStereotyped("wsdImports")) {

				// Both managers are bound to this root, so imports are added to the WSDL that
				// contains the selected element, not to the element itself.
				IClass wsdl = (IClass) ModelUtils.getRoot(owner_elem);

				WSDLImportManager wsdl_manager = new WSDLImportManager(wsdl);
				Vector<IClass> wsdls = wsdl_manager.getWSDLFromModel();

				XSDImporterManager xsd_manager = new XSDImporterManager(wsdl);
				Vector<IClass> xsds = xsd_manager.getXSDFromModel();

				// getActiveShell returns null when no shell of this display is active. SWT also
				// requires this call to run on the display's UI thread, or it throws.
				Shell rootShell = Display.getDefault().getActiveShell();
				Shell ownShell = null;
				if (rootShell == null) {
					// ownShell marks a shell created here, so only that one is disposed later.
					rootShell = ownShell = new Shell();
				}
				Vector<IClass> res;
				try {
					ImportDialog dialog = new ImportDialog(wsdls, xsds, rootShell);

					res = dialog.open();
				} finally {
					if (ownShell != null) {
						ownShell.dispose();
					}
				}

				// XSDRoot is tested first, so a model with both stereotypes is imported only as
				// XSD. A model with neither is skipped.
				for (IClass imported_model : res) {
					if (imported_model.isStereotyped("XSDRoot")) {
						xsd_manager.importXSD(imported_model);

					} else if (imported_model.isStereotyped("wsdl")) {
						wsdl_manager.importWSDL(imported_model);

					}
				}
			}

			// The transaction stays open while the dialog is shown and is committed only after
			// every chosen import has run.
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

	@Override
	public String getName() {
		return "Import";
	}

	@Override
	public String getBitmap() {
		return ResourcesManager.instance().getImage("WsdlImport16.png");
	}

	@Override
	public String getTooltip() {
		return Messages.getString("TOOLTYPE_wsdlImportMessage");
	}

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {

		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		if (elements.size() > 0) {
			this.actionPerformed(mdac, elements.get(0));

		}

	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

}
