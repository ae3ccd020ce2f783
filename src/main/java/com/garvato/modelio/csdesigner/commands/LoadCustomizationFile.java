/*
 * Reloads the customization file into the CsCustomManager singleton, validated against an XSD
 * under the module resources. CustomizationFile is first tried as given, relative to the working
 * directory when it is not absolute, and then under the module resources folder. A
 * CustomFileException is shown in an error dialog.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.custom.CsCustomManager;
import com.garvato.modelio.csdesigner.custom.CustomFileException;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

import java.io.File;

/**
 * Loads again the customization file (CustomizationFile parameter, as a path or under the module
 * resources), checked against res/custom/customFile.xsd.
 */
public class LoadCustomizationFile extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        File resources = mdac.getConfiguration().getModuleResourcesPath();
        String path = mdac.getConfiguration().getParameterValue("CustomizationFile");
        // For example, a value custom/my.xml that does not exist from the working directory
        // becomes custom/my.xml under the resources folder. That second path is not checked; the
        // manager receives it either way.
        File file = new File(path);
        if (!file.exists()) {
            file = new File(resources, path);
        }
        // The schema is always res/custom/customFile.xsd under the module resources, built with
        // File.separator.
        File schema = new File(resources, "res" + File.separator + "custom" + File.separator + "customFile.xsd");
        try {
            CsCustomManager.getInstance().loadCustomizationFile(file, schema);
        } catch (CustomFileException e) {
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"), e.getMessage());
        }
    }
}
