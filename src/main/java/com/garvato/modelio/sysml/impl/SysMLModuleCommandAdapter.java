package com.garvato.modelio.sysml.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.Modelio;
import org.modelio.api.module.commands.DefaultModuleContextualCommand;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Hands a SysML command written on the org.modelio module API to a module action: the selected
 * elements are looked up by metaclass and identifier in the org.modelio modeling session. A
 * selection that session does not hold, or any selection while no such session is open, is
 * neither shown nor run.
 */
public class SysMLModuleCommandAdapter implements IMdacContextualCommand {

    private final DefaultModuleContextualCommand command;

    public SysMLModuleCommandAdapter(DefaultModuleContextualCommand command) {
        this.command = command;
    }

    /**
     * @return the org.modelio elements of the selection, or null when one of them is missing or
     *         no org.modelio session is open
     */
    private static List<MObject> toModuleElements(ObList<IElement> selectedElements) {
        Modelio modelio = Modelio.getInstance();
        if (modelio == null) {
            return null;
        }
        List<MObject> res = new ArrayList<MObject>();
        for (IElement element : selectedElements) {
            MObject obj = modelio.getModelingSession()
                    .findByRef(new MRef(element.getMetaclassName(), element.getIdentifier(), element.getName()));
            if (obj == null) {
                return null;
            }
            res.add(obj);
        }
        return res;
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        List<MObject> elements = toModuleElements(selectedElements);
        return elements != null && this.command.accept(elements, null);
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        List<MObject> elements = toModuleElements(selectedElements);
        return elements != null && this.command.isActiveFor(elements, null);
    }

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        List<MObject> elements = toModuleElements(selectedElements);
        if (elements != null) {
            this.command.actionPerformed(elements, null);
        }
    }
}
