package com.garvato.modelio.updm.api;

/**
 * This interface holds the public constants for the UPDM tag types.
 */
public interface UPDMTagTypes {
}
