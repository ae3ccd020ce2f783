/*
 * Runs the assembly built for each selected component as an external process, in that component's
 * compilation folder, with the output going to a console over the shared compilation dialog.
 * accept enables the command only when every selected element is a built component. isActiveFor
 * turns it off as soon as one of them is a library. Elements run one after another, and an
 * IOException for one is logged and shown while the loop goes on to the next.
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
 * Runs the executable of each selected component in the compilation folder, with the
 * runParameters parameter as its arguments.
 */
public class Run extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            // A new CsCompilation per element gives both the assembly path and the working folder
            // used below.
            CsCompilation compilation = new CsCompilation(mdac, (IComponent) element);
            List<String> command = new ArrayList<>();
            try {
                command.add(compilation.getAssembly().getAbsolutePath());
                // A null or blank parameter adds no arguments; otherwise the trimmed text is split
                // on runs of whitespace, so " -v   x " gives the two arguments -v and x, and no
                // quoting is understood.
                String parameters = mdac.getConfiguration().getParameterValue("runParameters");
                if (parameters != null && !parameters.trim().isEmpty()) {
                    for (String p : parameters.trim().split("\\s+")) {
                        command.add(p);
                    }
                }
                // The compilation folder, not the folder the module runs in, is the working folder
                // of the process.
                ToolRunner.run(command, compilation.getCompilationPath(),
                        new JConsoleWithDialog(InfoDialogManager.getCompilationDialog()));
            } catch (IOException e) {
                e.printStackTrace(Modelio.err);
                // command is empty only when the assembly path could not be added, and then the
                // message names no program.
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
            // One element that is not a built component refuses the whole selection.
            if (!(element instanceof IComponent) || !CsCompilation.isBuilt((IComponent) element)) {
                return false;
            }
        }
        // An empty selection would pass the loop, so it is refused here.
        return !selectedElements.isEmpty();
    }

    // A library is not run.
    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            // One library anywhere in the selection makes the command inactive for all of it.
            if (((IComponent) element).isStereotyped("CsLibrary")) {
                return false;
            }
        }
        return true;
    }
}
