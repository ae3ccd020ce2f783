package com.garvato.modelio.ui.menu.contextual;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Sub-menu entry that holds child item models in the order they were added.
 */
public class MenuModel extends ItemModel {

    private final List<ItemModel> items = new ArrayList<>();

    /**
     * The menu icon, a file of the menu description's bundle; null for none.
     */
    private final URL imageUrl;

    public MenuModel(String id, String label, URL imageUrl) {
        super(id, label);
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the live list, so changes made through it change this menu's items.
     */
    public List<ItemModel> getItems() {
        return this.items;
    }

    /**
     * Add an item model in this menu entry
     *
     * @param item item to add
     */
    public void add(ItemModel item) {
        this.items.add(item);
    }

    @Override
    public ImageDescriptor getImage() {
        if (this.imageUrl == null) {
            return null;
        }
        return ImageDescriptor.createFromURL(this.imageUrl);
    }
}
