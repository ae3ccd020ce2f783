/*
 * Holds one shared IMdac and reads its configuration to give named parameter values and the
 * absolute module resources path.
 */
package com.garvato.modelio.analyst.impl.utils;

import com.garvato.modelio.api.mdac.IMdac;

public class ResourcesManager {

	private static ResourcesManager INSTANCE;

	/**
	 * Starts null, so setMdac must run before getRessource or getMdacPath, since both dereference
	 * it.
	 */
	private IMdac mdac;

	private ResourcesManager() {
		//empty
	}

	public static ResourcesManager getInstance() {
		if (INSTANCE == null)
			INSTANCE = new ResourcesManager();
		return INSTANCE;
	}

	public String getRessource(String name) {
		return mdac.getConfiguration().getParameterValue(name);
	}

	public void setMdac(IMdac m) {
		this.mdac = m;
	}

	public String getMdacPath() {
		return mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath();
	}
	
}
