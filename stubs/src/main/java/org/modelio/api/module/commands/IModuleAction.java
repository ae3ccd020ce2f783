package org.modelio.api.module.commands;

import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.commands.IModuleAction} (not in this repo): only what the parts call.
 * A command of a module as the user interface shows it.
 */
public interface IModuleAction {
    String getName();

    String getLabel();

    /**
     * Restricts the action to elements of that metaclass (or of any other metaclass added).
     */
    void addAllowedMetaclass(Class<? extends MObject> metaclass);

    /**
     * @return true when the action is offered for that selection.
     */
    boolean accept(List<MObject> selectedElements);

    /**
     * @return true when the offered action can run now.
     */
    boolean isActiveFor(List<MObject> selectedElements);

    void actionPerformed(List<MObject> selectedElements);
}
