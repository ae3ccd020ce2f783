package com.garvato.modelio.csdesigner.commands;

/**
 * Builds each selected project in its Release configuration with Visual Studio (the VisualPath
 * parameter); the output is shown in the compilation window.
 */
public class Release extends Debug {

    public Release() {
        super("Release");
    }
}
