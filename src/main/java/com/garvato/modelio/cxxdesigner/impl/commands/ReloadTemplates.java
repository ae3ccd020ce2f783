/*
 * Resets the generation engine singleton on request; the command is offered only when template
 * auto-reload is switched off.
 */
package com.garvato.modelio.cxxdesigner.impl.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;

public class ReloadTemplates extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        CxxEngine.getInstance().reset();
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // A single selection must be the model root; any other count, including none, is accepted.
        if (selectedElements.size() == 1)
            return selectedElements.get(0).equals(mdac.getModelingSession().getModel().getRoot());

        return true;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        boolean mustAutoReload;
        String value = mdac.getConfiguration().getParameterValue("AutoReloadACT");
        try {
            // parseBoolean gives true only for "true" in any letter case, so "TRUE" hides the
            // command, while a missing or any other value keeps it active.
            mustAutoReload = Boolean.parseBoolean(value);
        } catch (Exception e) {
            mustAutoReload = true;
        }
        return !mustAutoReload;
    }

}
