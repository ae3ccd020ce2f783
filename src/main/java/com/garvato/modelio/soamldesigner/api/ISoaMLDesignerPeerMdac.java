package com.garvato.modelio.soamldesigner.api;

import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Peer of the SoaMLDesigner module, as other modules find it through the module service.
 */
public interface ISoaMLDesignerPeerMdac extends IPeerMdac {
}
