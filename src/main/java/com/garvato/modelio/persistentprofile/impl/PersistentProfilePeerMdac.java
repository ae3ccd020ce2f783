/*
 * Exposes this module to other modules through a peer facade. Each of the configuration, name,
 * description and version accessors forwards to the owning PersistentProfileMdac passed to the
 * constructor. addPersistentTags applies the RootDataModel stereotype to the given package through
 * StereotypeUtils.
 */
package com.garvato.modelio.persistentprofile.impl;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.persistentprofile.api.IPersistentProfilePeerMdac;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

public class PersistentProfilePeerMdac implements IPersistentProfilePeerMdac 
{
	/**
	 * The owning module is set by the constructor and is the target of every delegating accessor.
	 */
	private PersistentProfileMdac module = null;

	public PersistentProfilePeerMdac(PersistentProfileMdac module)
	{
		this.module = module;
	}
	
	@Override
	public IMdacConfiguration getConfiguration() 
	{
		return module.getConfiguration();
	}

	public String getDescription() 
	{
		return module.getDescription();
	}

	@Override
	public String getName() 
	{
		return module.getName();
	}

	public Version getVersion() 
	{
		return module.getVersion();
	}

	void init()
	{

	}
	
	@Override
	public void addPersistentTags(IPackage root)
	{
		// The stereotype is applied by name, so the package is marked as a root data model.
		StereotypeUtils.addStereotype("RootDataModel", root);
	}

}
