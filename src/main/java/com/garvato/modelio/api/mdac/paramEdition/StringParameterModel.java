package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.module.IMdacConfiguration;

/**
 * Module parameter whose value is a free text.
 */
public class StringParameterModel extends ParameterModel {

    public StringParameterModel(IMdacConfiguration configuration, String name, String label, String description, String defaultValue) {
        super(configuration, name, label, description, defaultValue);
    }
}
