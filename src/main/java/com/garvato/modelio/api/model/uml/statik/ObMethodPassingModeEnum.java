package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Enumeration of method passing mode type.
 */
@UMLMetaclassName("MethodPassingMode")
public enum ObMethodPassingModeEnum {

    /** Input mode. */
    METHOD_IN, 
    /** Output mode. */
    METHOD_OUT,
}
