/*
 * Runs a menu command that publishes the location catalog. It needs the DocumentPublisher module,
 * takes a file path and a target from a CatalogPackagingDialog, installs the template jar for
 * French or English, and activates that template over one root package. Without the module only an
 * error box appears, and a cancel in the dialog ends the command with nothing installed.
 */
package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.togafarchitect.generator.ui.CatalogPackagingDialog;
import com.garvato.modelio.togafarchitect.generator.utils.DocumentPublisherProxy;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;
import com.garvato.modelio.togafarchitect.generator.utils.ModulUtils;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Publishes the Location Catalog of the selected package (the model root otherwise) through the
 * DocumentPublisher module, with the module's "ProductLocationCatalog" template.
 */
public class ProductLocationCatalog extends DefaultMdacContextualCommand {
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		// The module check comes before any dialog, so a missing DocumentPublisher never reaches
		// the packaging step.
		if (!ModulUtils.hasDocumentPublisher()) {
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), Messages.getString("Info.DocumentPublisherMissing"));
		} else {
			Shell rootShell = Display.getDefault().getActiveShell();
			CatalogPackagingDialog dialog = new CatalogPackagingDialog(rootShell, "Location Catalog");
			if (dialog.open() == Window.OK) {
				DocumentPublisherProxy proxy = new DocumentPublisherProxy();
				String lang = Modelio.getInstance().getContext().getLanguage();
				// Languages other than "fr", such as "it", fall back to "en".
				if (!lang.equals("fr"))
					lang = "en";
				// English example: the module resources path followed by
				// /res/template/en/ProductLocationCatalog.jar.
				File template = new File(module.getConfiguration().getModuleResourcesPath() + "/res/template/" + lang + "/ProductLocationCatalog.jar");
				proxy.installTemplate(template);
				IPackage root = null;
				// Only a package as the first selected element is used as root; otherwise,
				// including an empty selection, the model root is taken.
				if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IPackage)
					root = (IPackage) selectedElements.get(0);
				else
					root = Modelio.getInstance().getModelingSession().getModel().getRoot();
				ArrayList<IModelElement> list = new ArrayList<IModelElement>();
				list.add(root);
				// Activates the template by the same name as the installed jar, passing the
				// dialog's file path and target read after it closed with OK.
				proxy.activateTemplate("ProductLocationCatalog", lang, dialog.getFilePath(), list, dialog.getTarget());
			}
		}
	}

	/**
	 * Always true, even with nothing selected.
	 */
	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		return true;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
		return true;
	}
}
