/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.mmextensions.standard.services): only the members that the parts call.
 */
package org.modelio.metamodel.mmextensions.standard.services;

import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.vcore.model.api.IElementNamer;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Model services: metamodel, model factory and element namer of a session.
 */
public interface IMModelServices {
    MMetamodel getMetamodel();

    IStandardModelFactory getModelFactory();

    IElementNamer getElementNamer();

    MObject findByRef(MRef ref);
}
