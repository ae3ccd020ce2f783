/*
 * Deletes build outputs under the folder named by the CompilationPath parameter: clear walks it
 * recursively and removes files by extension, and accept enables the command only when that folder
 * exists as a directory.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;

import java.io.File;

/**
 * Deletes what the compilations left in the CompilationPath folder: assemblies (.exe, .dll),
 * debug files (.pdb, .mdb) and XML documentations; the C# files and makefiles stay.
 */
public class ClearCompiledFiles extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        File folder = new File(mdac.getConfiguration().getParameterValue("CompilationPath"));
        clear(folder);
    }

    private static void clear(File folder) {
        File[] files = folder.listFiles();
        // A missing folder, or one that cannot be listed, gives null and nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cased so that, for example, App.DLL matches like app.dll.
            String name = file.getName().toLowerCase();
            // Sub folders are emptied of matching files but are themselves kept.
            if (file.isDirectory()) {
                clear(file);
            } else if (name.endsWith(".exe") || name.endsWith(".dll") || name.endsWith(".pdb") || name.endsWith(".mdb")
                    || name.endsWith(".xml")) {
                // Only files actually deleted are reported; a failed delete is passed over without
                // a message.
                if (file.delete()) {
                    Modelio.out.println(Messages.getString("Info.Clear.File", file.getAbsolutePath()));
                }
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        return new File(mdac.getConfiguration().getParameterValue("CompilationPath")).isDirectory();
    }
}
