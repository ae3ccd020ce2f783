/*
 * Attaches an empty UPDM "Definition" note to the single selected element and stereotypes it
 * "Definition" through ModelUtils, all within one modeling transaction. accept allows the command
 * only for single selections, and every exception raised while editing is logged.
 */
package com.garvato.modelio.dodaf.handler.command.annotations;

import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.utils.ModelUtils;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creates a Definition note on the selected element.
 */
public class CreateDefinition extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if(!super.accept(selectedElements, module)) {
            return false;
        }
        // Requires the base check to pass and exactly one element to be selected, so get(0) in
        // actionPerformed has an element to return.
        return selectedElements.size() == 1;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if(!super.isActiveFor(selectedElements, module)) {
            return false;
        }
        // Adds nothing beyond the base class condition.
        return true;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
        try (ITransaction tr = session.createTransaction("Create Definition Note")) {
            ModelElement elt = (ModelElement) selectedElements.get(0);
            if (elt != null) {
                // The note is created from the "UPDM" module's "Definition" note type, annotates
                // elt and starts with empty content.
                Note note = session.getModel().createNote("UPDM", "Definition", elt, "");
                ModelUtils.setStereotype(note, "Definition");
            }
            // Also committed when elt is null, with nothing changed.
            tr.commit();
        } catch (Exception e) {
            // Catches any exception, including a failed ModelElement cast, logs it, and lets the
            // try-with-resources close the transaction uncommitted.
            DoDAFModule.logService.error(e);
        }
    }
}
