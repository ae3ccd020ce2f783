/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.model;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * The model of a session: finds its objects and creates new ones.
 */
public interface IModel {
    /**
     * @param ref a reference
     * @return the object, null if none
     */
    MObject findByRef(MRef ref);

    /**
     * @param mc a metaclass
     * @param uuid an identifier
     * @return the object of that metaclass (or a sub metaclass), null if none
     */
    MObject findById(MClass mc, String uuid);

    /**
     * @param metaclass a metaclass interface
     * @param uuid an identifier
     * @return the object of that metaclass (or a sub metaclass), null if none
     */
    <T extends MObject> T findById(Class<T> metaclass, String uuid);

    /**
     * @param mc a metaclass
     * @return all the objects of that metaclass and its sub metaclasses
     */
    Collection<MObject> findByClass(MClass mc);

    /**
     * @param name a metaclass name, simple or qualified
     * @return the metaclass, null if unknown
     */
    MClass getMClass(String name);

    /**
     * @param mc a metaclass
     * @return a new object of that metaclass
     */
    MObject createObject(MClass mc);

    /**
     * @param factoryInterface a model factory interface
     * @return the factory
     */
    <F> F getModelFactory(Class<F> factoryInterface);

    IGenericFactory getGenericFactory();
}
