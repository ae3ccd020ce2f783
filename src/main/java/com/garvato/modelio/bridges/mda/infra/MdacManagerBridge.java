package com.garvato.modelio.bridges.mda.infra;

import com.garvato.modelio.api.model.extension.IModule;

/**
 * MDAC manager native services
 */
public class MdacManagerBridge {
	

	/**
	 * Activates the given MDAC
	 * 
	 * @param module the MDAC
	 */
	public static void activateMdac(IModule module) {
		// The module is identified by session and hid/lid only. No metaclass id is sent.
		_activateMdac(module.getSessionId(), module.getHid(), module.getLid());
		
	}
	
	/**
	 * Implementation for {@link #activateMdac(com.garvato.modelio.api.model.extension.IModule)}.
	 */
	private native static void _activateMdac(int sessionId, long hid, long lid);

	
	
	
	
	/**
	 * Deactivates the given MDAC
	 * <p>This method performs MDAC deactivation without checking whether MDAC is safe for that (YOU MUST CHECK BY YOURSELF).
	 * @param module the MDAC
	 */
	public static void deactivateMdac(IModule module) {
		// No safety check happens on this side. Callers must verify that the MDAC can be
		// deactivated first.
		_deactivateMdac(module.getSessionId(), module.getHid(), module.getLid());
		
	}
	
	/**
	 * Implementation for {@link #deactivateMdac(com.garvato.modelio.api.model.extension.IModule)}.
	 */
	private native static void _deactivateMdac(int sessionId, long hid, long lid);

}
