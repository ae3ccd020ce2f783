package com.garvato.modelio.ui.menu.contextual;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * One entry of a contextual menu model: a command, a sub-menu or a separator.
 */
public abstract class ItemModel {
    private final String id;

    private final String label;

    protected ItemModel(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Images are resolved only when the menu is built, so reading the model needs no display.
     * @return the image of the entry, or null when it has none.
     */
    public ImageDescriptor getImage() {
        return null;
    }
}
