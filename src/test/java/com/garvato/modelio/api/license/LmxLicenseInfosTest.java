package com.garvato.modelio.api.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.garvato.modelio.liblmx.FeatureInfos;
import com.garvato.modelio.liblmx.LicenseChecker;

import org.junit.Test;
import org.modelio.api.module.license.ILicenseInfos;

/**
 * The licence information a module shows, built from the LM-X feature the licence layer reports.
 * The licence layer has no native LM-X library here, so it grants no feature.
 */
public class LmxLicenseInfosTest {

    @Test
    public void aFeatureTheLicenceLayerDoesNotGrantShowsNoLicence() {
        try {
            LicenseChecker.getFeatureInfos("ModelerModule", 1, 0);
            fail("the licence layer reported a feature without its native library");
        } catch (UnsatisfiedLinkError refused) {
            // the check stays in force
        }

        // the feature as the licence layer reports one it cannot find: status LMX_FEATURE_NOT_FOUND, type undefined
        FeatureInfos notFound = new FeatureInfos("ModelerModule", 1, 0, 1, -3, null, -1, "", "", 0, 0);
        LmxLicenseInfos infos = new LmxLicenseInfos(notFound);
        assertEquals(ILicenseInfos.Status.NO_LICENSE, infos.getStatus());
        assertNull(infos.getDate());
        assertEquals("LMX", infos.getType());
    }

    @Test
    public void expiredAndUndefinedFeaturesKeepTheirState() {
        FeatureInfos expired = new FeatureInfos("f", 1, 0, 0, -1, "2020-01-01 23:48", 0, "", "", 0, 0);
        LmxLicenseInfos infos = new LmxLicenseInfos(expired);
        assertEquals(ILicenseInfos.Status.EXPIRED, infos.getStatus());
        assertEquals(expired.getEndDate(), infos.getDate());

        // a trial that is not time limited is over, and keeps its end date
        FeatureInfos trial = new FeatureInfos("f", 1, 0, 0, -2, "2020-01-01 23:48", 4, "", "", 0, 0);
        infos = new LmxLicenseInfos(trial);
        assertEquals(ILicenseInfos.Status.TRIAL_EXPIRED, infos.getStatus());
        assertEquals(trial.getEndDate(), infos.getDate());

        // an undefined type the licence layer did not report as not found stays undefined
        assertEquals(ILicenseInfos.Status.UNDEFINED, new LmxLicenseInfos(new FeatureInfos("f", 1, 0, -1, -3, null, -1, "", "", 0, 0)).getStatus());
        // an undefined time status of a local licence too
        assertEquals(ILicenseInfos.Status.UNDEFINED, new LmxLicenseInfos(new FeatureInfos("f", 1, 0, 0, -3, null, 0, "", "", 0, 0)).getStatus());
    }
}
