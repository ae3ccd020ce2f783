/*
 * Publishes a component catalog with the document publisher module. If that module is present, a
 * packaging dialog gathers an output path and a target. On OK the ComponentCatalog template for
 * the current language is installed from the module's resources and activated on a single package:
 * the first selected element when it is a package, else the model root. The model is not edited
 * and no transaction is used.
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

public class ComponentCatalog extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		if(!ModulUtils.hasDocumentPublisher()){
			MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), Messages.getString("Info.DocumentPublisherMissing"));
		}
		else{
		Shell rootShell = Display.getDefault().getActiveShell();
		if (rootShell == null)
			rootShell = Display.getDefault().getActiveShell();
				CatalogPackagingDialog dialog = new CatalogPackagingDialog(rootShell, "Component Catalog");
				if (dialog.open() == Window.OK) {
					DocumentPublisherProxy proxy = new DocumentPublisherProxy();
				String lang = Modelio.getInstance().getContext().getLanguage();
				// Only "fr" keeps its value; any other language code falls back to "en", giving a
				// path ending in /res/template/en/ComponentCatalog.jar.
				if(!lang.equals("fr"))
					lang = "en";
				File template = new File(module.getConfiguration().getModuleResourcesPath() + "/res/template/"+lang+"/ComponentCatalog.jar");
				proxy.installTemplate(template);
				IPackage root = null;
				// A non-package or empty selection makes the whole model root the catalog's
				// subject.
				if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IPackage)
				root = (IPackage) selectedElements.get(0);
						else
				root = Modelio.getInstance().getModelingSession().getModel().getRoot();
				ArrayList<IModelElement> list = new ArrayList<IModelElement>();
				list.add(root);
				// The template runs on a one-element list holding just that package, with the
				// dialog's file path and target.
				proxy.activateTemplate("ComponentCatalog", lang,dialog.getFilePath(), list, dialog.getTarget());
				
				
		}
	}

	}
	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		// Always accepted: actionPerformed works with any selection, including an empty one, by
		// falling back to the root.
		return true;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {

		return true;
	}

}
