package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.IParameterGroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Default parameter edition model: the groups in the order they were added.
 */
public class ParametersEditionModel implements IParameterEditionModel {

    private IMdac mdac;

    private final List<IParameterGroupModel> groups = new ArrayList<IParameterGroupModel>();

    public ParametersEditionModel() {
    }

    public ParametersEditionModel(IMdac mdac) {
        this.mdac = mdac;
    }

    public IMdac getMdac() {
        return this.mdac;
    }

    public void addGroup(IParameterGroupModel group) {
        this.groups.add(group);
    }

    @Override
    public List<IParameterGroupModel> getGroups() {
        return this.groups;
    }
}
