package com.garvato.modelio.api.module.mda;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * MDA elements instances are proxies acting as plugin mda object and they will basically
 * have the same life cycle.
 */
public interface IMdaProxy {

    /**
     * @return the model element behind this proxy.
     */
    MObject getElement();
}
