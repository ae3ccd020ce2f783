/*
 * Base of the typed module parameters: name, label, description and default are fixed at
 * construction. The value lives in the module configuration under the parameter name, so reads and
 * writes go straight through. Models with the same name on the same configuration therefore share
 * one value.
 */
package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.mdac.IParameterModel;
import com.garvato.modelio.api.module.IMdacConfiguration;

/**
 * A module parameter whose value is kept in the module configuration. The default value is
 * returned while the configuration holds none.
 */
public abstract class ParameterModel implements IParameterModel {

    protected final IMdacConfiguration configuration;

    private final String name;

    private final String label;

    private final String description;

    private final String defaultValue;

    protected ParameterModel(IMdacConfiguration configuration, String name, String label, String description, String defaultValue) {
        this.configuration = configuration;
        this.name = name;
        this.label = label;
        this.description = description;
        this.defaultValue = defaultValue;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public String getValue() {
        // The configuration is asked again on each call and nothing is cached. A null answer means
        // no stored value, so the default is returned; that default is null for models built by
        // ParametersEditionModel.
        String value = this.configuration.getParameterValue(this.name);
        return value != null ? value : this.defaultValue;
    }

    @Override
    public void setValue(String value) {
        // The value is handed to the configuration as given; no check against the parameter's kind
        // is made here.
        this.configuration.setParameterValue(this.name, value);
    }
}
