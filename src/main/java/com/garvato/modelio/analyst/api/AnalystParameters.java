/*
 * Declares an empty public interface with no constants or methods.
 */
package com.garvato.modelio.analyst.api;

public interface AnalystParameters {
    
}
