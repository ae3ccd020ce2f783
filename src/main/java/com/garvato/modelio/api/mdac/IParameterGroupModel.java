package com.garvato.modelio.api.mdac;

import java.util.List;

/**
 * A named group of module parameters.
 */
public interface IParameterGroupModel {
    String getName();

    String getLabel();

    List<IParameterModel> getParameters();
}
