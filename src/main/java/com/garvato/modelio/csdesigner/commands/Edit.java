/*
 * Opens the generated C# file of each selected namespace, located by CsGenerator.getFile; a
 * missing file is reported and skipped. When UseExternalEdition is "true" in any letter case, the
 * ExternalEditorCommandLine value is started with the file path as its only argument. Otherwise
 * the workbench edition service opens the file with the default text editor. accept allows a
 * single element that the generator lists among its own generated types.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.generator.CsGenerator;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Opens the generated file of each selected type: in the external editor when UseExternalEdition
 * is set (ExternalEditorCommandLine, the file name appended), else in a text editor of the
 * workbench, read-only in model driven mode.
 */
public class Edit extends DefaultMdacContextualCommand {
    /**
     * Editor id passed to the edition service.
     */
    public static final String EDITOR_ID = "org.eclipse.ui.DefaultTextEditor";

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        CsGenerator generator = new CsGenerator(mdac);
        for (IElement element : selectedElements) {
            File file = generator.getFile((INameSpace) element);
            // Requires a regular file, so a path that is missing or is a folder gives the NoFile
            // error, and the loop continues with the next element.
            if (!file.isFile()) {
                DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                        Messages.getString("Error.Edit.NoFile", element.getName()));
                continue;
            }
            // Calling equalsIgnoreCase on the literal accepts TRUE or True and treats a null
            // parameter as false.
            if ("true".equalsIgnoreCase(mdac.getConfiguration().getParameterValue("UseExternalEdition"))) {
                String commandLine = mdac.getConfiguration().getParameterValue("ExternalEditorCommandLine");
                try {
                    // The whole parameter is one command element, not split into words; the
                    // process is started and not waited for.
                    new ProcessBuilder(Arrays.asList(commandLine, file.getAbsolutePath())).start();
                } catch (IOException e) {
                    DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                            Messages.getString("Error.Tool.Run", commandLine, e.getMessage()));
                }
            } else {
                // The last argument is the negation of the generator's model-driven mode.
                Modelio.getInstance().getEditionService().openEditor(element, file, EDITOR_ID, !generator.isModelDriven());
            }
        }
    }

    /**
     * One type that has code (not a package).
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // Exactly one element, and it must be a namespace; selecting several elements disables the
        // command.
        if (selectedElements.size() != 1 || !(selectedElements.get(0) instanceof INameSpace)) {
            return false;
        }
        // The element's own generated-types list must contain the element itself, so it passes
        // only when the generator produces code for it, not just for elements under it.
        return new CsGenerator(mdac).getGeneratedTypes(selectedElements.get(0)).contains(selectedElements.get(0));
    }
}
