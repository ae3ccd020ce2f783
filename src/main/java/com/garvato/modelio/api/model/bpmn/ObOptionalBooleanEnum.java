/*
 * Defines a three-valued boolean: false, true or undefined.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObOptionalBooleanEnum {

    OFalse, 
    OTrue, 
    OUndefined;
}
