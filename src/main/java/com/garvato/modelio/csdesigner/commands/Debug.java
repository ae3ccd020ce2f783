/*
 * Builds every selected project artifact by running the program named in VisualPath on its project
 * file with /build and a configuration name; Release reuses the loop with another name. For each
 * artifact, the project file is rewritten first. The tool then runs in the file's folder, with its
 * output sent to the compilation dialog's console. Failures are reported per artifact, and the
 * loop goes on to the next one.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.dialog.InfoDialogManager;
import com.garvato.modelio.csdesigner.dialog.JConsoleWithDialog;
import com.garvato.modelio.csdesigner.generator.VsProject;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;
import com.garvato.modelio.csdesigner.utils.ToolRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds each selected project in its Debug configuration with Visual Studio (the VisualPath
 * parameter); the output is shown in the compilation window.
 */
public class Debug extends DefaultMdacContextualCommand {
    /**
     * Configuration name passed after /build, Debug by default.
     */
    private final String configuration;

    public Debug() {
        this("Debug");
    }

    protected Debug(String configuration) {
        this.configuration = configuration;
    }

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            // Cast without a check; accept only lets through elements that VsProject.isProject
            // recognizes.
            VsProject project = new VsProject(mdac, (IArtifact) element);
            List<String> command = new ArrayList<>();
            try {
                // The project file is written before each build, so the build sees the current
                // model.
                project.write();
                // The command has four elements: VisualPath, the project file's absolute path,
                // /build and the configuration, for example ending in /build Debug.
                command.add(mdac.getConfiguration().getParameterValue("VisualPath"));
                command.add(project.getFile().getAbsolutePath());
                command.add("/build");
                command.add(this.configuration);
                ToolRunner.Result result = ToolRunner.run(command, project.getFile().getParentFile(),
                        new JConsoleWithDialog(InfoDialogManager.getCompilationDialog()));
                // A non-zero exit code is reported with the tool path and the code; the tool's
                // output has already gone to the console.
                if (result.exitCode != 0) {
                    DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                            Messages.getString("Error.Tool.Failed", command.get(0), result.exitCode));
                }
            } catch (IOException e) {
                e.printStackTrace(Modelio.err);
                // If write fails before the command is built, the list is still empty and the
                // message names the project file instead of the tool.
                DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"),
                        Messages.getString("Error.Tool.Run", command.isEmpty() ? project.getFile().getName() : command.get(0), e.getMessage()));
            }
        }
    }

    /**
     * Visual Studio projects (CsProjExecutable, CsProjWindowsExecutable, CsProjLibrary artifacts).
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            if (!(element instanceof IModelElement) || !VsProject.isProject((IModelElement) element)) {
                return false;
            }
        }
        // Every element must be a project. An empty selection is rejected, since the loop alone
        // would accept it.
        return !selectedElements.isEmpty();
    }
}
