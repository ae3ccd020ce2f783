package com.garvato.modelio.mda.explorer.commands;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Menu entry that holds child item models in the order they were added.
 */
public class MenuModel extends ItemModel {

    private List<ItemModel> items = new ArrayList<>();

    /**
     * Returns the live list, so changes made through it change this menu's items.
     */
    public List<ItemModel> getItems() {
        return items;
    }

    public MenuModel(String label, String id, ImageDescriptor image) {
        super(label, id, image);
    }

    /**
     * Add an item model in this menu entry
     *
     * @param item item to add
     */
    public void add(ItemModel item) {
        items.add(item);
    }
}
