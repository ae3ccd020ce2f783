package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.module.IMdacConfiguration;

/**
 * Module parameter whose value is a file path.
 */
public class FileParameterModel extends ParameterModel {

    public FileParameterModel(IMdacConfiguration configuration, String name, String label, String description, String defaultValue) {
        super(configuration, name, label, description, defaultValue);
    }
}
