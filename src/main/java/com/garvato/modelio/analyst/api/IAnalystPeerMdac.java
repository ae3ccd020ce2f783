package com.garvato.modelio.analyst.api;

import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Peer module interface of the Analyst module.
 */
public interface IAnalystPeerMdac extends IPeerMdac {

    /**
     * Initialisation entry point that callers holding this peer interface can invoke.
     */
    public void init();
}
