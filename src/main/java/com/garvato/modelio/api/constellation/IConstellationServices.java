package com.garvato.modelio.api.constellation;

/**
 * Access point to Constellation module services.
 */
public interface IConstellationServices {

}
