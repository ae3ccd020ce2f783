package com.garvato.modelio.linkeditor.cp;

import org.eclipse.swt.graphics.Image;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;

/**
 * Holds data about a smart configuration. Contains the following : identifier,
 * icon, description and a configuration.
 */
public class SmartConfiguration {
    private final String id;

    /**
     * Not final, unlike the other fields: the description can be changed after construction
     * through setDescription.
     */
    private String description;

    /**
     * May be null. Configurations rebuilt by CustomConfigurationRegistry.deserialize carry no
     * icon.
     */
    private final Image icon;

    private final ILinkEditorConfiguration configuration;

    /**
     * Constructs a SmartConfiguration from the given parameters.
     * @param id the identifier for this configuration.
     * @param description the description of this configuration.
     * @param icon the icon of this configuration.
     * @param configuration the Link Editor configuration.
     */
    public SmartConfiguration(String id, String description, Image icon, ILinkEditorConfiguration configuration) {
        this.id = id;
        this.description = description;
        this.icon = icon;
        this.configuration = configuration;
    }

    public String getId() {
        return this.id;
    }

    public Image getIcon() {
        return this.icon;
    }

    public String getDescription() {
        return this.description;
    }

    public ILinkEditorConfiguration getConfiguration() {
        return this.configuration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
