package org.modelio.api.module.license;

import java.util.Date;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.license.ILicenseInfos} (not in this repo): only what the parts call.
 */
public interface ILicenseInfos {
    enum Status {
        VALID, TRIAL_VALID, EXPIRED, TRIAL_EXPIRED, FREE, NO_LICENSE, UNDEFINED
    }

    Status getStatus();

    /**
     * @return the expiry date, or null for none.
     */
    Date getDate();

    String getType();
}
