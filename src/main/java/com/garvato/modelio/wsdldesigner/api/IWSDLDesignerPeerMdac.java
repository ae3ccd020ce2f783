package com.garvato.modelio.wsdldesigner.api;

import com.garvato.modelio.api.module.IPeerMdac;

/**
 * API for WSDLDesigner mdac.
 */
public interface IWSDLDesignerPeerMdac extends IPeerMdac {
}
