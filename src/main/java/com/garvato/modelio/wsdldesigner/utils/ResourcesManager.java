/*
 * Lazily created singleton that maps an image file name to its absolute path under the module's
 * resources directory.
 */
package com.garvato.modelio.wsdldesigner.utils;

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

    /**
     * setJMDAC must be called first; "a.bmp" becomes the resources path followed by
     * "/res/bmp/a.bmp".
     */
    public String getImage(String image) {
        String path = mdac.getConfiguration().getModuleResourcesPath()
                .getAbsolutePath();
        return path + "/res/bmp/" + image;
    }
}
