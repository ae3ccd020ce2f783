/*
 * Lists the two pin passing modes, in pin and out pin.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Enumeration : PinPassingMode<br>
 */
@UMLMetaclassName("PinPassingMode")
public enum ObPinPassingModeEnum {
    IN_PIN,
    OUT_PIN
}
