package com.garvato.modelio.auth;

import java.util.Date;

import org.modelio.api.module.license.ILicenseInfos;

/**
 * Turns the FeatureInfos of a module's feature into the ILicenseInfos the module reports.
 */
public class LicenseInfosBuilder {
	private static final String PROVIDER = "AUTH";

	private LicenseInfosBuilder() {
	}

	/**
	 * A granted licence is VALID (TRIAL_VALID for a trial); a refused one whose end date is past
	 * is EXPIRED (TRIAL_EXPIRED), any other refusal NO_LICENSE.
	 */
	public static ILicenseInfos getInfos(FeatureInfos infos) {
		final Date date = infos.getEndDate();
		final ILicenseInfos.Status status;
		if (infos.getLicenseState() == 0)
			status = infos.isTrial() ? ILicenseInfos.Status.TRIAL_VALID : ILicenseInfos.Status.VALID;
		else if (date != null && date.before(new Date()))
			status = infos.isTrial() ? ILicenseInfos.Status.TRIAL_EXPIRED : ILicenseInfos.Status.EXPIRED;
		else
			status = ILicenseInfos.Status.NO_LICENSE;

		return new ILicenseInfos() {
			@Override
			public Status getStatus() {
				return status;
			}

			@Override
			public Date getDate() {
				return date;
			}

			@Override
			public String getType() {
				return PROVIDER;
			}
		};
	}
}
