/*
 * Keeps one lazily created shared instance that records the module resources directory from
 * setJMDAC and builds image file paths beneath it.
 */
package com.garvato.modelio.soamldesigner.util;

import com.garvato.modelio.api.mdac.IMdac;

public class ResourcesManager {

	private static ResourcesManager instance;
	private String absolutePath;
	
	private ResourcesManager(){
	}
	
	
	public static ResourcesManager instance(){
		if(instance == null){
			instance = new ResourcesManager();
		}
		return instance;
	}
	
	public void setJMDAC(IMdac mdac)
	{
		absolutePath = mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath();
	}
	
	
	public String getImage(String image)
	{
		// Before setJMDAC runs, the path begins with the text null.
		return absolutePath+"/res/bmp/"+image;
	}
}
