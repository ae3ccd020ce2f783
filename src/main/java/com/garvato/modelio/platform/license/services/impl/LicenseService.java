package com.garvato.modelio.platform.license.services.impl;

import com.garvato.modelio.liblmx.LicenseChecker;
import com.garvato.modelio.liblmx.LicenseManager;
import com.garvato.modelio.platform.license.services.service.ILicenseService;

/**
 * {@link ILicenseService} over the LM-X license manager.
 * <p>
 * A feature is asked to the LM-X checker only once a license provider is configured, that is once
 * {@link LicenseManager#initialize(java.nio.file.Path)} loaded the native libraries and
 * {@link LicenseManager#activate(String)} accepted a provider. Before that no feature is activated.
 * </p>
 */
public class LicenseService implements ILicenseService {

    @Override
    public boolean isActivated(String feature) {
        if (LicenseManager.getInstance().getConfiguredProvider() == null) {
            return false;
        }
        return LicenseChecker.isActivated(feature);
    }

}
