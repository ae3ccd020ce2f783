package com.garvato.modelio.api.mdac.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * The behaviour behind a module action, run on the selected elements.
 */
public interface IMdacContextualCommand {
    /**
     * @return true if the command can be shown for these elements
     */
    boolean accept(ObList<IElement> selectedElements, IMdac mdac);

    /**
     * @return true if the command, once shown, can run on these elements
     */
    boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac);

    void actionPerformed(ObList<IElement> selectedElements, IMdac mdac);

    /**
     * Runs the command on one element.
     */
    default void actionPerformed(IMdac mdac, IElement element) {
        actionPerformed(new ObList<IElement>(new IElement[] { element }), mdac);
    }

    /**
     * @return the command name, by default the simple name of its class
     */
    default String getName() {
        return getClass().getSimpleName();
    }

    /**
     * @return the path of the command image, none by default
     */
    default String getBitmap() {
        return "";
    }

    /**
     * @return the tooltip of the command, by default its name
     */
    default String getTooltip() {
        return getName();
    }
}
