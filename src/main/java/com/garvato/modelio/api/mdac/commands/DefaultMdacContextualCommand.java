package com.garvato.modelio.api.mdac.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * Contextual command shown and active for any selection; subclasses give the action and narrow
 * accept or isActiveFor where needed.
 */
public abstract class DefaultMdacContextualCommand implements IMdacContextualCommand {

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        return true;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        return true;
    }

    @Override
    public abstract void actionPerformed(ObList<IElement> selectedElements, IMdac mdac);
}
