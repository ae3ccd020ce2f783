/*
 * Marks a module parameter as a directory path. Storing the value and falling back to the default
 * are left to ParameterModel.
 */
package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.module.IMdacConfiguration;

/**
 * Module parameter whose value is a directory path.
 */
public class DirectoryParameterModel extends ParameterModel {

    public DirectoryParameterModel(IMdacConfiguration configuration, String name, String label, String description, String defaultValue) {
        super(configuration, name, label, description, defaultValue);
    }
}
