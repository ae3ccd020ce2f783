package com.garvato.modelio.api.modelio;

import java.io.File;

/**
 * Where the program runs: installation, workspace, opened project and language.
 */
public interface IModelioContext {
    File getProjectSpacePath();

    File getWorkspacePath();

    File getInstallationPath();

    /**
     * @return the language of the program ("en", "fr")
     */
    String getLanguage();

    Version getVersion();
}
