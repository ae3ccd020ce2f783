package com.garvato.modelio.analyst.api;

/**
 * Tag types defined in Analyst module.
 */
public interface AnalystTagTypes {

}
