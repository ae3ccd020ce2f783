package com.garvato.modelio.updm.api;

import org.modelio.api.module.IPeerModule;

/**
 * Peer API of this module, which other modules look up by MODULE_NAME.
 */
public interface IUPDMPeerModule extends IPeerModule {

	/**
	 * To facilitate access to this Module's API from other modules,
	 * the name of the module should be saved under the constant MODULE_NAME
	 */

	public static final String MODULE_NAME = "UPDM";
}
