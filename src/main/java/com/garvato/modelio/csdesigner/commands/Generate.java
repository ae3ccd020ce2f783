/*
 * Generates C# files for every selected element through one CsGenerator and prints the path of
 * each written file to the Modelio output stream. A write failure is reported for that element
 * only, and the loop continues. accept enables the command as soon as one selected element yields
 * a non-empty list of generated types.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.generator.CsGenerator;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

import java.io.File;
import java.io.IOException;

/**
 * Writes the C# files of the selected types and of the types under the selected packages.
 */
public class Generate extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        // One generator serves the whole selection.
        CsGenerator generator = new CsGenerator(mdac);
        for (IElement element : selectedElements) {
            try {
                // generate returns the files it wrote, so an element with nothing to generate
                // prints nothing.
                for (File file : generator.generate(element)) {
                    Modelio.out.println(Messages.getString("Info.Generation.File", file.getAbsolutePath()));
                }
            } catch (IOException e) {
                e.printStackTrace(Modelio.err);
                DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                        Messages.getString("Error.Generation.Write", element.getName(), e.getMessage()));
            }
        }
    }

    /**
     * Something to generate: a type, or a package holding types, not CsNoCode.
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        CsGenerator generator = new CsGenerator(mdac);
        for (IElement element : selectedElements) {
            // One element with something to generate is enough, unlike the project commands that
            // require every element to qualify.
            if (!generator.getGeneratedTypes(element).isEmpty()) {
                return true;
            }
        }
        // An empty selection, or one where no element has types to generate, disables the command.
        return false;
    }
}
