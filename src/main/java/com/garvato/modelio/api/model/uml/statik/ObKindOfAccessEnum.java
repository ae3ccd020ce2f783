package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Enumeration of access type.
 */
@UMLMetaclassName("KindOfAccess")
public enum ObKindOfAccessEnum {

    /** Read only access. */
    READ, 
    /** Write only access. */
    WRITE,
    /** Read/Write access. */
    READ_WRITE,
    /** No access. */
    ACCES_NONE,
}
