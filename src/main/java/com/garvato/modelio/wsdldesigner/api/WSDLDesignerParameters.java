package com.garvato.modelio.wsdldesigner.api;

/**
 * High Level parameters for WSDLDesigner module.
 */
public interface WSDLDesignerParameters {

    // No key for now...
}
