package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Enumeration of passing mode type.
 */
@UMLMetaclassName("PassingMode")
public enum ObPassingModeEnum {

    /** Input mode. */
    IN, 
    /** Output mode. */
    OUT,
    /** InputOutput mode. */
    INOUT,
}
