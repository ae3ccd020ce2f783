package com.garvato.modelio.analyst.api;

/**
 * Stereotypes defined in Analyst module.
 */
public interface AnalystStereotypes {
   
}
