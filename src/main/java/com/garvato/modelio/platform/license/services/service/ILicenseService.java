package com.garvato.modelio.platform.license.services.service;

/**
 * Tells which licensed features the running application may use.
 */
public interface ILicenseService {

    /**
     * @param feature the feature name, e.g. "Impact-EE"
     * @return true only when the configured license provider grants the feature
     */
    boolean isActivated(String feature);

}
