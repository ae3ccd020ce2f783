package com.garvato.modelio.diagram.styles.plugin;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.core.log.PluginLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Installs named diagram styles in a project space. A style is a file
 * {@code <project space>/styles/<name>.style} (key=value lines) read over the values of its parent
 * style; each installed style is registered with the diagram service under its name.
 */
public class StyleManager {

    /**
     * Folder of the style files, under the project space.
     */
    public static final String STYLES_DIR = "styles";

    private static final PluginLogger LOG = new PluginLogger(DiagramStyles.PLUGIN_ID);

    StyleManager() {
    }

    /**
     * Creates the style name in the project space from the file at source, unless the project
     * already has it (a style of the project may have been edited there, so it is kept). A null
     * source gives a style with no value of its own, all taken from its parent.
     * 
     * @param projectSpacePath the project space
     * @param name the style name
     * @param parent the parent style name, null for none
     * @param source the style file to copy, may be null
     * @return the style file of the project, null when it cannot be written
     */
    public File createStyle(File projectSpacePath, String name, String parent, URL source) {
        File styleFile = new File(new File(projectSpacePath, STYLES_DIR), name + ".style");
        try {
            if (!styleFile.isFile()) {
                Files.createDirectories(styleFile.getParentFile().toPath());
                if (source != null) {
                    try (InputStream in = source.openStream()) {
                        Files.copy(in, styleFile.toPath());
                    }
                } else {
                    Files.createFile(styleFile.toPath());
                }
            }
        } catch (IOException e) {
            LOG.error(e);
            return null;
        }
        Modelio.getInstance().getDiagramService().registerStyle(name, parent, styleFile);
        return styleFile;
    }
}
