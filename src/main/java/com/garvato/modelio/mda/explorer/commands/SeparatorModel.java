package com.garvato.modelio.mda.explorer.commands;

/**
 * Model element for a menu's separator entry.
 */
public class SeparatorModel extends ItemModel {
    /**
     * Constructor.
     *
     * @param id element's id
     */
    public SeparatorModel(String id) {
        // A separator is built from its id alone, with no label or image.
        super(id);
    }
}
