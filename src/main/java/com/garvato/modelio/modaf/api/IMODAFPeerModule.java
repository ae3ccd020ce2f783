package com.garvato.modelio.modaf.api;

import org.modelio.api.module.IPeerModule;

/**
 * Peer interface of the MODAF module
 */
public interface IMODAFPeerModule extends IPeerModule {
	
	/**
	 * Module name; interface fields are implicitly public, static and final.
	 */
	static final String MODULE_NAME = "MODAF";
	

}
