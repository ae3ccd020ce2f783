/*
 * Attaches an empty UPDM "Metadata" note to the single selected element and gives it the
 * "Metadata" stereotype through ModelUtils, all inside one modeling transaction. accept permits
 * only single selections, and failures during the edit are logged rather than rethrown.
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
 * Creates a Metadata note on the selected element.
 */
public class CreateMetadata extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if(!super.accept(selectedElements, module)) {
            return false;
        }
        // The base check must pass and exactly one element must be selected, which guarantees that
        // actionPerformed's get(0) finds one.
        return selectedElements.size() == 1;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if(!super.isActiveFor(selectedElements, module)) {
            return false;
        }
        // Activation depends only on the base class.
        return true;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
        try(ITransaction tr = session.createTransaction("Create Metadata Note")){
            ModelElement elt = (ModelElement) selectedElements.get(0);
            if (elt != null) {
                // The note comes from the "UPDM" module's "Metadata" note type, is attached to elt
                // and holds empty text.
                Note note = session.getModel().createNote("UPDM", "Metadata", elt, "");
                ModelUtils.setStereotype(note, "Metadata");
            }
            // Executes even when elt is null, committing no changes.
            tr.commit();
        } catch (Exception e) {
            // Every exception, including a ModelElement cast failure, is logged here, and the
            // try-with-resources closes the transaction uncommitted.
            DoDAFModule.logService.error(e);
        }
    }
}
