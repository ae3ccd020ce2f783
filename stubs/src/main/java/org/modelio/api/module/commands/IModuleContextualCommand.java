package org.modelio.api.module.commands;

import java.util.List;
import org.modelio.api.module.IModule;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's contextual command of a module (not in this repo): what runs
 * when the user picks a module command on selected elements.
 */
public interface IModuleContextualCommand {
    /**
     * @return true when the command is offered for that selection.
     */
    boolean accept(List<MObject> selectedElements, IModule module);

    /**
     * @return true when the offered command can run now (else it is shown disabled).
     */
    boolean isActiveFor(List<MObject> selectedElements, IModule module);

    void actionPerformed(List<MObject> selectedElements, IModule module);
}
