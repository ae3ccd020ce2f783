package com.garvato.modelio.analyst.api;

/**
 * Note types defined in Analyst module.
 */
public interface AnalystNoteTypes {



}
