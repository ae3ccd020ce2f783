package com.garvato.modelio.api.mdac;

import java.util.List;

/**
 * Model of the module parameter edition: the parameter groups of a module.
 */
public interface IParameterEditionModel {
    List<IParameterGroupModel> getGroups();
}
