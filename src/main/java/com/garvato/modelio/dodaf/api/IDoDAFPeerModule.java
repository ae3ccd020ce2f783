/*
 * Peer interface for the module, exposing its registered name as a constant.
 */
package com.garvato.modelio.dodaf.api;

import org.modelio.api.module.IPeerModule;

public interface IDoDAFPeerModule extends IPeerModule {

    public static final String MODULE_NAME = "DODAF";
}
