/*
 * Lazily created singleton that builds absolute paths of module resource files; setJMDAC must run
 * first, because getImage and getRamc both read the resources folder through the stored module.
 */
package com.garvato.modelio.xsddesigner.utils;

import com.garvato.modelio.api.mdac.IMdac;

public class ResourcesManager {

    private static ResourcesManager instance = null;

    private IMdac mdac;

    private ResourcesManager() {

    }

    public static ResourcesManager instance() {
        if (instance == null)
            instance = new ResourcesManager();
        return instance;
    }

    public void setJMDAC(IMdac _mdac) {
        mdac = _mdac;
    }

    public String getImage(String image) {
        // For example, "a.png" gives the resources folder followed by /res/bmp/a.png.
        return getResourcesPath() + "/res/bmp/" + image;
    }

    /**
     * Model components shipped with the module lie in its res/ramc folder.
     */
    public String getRamc(String ramc) {
        return getResourcesPath() + "/res/ramc/" + ramc;
    }

    private String getResourcesPath() {
        return mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath();
    }
}
