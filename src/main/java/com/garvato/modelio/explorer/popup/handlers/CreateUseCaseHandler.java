package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.explorer.util.Messages;

import org.eclipse.core.commands.ExecutionException;

/**
 * Specific command handler to create an IUseCase.
 * <p>The IUseCase element is added to the model selected in the model tree.</p>
 * <p>IUseCase are called "Use case"</p>
 * <p>The created element is directly editable (in-place editing)</p>
 */
public class CreateUseCaseHandler extends CreateCmsElementHandler {

    /**
     * Creates the element and sets a default name.
     */
    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // Create element with correct owner.
        IUseCase usecase = (IUseCase) modellingSession.getModelFactory().createElement(this.metaclass, selectedElement,
                this.dependency);

        // Create default notes.
        try {
            // All six notes share the same localized text. If a note type is not found, the stack
            // trace is printed and the notes after it are skipped, but creation goes on. Notes
            // made before the failure stay, and the stereotype and name are still applied.
            String content = Messages.getString("CreateUseCaseAction.None"); //$NON-NLS-1$
            modellingSession.getModelFactory().createNote("description",
                    usecase, content);
            modellingSession.getModelFactory().createNote("constraint",
                    usecase, content);
            modellingSession.getModelFactory().createNote(
                    "non-functional constraint", usecase, content);
            modellingSession.getModelFactory().createNote("exception",
                    usecase, content);
            modellingSession.getModelFactory().createNote("precondition",
                    usecase, content);
            modellingSession.getModelFactory().createNote("postcondition",
                    usecase, content);

        } catch (NoteTypeNotFoundException e) {
            e.printStackTrace();
        }

        // Create stereotype if needed.
        if (this.stereotype != null) {
            // A missing stereotype raises an ExecutionException, unlike a missing note type. The
            // use case and its notes already exist at that point.
            try {
                IStereotype foundStereotype = modellingSession.getModel()
                        .getProject()
                        .getStereotype(usecase.getClass(), this.stereotype);
                usecase.addExtension(foundStereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }

        // Set default name.
        DefaultNameFactory.setDefaultName(usecase);

        return usecase;
    }

}
