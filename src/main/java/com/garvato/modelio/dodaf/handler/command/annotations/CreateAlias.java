/*
 * Attaches an empty UPDM "Alias" note to the one selected element and applies the matching
 * stereotype through ModelUtils, inside a single modeling transaction. accept limits the command
 * to single selections, and any failure during the edit is logged.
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
 * Creates an Alias note on the selected element.
 */
public class CreateAlias extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if(!super.accept(selectedElements, module)) {
            return false;
        }
        // Besides the base check, exactly one element must be selected, which guarantees that
        // get(0) in actionPerformed finds an element.
        return selectedElements.size() == 1;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if(!super.isActiveFor(selectedElements, module)) {
            return false;
        }
        // Adds no condition beyond the base class check.
        return true;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
        try (ITransaction tr = session.createTransaction("Create Alias Note")) {
            ModelElement elt = (ModelElement) selectedElements.get(0);
            if (elt != null) {
                // The arguments are the owning module "UPDM", the note type "Alias", the annotated
                // element and empty content.
                Note note = session.getModel().createNote("UPDM", "Alias", elt, "");
                ModelUtils.setStereotype(note, "Alias");
            }
            // Committed even when elt is null, in which case the transaction holds no changes.
            tr.commit();
        } catch (Exception e) {
            // Any exception is logged here, including a ClassCastException when the selection is
            // not a ModelElement. The try-with-resources then closes the transaction without
            // committing it.
            DoDAFModule.logService.error(e);
        }
    }
}
