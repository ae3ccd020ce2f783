package com.garvato.modelio.togafarchitect.api;

import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Peer of the TogafArchitect module, as other modules find it through the module service.
 */
public interface ITogafArchitectPeerMdac extends IPeerMdac {
}
