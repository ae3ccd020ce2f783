package com.garvato.modelio.wsdldesigner.api;

/**
 * WSDLDesigner note types.
 */
public interface WSDLDesignerNoteTypes {

    /**
     * Modelio type : WSDL Extention Text Display name : WSDL Extention Text.
     */
    String WSDLEXTENTION_WSDL_EXTENTION_TEXT = "wsdl.extention.text";
}
