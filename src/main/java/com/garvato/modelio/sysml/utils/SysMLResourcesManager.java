package com.garvato.modelio.sysml.utils;

import com.garvato.modelio.api.mdac.IMdac;

/**
 * Paths of the SysML module resources, in the module folder of the project.
 */
public class SysMLResourcesManager {

    private static SysMLResourcesManager instance;

    /**
     * Null until setJMDAC is called.
     */
    private String absolutePath;

    private SysMLResourcesManager() {
    }

    public static SysMLResourcesManager getInstance() {
        if (instance == null) {
            instance = new SysMLResourcesManager();
        }
        return instance;
    }

    public void setJMDAC(IMdac mdac) {
        this.absolutePath = mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath();
    }

    /**
     * @return the path of an image of the module's res/bmp folder
     */
    public String getImage(String image) {
        return this.absolutePath + "/res/bmp/" + image;
    }
}
