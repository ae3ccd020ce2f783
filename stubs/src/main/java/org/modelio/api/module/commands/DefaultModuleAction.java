package org.modelio.api.module.commands;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.module.IModule;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.commands.DefaultModuleAction} (not in this repo): only what the parts call.
 * An action that runs a contextual command; it is offered on a selection whose elements are all of
 * an allowed metaclass (any, when none was added) and that the command accepts.
 */
public class DefaultModuleAction implements IModuleAction {
    private final IModule module;

    private final String name;

    private final String label;

    private final boolean needsModifiableElements;

    private final IModuleContextualCommand command;

    private final List<Class<? extends MObject>> allowedMetaclasses = new ArrayList<>();

    /**
     * In this stub the tooltip, icon path, slot name, slot image path and needsModelingSession
     * arguments are ignored, unlike the host platform's class, which keeps them.
     */
    public DefaultModuleAction(IModule module, String name, String label, String tooltip, String iconPath, String slotName, String slotImagePath, boolean needsModifiableElements, boolean needsModelingSession, IModuleContextualCommand command) {
        this.module = module;
        this.name = name;
        this.label = label;
        this.needsModifiableElements = needsModifiableElements;
        this.command = command;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public void addAllowedMetaclass(Class<? extends MObject> metaclass) {
        this.allowedMetaclasses.add(metaclass);
    }

    @Override
    public boolean accept(List<MObject> selectedElements) {
        for (MObject element : selectedElements) {
            if (!isAllowed(element)) {
                return false;
            }
        }
        return this.command.accept(selectedElements, this.module);
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements) {
        if (this.needsModifiableElements) {
            for (MObject element : selectedElements) {
                if (!element.isModifiable()) {
                    return false;
                }
            }
        }
        return this.command.isActiveFor(selectedElements, this.module);
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements) {
        this.command.actionPerformed(selectedElements, this.module);
    }

    private boolean isAllowed(MObject element) {
        if (this.allowedMetaclasses.isEmpty()) {
            return true;
        }
        for (Class<? extends MObject> mc : this.allowedMetaclasses) {
            if (mc.isInstance(element)) {
                return true;
            }
        }
        return false;
    }
}
