package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.explorer.popup.model.AbstractCreateAction;

/**
 * Menu entry that runs a creation action. Its label, id and image are those of the action; a
 * command whose action was not found holds none.
 */
public class CommandModel extends ItemModel {

    private AbstractCreateAction action;

    /**
     * @param action the creation action of the entry, or null when the command is unknown
     */
    public CommandModel(AbstractCreateAction action) {
        super(action != null ? action.getText() : null, action != null ? action.getId() : null,
                action != null ? action.getImageDescriptor() : null);
        this.action = action;
    }

    public AbstractCreateAction getAction() {
        return action;
    }
}
