/*
 * Defines four multi-instance behaviors: none, one, all and complex.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObMultiInstanceBehaviorEnum {

    NoneBehavior, 
    OneBehavior, 
    AllBehavior, 
    ComplexBehavior;
}
