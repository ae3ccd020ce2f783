/*
 * Publishes a use-case catalog through the document publisher. It first checks that the publisher
 * is available, then asks for output settings in a packaging dialog. It picks a template jar by
 * the session language and activates that template on the selected package or on the model root.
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

public class UseCasesCatalog extends DefaultMdacContextualCommand {
    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
        // When the publisher is absent, only an error dialog is shown.
        if (!ModulUtils.hasDocumentPublisher()) {
            MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"),
                    Messages.getString("Info.DocumentPublisherMissing"));
        } else {
            Shell rootShell = Display.getDefault().getActiveShell();
            if (rootShell == null) {
                rootShell = Display.getDefault().getActiveShell();
            }

            CatalogPackagingDialog dialog = new CatalogPackagingDialog(rootShell, "UseCases Catalog");
            // Generation runs only when the dialog is confirmed, so cancelling does nothing.
            if (dialog.open() == Window.OK) {
                DocumentPublisherProxy proxy = new DocumentPublisherProxy();
                String lang = Modelio.getInstance().getContext().getLanguage();
                // Any language other than "fr" falls back to "en", so a "de" session loads the
                // template from res/template/en.
                if (!lang.equals("fr")) {
                    lang = "en";
                }
                final File template = new File(module.getConfiguration().getModuleResourcesPath() + "/res/template/"
                        + lang + "/UseCasesCatalog.jar");
                // The template must be installed before activateTemplate can refer to it by the
                // name "UseCasesCatalog".
                proxy.installTemplate(template);
                IPackage root = null;
                // Only the first selected element counts, and only if it is a package; an empty or
                // non-package selection publishes from the model root.
                if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IPackage) {
                    root = (IPackage) selectedElements.get(0);
                } else {
                    root = Modelio.getInstance().getModelingSession().getModel().getRoot();

                }
                ArrayList<IModelElement> list = new ArrayList<IModelElement>();
                list.add(root);
                proxy.activateTemplate("UseCasesCatalog", lang, dialog.getFilePath(), list ,dialog.getTarget());
            }

        }
    }

    /**
     * Both accept and isActiveFor return true, so the command is offered for any selection.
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
