package com.garvato.modelio.mda.explorer.commands;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Entry of the creation context menu model: a label, an id and an optional image.
 */
public class ItemModel {

    private String label;

    private String id;

    private ImageDescriptor image;

    /**
     * Entry with a label, an id and an image (may be null).
     */
    public ItemModel(String label, String id, ImageDescriptor image) {
        this.label = label;
        this.id = id;
        this.image = image;
    }

    /**
     * Entry known by its id alone, with no label and no image.
     */
    public ItemModel(String id) {
        this(null, id, null);
    }

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id;
    }

    public ImageDescriptor getImage() {
        return image;
    }
}
