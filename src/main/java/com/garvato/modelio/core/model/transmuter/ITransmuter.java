package com.garvato.modelio.core.model.transmuter;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Replaces an element by a new element of another metaclass, created at the same place and taking
 * over what the old element held.
 */
public interface ITransmuter {
    /**
     * Tells whether the transmutation can be done.
     * 
     * @return true if {@link #Transmute()} may be called.
     */
    boolean canTransmute();

    /**
     * Creates the new element. Must be called inside a transaction.
     * 
     * @return the new element, or null when it could not be placed under the old element's owner.
     */
    IElement Transmute();
}
