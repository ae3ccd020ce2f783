/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.model;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creates model objects of any metaclass.
 */
public interface IGenericFactory {
    /**
     * Creates an object and makes it a part of the owner, through the first composition of the owner's metaclass that
     * accepts it.
     * @throws IllegalArgumentException if no composition of the owner accepts it
     */
    <T extends MObject> T create(Class<T> metaclass, MObject owner);
}
