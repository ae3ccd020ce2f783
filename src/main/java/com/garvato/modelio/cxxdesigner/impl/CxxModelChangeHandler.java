/*
 * Reacts to model change events by passing created, updated and moved elements to per-element
 * handlers obtained from a factory, all inside one transaction. Creations are processed first.
 * Updates and moves are then merged into one set, so an element both updated and moved is handled
 * once. The transaction is committed only when a handler reports work; otherwise, or on a general
 * exception, it is rolled back. Open editors are reloaded after every event.
 */
package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.change.IElementMovedEvent;
import com.garvato.modelio.api.model.change.IModelChangeEvent;
import com.garvato.modelio.api.model.change.IModelChangeHandler;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.impl.editor.CxxEditionManager;
import com.garvato.modelio.cxxdesigner.impl.events.EventHandlerFactory;
import com.garvato.modelio.cxxdesigner.impl.events.IEventHandler;

import java.util.Set;
import java.util.TreeSet;

public class CxxModelChangeHandler implements IModelChangeHandler {

    private IMdac mdac;

    /**
     * Supplies an event handler for a given element, or null when the element needs none.
     */
    private EventHandlerFactory factory = new EventHandlerFactory();

    private CxxModelChangeHandler() {

    }

    public CxxModelChangeHandler(IMdac mdac) {
        this();
        this.mdac = mdac;
    }

    @Override
    public void handleModelChange(IModelingSession session, IModelChangeEvent event) {
        ITransaction t = session.createTransaction("Cxx handleModelChange");
        try {
            boolean hasDoneWork = false;

            // A TreeSet removes duplicates between update and move events, but it requires the
            // elements to be mutually comparable; otherwise adding them throws.
            Set<IElement> updatedElements = new TreeSet<IElement>();

            updatedElements.addAll(event.getUpdateEvents());

            for (IElementMovedEvent moveEvent : event.getMoveEvents()) {
                IElement movedElement = moveEvent.getMovedElement();
                updatedElements.add(movedElement);
            }

            for (IElement createdElement : event.getCreationEvents()) {
                IElementStatus status = createdElement.getElementStatus();
                // Creations of invalid elements, or of elements with no status or a non-modifiable
                // status, are skipped.
                if (!createdElement.isValid() || (status == null) || !status.isModifiable()) {
                    continue;
                }

                IEventHandler eventHandler = factory.getEventHandler(createdElement);
                if (eventHandler != null) {
                    // Using | rather than || keeps calling handleCreate for the remaining elements
                    // after one has already reported work.
                    hasDoneWork = hasDoneWork | eventHandler.handleCreate(session, mdac);
                }
            }

            for (IElement updatedElement : updatedElements) {
                IElementStatus status = updatedElement.getElementStatus();
                // Config parameters pass even when not modifiable; any other element must be valid
                // and carry a modifiable status.
                if (!updatedElement.isValid() ||
                        (!(updatedElement instanceof IConfigParam) && ((status == null) || !status.isModifiable()))) {
                    continue;
                }

                IEventHandler eventHandler = factory.getEventHandler(updatedElement);
                if (eventHandler != null) {
                    hasDoneWork = hasDoneWork | eventHandler.handleUpdate(session, mdac);
                }
            }

            // Committing clears t so the finally block does not roll back; when no handler
            // reported work, t stays set and is rolled back there.
            if (hasDoneWork) {
                session.commit(t);
                t = null;
            }
        } catch (InvalidTransactionException e) {
            Modelio.err.println("An error occured during the automatic model update");
            // On an invalid transaction, t is dropped without a rollback attempt.
            t = null;
        } catch (Exception e) {
            Modelio.err.println("An error occured during the automatic model update");
            e.printStackTrace(Modelio.err);
        } finally {
            if (t != null) {
                session.rollback(t);
            }
        }

        // Editors are reloaded whether the transaction was committed, rolled back or dropped.
        CxxEditionManager.getInstance().reloadAllEditors();
    }

}
