package com.garvato.modelio.csdesigner.utils;

/**
 * Holds the resources folder of the module, set by the session when the module is selected and
 * started.
 */
public class RessourceLoader {
    private static RessourceLoader instance = new RessourceLoader();

    private String path = "";

    public static RessourceLoader getInstance() {
        return instance;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
