package com.garvato.modelio.module.studio.api;

/**
 * Definition of module parameters.
 */
public interface ModelioStudioParameters {
}
