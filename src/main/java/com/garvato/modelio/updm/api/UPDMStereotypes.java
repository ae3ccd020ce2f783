package com.garvato.modelio.updm.api;

/**
 * This interface holds the public constants for the UPDM stereotypes.
 */
public interface UPDMStereotypes {
}
