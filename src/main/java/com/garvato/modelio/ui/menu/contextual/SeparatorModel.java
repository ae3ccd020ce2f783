package com.garvato.modelio.ui.menu.contextual;

/**
 * Model element for a menu's separator entry.
 */
public class SeparatorModel extends ItemModel {
    /**
     * Constructor.
     *
     * @param id element's id, also the name of the group the separator starts. May be empty.
     */
    public SeparatorModel(String id) {
        // A separator is built from its id alone, with no label or image.
        super(id, null);
    }
}
