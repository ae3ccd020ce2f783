package com.garvato.modelio.updm.impl;

import com.garvato.modelio.api.license.LmxLicenseInfos;
import com.garvato.modelio.liblmx.FeatureInfos;
import com.garvato.modelio.liblmx.LicenseChecker;

import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

/**
 * Life cycle handler of the UPDM module. It also answers for the module's licence infos.
 */
public class UPDMSession extends DefaultModuleLifeCycleHandler {

	public UPDMSession(UPDMModule module) {
		super(module);
	}

	/**
	 * Logs the module name and version; the module's own log service is set by then.
	 */
	@Override
	public boolean start() throws ModuleException {
		UPDMModule.logService.info("Start of " + this.module.getName() + " " + this.module.getVersion());
		return super.start();
	}

	/**
	 * The licence infos of the module's feature, as the licence layer reports them for the module
	 * name and its major/minor version; null when the licence layer knows no such feature.
	 */
	public ILicenseInfos getLicenseInfos() {
		Version version = this.module.getVersion();
		FeatureInfos infos = LicenseChecker.getFeatureInfos(this.module.getName(), version.getMajorVersion(), version.getMinorVersion());
		return infos != null ? new LmxLicenseInfos(infos) : null;
	}
}
