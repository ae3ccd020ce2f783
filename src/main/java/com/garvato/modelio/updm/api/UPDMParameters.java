package com.garvato.modelio.updm.api;

/**
 * This interface holds the public constants for the UPDM parameters.
 */
public interface UPDMParameters {

}
