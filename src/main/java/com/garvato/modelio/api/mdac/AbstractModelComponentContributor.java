package com.garvato.modelio.api.mdac;

import com.garvato.modelio.api.mc.IModelComponentContributor;

/**
 * Base class of the module contributions to model components.
 */
public abstract class AbstractModelComponentContributor implements IModelComponentContributor {

    protected final IMdac mdac;

    public AbstractModelComponentContributor(IMdac mdac) {
        this.mdac = mdac;
    }

    public IMdac getMdac() {
        return this.mdac;
    }
}
