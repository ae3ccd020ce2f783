package com.garvato.modelio.api.module;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Configuration of a module in a project: its paths and its parameter values.
 */
public interface IMdacConfiguration {
    /**
     * @return the project space directory
     */
    File getProjectSpacePath();

    /**
     * @return the directory holding the module resources (module.xml, res/, ...)
     */
    File getModuleResourcesPath();

    /**
     * @return the module doc path, as files
     */
    List<File> getDocpath();

    /**
     * @return the value of a parameter, null if the module has no such parameter
     */
    String getParameterValue(String name);

    /**
     * Sets the value of an existing parameter.
     * @return false if the module has no such parameter
     */
    boolean setParameterValue(String name, String value);

    /**
     * @return all parameter values by parameter name
     */
    Map<String, String> getParameters();
}
