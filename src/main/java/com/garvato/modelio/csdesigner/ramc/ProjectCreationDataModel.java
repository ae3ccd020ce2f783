package com.garvato.modelio.csdesigner.ramc;

import java.io.File;

/**
 * What the RAMC project dialog asks: the name of the model component and of its C# library, its
 * version and description. The resources folder of the module is kept for the creator.
 */
public class ProjectCreationDataModel {
    private final File resources;

    private String name = "";

    private String version = "1.0.00";

    private String description = "";

    public ProjectCreationDataModel(File resources) {
        this.resources = resources;
    }

    public File getResources() {
        return this.resources;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name.trim();
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version.trim();
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * A name that can be a C# identifier and a version of numbers separated by dots.
     */
    public boolean isValid() {
        return this.name.matches("[A-Za-z_][A-Za-z0-9_]*") && this.version.matches("\\d+(\\.\\d+)*");
    }
}
