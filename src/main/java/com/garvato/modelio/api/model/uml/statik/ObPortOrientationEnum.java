package com.garvato.modelio.api.model.uml.statik;

/**
 * Enumeration of port orientation type.
 */
public enum ObPortOrientationEnum {

    /** Not defined. */
    PortNone, 
    /** Input. */
    PortIn, 
    /** Output. */
    PortOut, 
    /** Input/Output. */
    PortInout}
