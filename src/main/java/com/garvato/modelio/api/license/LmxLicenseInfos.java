/*
 * Turns the license type, time status and LMX status of one LMX feature into a Modelio license
 * status and date, worked out once in the constructor and kept in final fields. The getters only
 * read those fields back, and the type is always "LMX".
 */
package com.garvato.modelio.api.license;

import com.garvato.modelio.liblmx.FeatureInfos;
import com.xformation.lmx.LMX_STATUS;

import java.util.Date;

import org.modelio.api.module.license.ILicenseInfos;

/**
 * Implements {@link ILicenseInfos} from one
 * LMX feature
 */
public class LmxLicenseInfos implements ILicenseInfos {

    private final Status status;
    private final Date date;
    private static final String PROVIDER = "LMX";

    /**
     * Initialize the license with the FeatureInfos
     * @param finfo
     * 			FeatureInfos from LMX
     */
    public LmxLicenseInfos(final FeatureInfos finfo) {
        // The outer switch chooses by license type, and every branch sets both final fields
        // exactly once, which Java requires before the constructor ends.
        switch (finfo.getLicenseType()) {
	        case LOCAL:
	        case NETWORK:
	        case BORROW:
	        case GRACE:
	            // For local, network, borrowed and grace licenses the time status decides: LIMITED
	            // gives VALID with the end date, UNLIMITED gives VALID with no date, and EXPIRED
	            // keeps the end date.
	            switch (finfo.getTimeStatus()) {
		            case LIMITED:
		                status = ILicenseInfos.Status.VALID;
		                date = finfo.getEndDate();
		                break;
		            case UNLIMITED:
		                status = ILicenseInfos.Status.VALID;
		                date = null;
		                break;
		            case EXPIRED:
		                status = ILicenseInfos.Status.EXPIRED;
		                date = finfo.getEndDate();
		                break;
		            default:
		                status = ILicenseInfos.Status.UNDEFINED;
		                date = null;
		                break;
	            }
	            break;
	        case TRIAL:
	            // Any trial time status other than LIMITED, including UNLIMITED, is reported as
	            // TRIAL_EXPIRED, still with the end date.
	            if(finfo.getTimeStatus() == FeatureInfos.TimeStatus.LIMITED) {
		                status = ILicenseInfos.Status.TRIAL_VALID;
		                date = finfo.getEndDate();
		            }
	            else {
	                status = ILicenseInfos.Status.TRIAL_EXPIRED;
	                date = finfo.getEndDate();
	            }
	            break;
	        case FREE:
	            status = ILicenseInfos.Status.FREE;
	            date = null;
	            break;
	        case UNDEFINED:
	            // An undefined type is read as having no license only when LMX reported the
	            // feature as not found; any other LMX status gives UNDEFINED.
	            if (finfo.getStatus() == LMX_STATUS.LMX_FEATURE_NOT_FOUND) {
	                status = ILicenseInfos.Status.NO_LICENSE;
	                date =  null;
	            }
	            else {
	                status = ILicenseInfos.Status.UNDEFINED;
	                date = null;
	            }
	            break;
	        default:
	            status = ILicenseInfos.Status.UNDEFINED;
	            date = null;
	            break;
        }
    }

    @Override
    public String getType() {
        return PROVIDER;
    }

    @Override
    public Date getDate() {
        // Null for unlimited, free, undefined and missing licenses, and for unknown time statuses.
        return this.date;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

}
