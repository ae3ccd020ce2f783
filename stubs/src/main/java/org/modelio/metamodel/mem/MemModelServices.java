/*
 * Stand-in for the host platform: the model services that the host injects into the parts (IMModelServices),
 * over one in-memory model.
 */
package org.modelio.metamodel.mem;

import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.mmextensions.standard.services.IMModelServices;
import org.modelio.vcore.model.api.IElementNamer;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Metamodel, model factory, finder and element namer of a {@link ModelStore}.
 */
public class MemModelServices implements IMModelServices {
    private final ModelStore store;

    private final IElementNamer namer;

    public MemModelServices(ModelStore store, IElementNamer namer) {
        this.store = store;
        this.namer = namer;
    }

    @Override
    public MMetamodel getMetamodel() {
        return this.store.getMetamodel();
    }

    @Override
    public IStandardModelFactory getModelFactory() {
        return this.store.factory(IStandardModelFactory.class);
    }

    @Override
    public IElementNamer getElementNamer() {
        return this.namer;
    }

    @Override
    public MObject findByRef(MRef ref) {
        return this.store.findByRef(ref);
    }
}
