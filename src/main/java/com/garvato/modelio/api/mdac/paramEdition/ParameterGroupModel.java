/*
 * Holds a named, labelled list of parameter models in the order they were added.
 * ParametersEditionModel builds one of these for each declared parameter set and fills it as it
 * meets that set's parameters.
 */
package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.mdac.IParameterGroupModel;
import com.garvato.modelio.api.mdac.IParameterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of module parameters, in the order they were added.
 */
public class ParameterGroupModel implements IParameterGroupModel {

    private final String name;

    private final String label;

    private final List<IParameterModel> parameters = new ArrayList<IParameterModel>();

    public ParameterGroupModel(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public void addParameter(IParameterModel parameter) {
        this.parameters.add(parameter);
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
    public List<IParameterModel> getParameters() {
        // The stored list itself is returned, not a copy, so anything a caller adds to it becomes
        // part of the group.
        return this.parameters;
    }
}
