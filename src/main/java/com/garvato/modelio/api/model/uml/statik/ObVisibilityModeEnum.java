package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Enumeration of visibility mode type.
 */
@UMLMetaclassName("VisibilityMode")
public enum ObVisibilityModeEnum {

    /** Public access. */
    PUBLIC, 
    /** Protected access. */
    PROTECTED,
    /** Private access. */
    PRIVATE, 
    /** Undefined access. */
    VISIBILITY_UNDEFINED,
    /** Package access. */
    PACKAGE_VISIBILITY,
}
