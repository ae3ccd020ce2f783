package com.garvato.modelio.diagram.styles.plugin;

/**
 * Entry point of the diagram styles: gives the style manager that installs the named styles
 * (ramc, extern, intern, main, ...) in a project space.
 */
public final class DiagramStyles {

    public static final String PLUGIN_ID = "org.modelio.diagram.styles";

    private static final DiagramStyles INSTANCE = new DiagramStyles();

    private final StyleManager styleManager = new StyleManager();

    /**
     * @return the singleton instance
     */
    public static DiagramStyles getInstance() {
        return INSTANCE;
    }

    public StyleManager getStyleManager() {
        return this.styleManager;
    }

    private DiagramStyles() {
    }
}
