/*
 * Declares what other modules may call on this module: its peer facade, which adds persistent tags
 * to a package.
 */
package com.garvato.modelio.persistentprofile.api;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.module.IPeerMdac;

public interface IPersistentProfilePeerMdac extends IPeerMdac {
	public abstract void addPersistentTags(IPackage root);
	
}
