/*
 * Defines three transaction methods: compensate, store and image.
 */
package com.garvato.modelio.api.model.bpmn;

public enum ObTransactionMethodEnum {

    compensateTransaction, 
    storeTransaction, 
    imageTransaction;
}
