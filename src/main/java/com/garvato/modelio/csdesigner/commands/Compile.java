/*
 * Builds each selected component: accept enables the command only when every selected element is a
 * component the module builds, and actionPerformed asks CsCompilation for the compiler command,
 * runs it with ToolRunner in the compilation folder and stores the printed output for
 * AnalyzeCompilation. Each component runs on its own, so a failure shows an error and the loop
 * continues.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.dialog.InfoDialogManager;
import com.garvato.modelio.csdesigner.dialog.JConsoleWithDialog;
import com.garvato.modelio.csdesigner.generator.CsCompilation;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;
import com.garvato.modelio.csdesigner.utils.ToolRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compiles the C# files of each selected component into its assembly; what the compiler prints
 * is shown in the compilation window and kept for AnalyzeCompilation.
 */
public class Compile extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            CsCompilation compilation = new CsCompilation(mdac, (IComponent) element);
            // Starts empty so that, if getCommand itself fails, the error message shows an empty
            // tool name.
            List<String> command = new ArrayList<>();
            try {
                command = compilation.getCommand();
                // Creates the assembly's folder first, so the compiler can write its output there.
                compilation.getAssembly().getParentFile().mkdirs();
                ToolRunner.Result result = ToolRunner.run(command, compilation.getCompilationPath(),
                        new JConsoleWithDialog(InfoDialogManager.getCompilationDialog()));
                // Stored even when the exit code is not 0, since a failed build's messages are
                // what AnalyzeCompilation reports; each component overwrites the previous output.
                CsCompilation.setLastOutput(result.output);
                if (result.exitCode != 0) {
                    DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                            Messages.getString("Error.Tool.Failed", command.get(0), result.exitCode));
                }
            } catch (IOException e) {
                e.printStackTrace(Modelio.err);
                DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                        Messages.getString("Error.Tool.Run", command.isEmpty() ? "" : command.get(0), e.getMessage()));
            }
        }
    }

    /**
     * Components built by the module (CsExecutable, CsWindowsExecutable, CsLibrary).
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            if (!(element instanceof IComponent) || !CsCompilation.isBuilt((IComponent) element)) {
                return false;
            }
        }
        // Keeps the command off for an empty selection, which the loop alone would accept.
        return !selectedElements.isEmpty();
    }

}
