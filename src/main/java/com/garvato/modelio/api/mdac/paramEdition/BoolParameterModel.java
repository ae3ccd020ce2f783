package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.module.IMdacConfiguration;

/**
 * Module parameter whose value is "true" or "false".
 */
public class BoolParameterModel extends ParameterModel {

    public BoolParameterModel(IMdacConfiguration configuration, String name, String label, String description, String defaultValue) {
        super(configuration, name, label, description, defaultValue);
    }
}
