/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.ui.desktop;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.eclipse.swt.program.Program;

/**
 * Opens a file with the program the desktop associates with it.
 */
public final class SystemOpener {
    private SystemOpener() {
    }

    /**
     * @param path a file or directory
     * @throws IOException if it does not exist or no program could open it
     */
    public static void open(Path path) throws IOException {
        if (!Files.exists(path)) {
            throw new java.nio.file.NoSuchFileException(path.toString());
        }
        if (!Program.launch(path.toAbsolutePath().toString())) {
            throw new IOException("No program to open '" + path + "'.");
        }
    }
}
