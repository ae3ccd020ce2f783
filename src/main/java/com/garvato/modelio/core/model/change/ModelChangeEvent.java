/*
 * Wraps a native change event and converts its raw element arrays into Java objects only when each
 * getter is first called. Each of the four getters checks its cached field, builds the result from
 * the native event on first use, and returns that same object on later calls. Move and delete
 * entries come from two native arrays, the elements and their old parents, which are joined by
 * index.
 */
package com.garvato.modelio.core.model.change;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.internal.core.model.ElementDeletedEvent;
import com.garvato.modelio.core.internal.core.model.ElementMovedEvent;
import com.garvato.modelio.core.jni.INativeModelChangeEvent;

/**
 * Event produced by a model change, lazily built from a native event.
 */
public class ModelChangeEvent implements IModelChangeEvent {

    /**
     * Source of every list and array built below; it is queried only on first access.
     */
    private INativeModelChangeEvent nativeModelChangeEvent = null;

    /**
     * @return a fully instantiated creation events list.
     */
    @Override
    public ObList<IElement> getCreationEvents() {
        if (creationEvents == null) {
            // After this first build, later calls return the same list and do not query the native
            // event again.
            creationEvents = new ObList<IElement>(this.nativeModelChangeEvent.getCreationEvents());
        }
        return creationEvents;
    }

    /**
     * @return a fully instantiated update events list.
     */
    @Override
    public ObList<IElement> getUpdateEvents() {
        if (updateEvents == null) {
            updateEvents = new ObList<IElement>(this.nativeModelChangeEvent.getUpdateEvents());
        }
        return updateEvents;
    }

    /**
     * @return a fully instantiated array of move events.
     */
    @Override
    public IElementMovedEvent[] getMoveEvents() {
        if (moveEvents == null) {
            // Both arrays are read before any check, so a failure in either native call leaves
            // moveEvents unbuilt.
            IElement[] movedElements = this.nativeModelChangeEvent.getMovedElementsEvents();
            IElement[] movedOldParentElements = this.nativeModelChangeEvent.getMovedOldParentsEvents();

            // Elements and old parents are paired by position, so the lengths must match. If they
            // differ, an exception is thrown before anything is cached, and the next call tries
            // again.
            if (movedElements.length != movedOldParentElements.length) {
                throw new NullPointerException("ModelChangeEvent : the jni part is corrupted.");
            }

            moveEvents = new IElementMovedEvent[movedElements.length];

            for (int i = 0; i < movedElements.length; i++) {
                // Example: moved elements [A, B] with old parents [P, Q] give the events (A, P)
                // and (B, Q).
                moveEvents[i] = new ElementMovedEvent(movedElements[i], movedOldParentElements[i]);
            }
        }
        return moveEvents;
    }

    /**
     * @return a fully instantiated array of delete events.
     */
    @Override
    public IElementDeletedEvent[] getDeleteEvents() {

        if (deleteEvents == null) {
            IElement[] deletedElements = this.nativeModelChangeEvent.getDeletedElementsEvents();
            IElement[] deletedOldParentElements = this.nativeModelChangeEvent.getDeletedOldParentsEvents();

            // Same index pairing rule as for moves: unequal lengths abort without caching.
            if (deletedElements.length != deletedOldParentElements.length) {
                throw new NullPointerException("ModelChangeEvent : the jni part is corrupted.");
            }

            deleteEvents = new IElementDeletedEvent[deletedElements.length];

            for (int i = 0; i < deletedElements.length; i++) {
                deleteEvents[i] = new ElementDeletedEvent(deletedElements[i], deletedOldParentElements[i]);
            }
        }

        return deleteEvents;
    }

    private ObList<IElement> creationEvents;
    private ObList<IElement> updateEvents;
    /**
     * Null means not yet built. An empty native array caches a zero-length array, which is not
     * rebuilt.
     */
    private IElementMovedEvent[] moveEvents = null;
    private IElementDeletedEvent[] deleteEvents = null;

    /**
     * Constructs a model change event given a JNI native event.
     * @param nativeModelChangeEvent
     *            the native event.
     */
    public ModelChangeEvent(INativeModelChangeEvent nativeModelChangeEvent) {
        // Only stores the native event; no list or array exists until its getter runs.
        this.nativeModelChangeEvent = nativeModelChangeEvent;
    }
}
