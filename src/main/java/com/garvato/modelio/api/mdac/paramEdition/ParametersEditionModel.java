/*
 * Supplies the parameter groups shown for a module. These are either the groups added explicitly
 * or, when none were added and a module is set, groups built on the first getGroups call from the
 * parameters the module declares. Declared parameters are grouped by set name in first-seen order.
 * Each becomes a typed model bound to the module configuration.
 */
package com.garvato.modelio.api.mdac.paramEdition;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.IParameterGroupModel;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.module.IMdacConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Default parameter edition model: the groups in the order they were added. The model of a module
 * to which no group is added holds the parameters the module declares, one group per declared
 * group, each parameter edited as its declared type.
 */
public class ParametersEditionModel implements IParameterEditionModel {

    /**
     * This is null with the no-argument constructor, and then getGroups returns only the added
     * groups.
     */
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
        // The build runs only while groups is empty, so after one fill later calls return the same
        // list. A module declaring no parameters is scanned again on every call.
        if (this.groups.isEmpty() && this.mdac != null) {
            IMdacConfiguration configuration = this.mdac.getConfiguration();
            Map<String, ParameterGroupModel> declared = new LinkedHashMap<String, ParameterGroupModel>();
            for (IConfigParam param : this.mdac.getModel().getModuleParameter()) {
                // A parameter with no set name joins the unnamed group, which is labelled with the
                // module label. For example, sets null, "Gen", null give two groups: first the
                // module-label group holding both unnamed parameters, then "Gen".
                String set = param.getSetName() != null ? param.getSetName() : "";
                ParameterGroupModel group = declared.get(set);
                if (group == null) {
                    group = new ParameterGroupModel(set, set.isEmpty() ? this.mdac.getLabel() : set);
                    declared.put(set, group);
                    this.groups.add(group);
                }
                group.addParameter(createParameter(configuration, param));
            }
        }
        return this.groups;
    }

    private static ParameterModel createParameter(IMdacConfiguration configuration, IConfigParam param) {
        String name = param.getName();
        switch (param.getassociatedType()) {
        case TYPE_PARAM_BOOLEAN:
            // Declared parameters use their name as label, an empty description and no default, so
            // getValue returns null until the configuration stores a value.
            return new BoolParameterModel(configuration, name, name, "", null);
        case TYPE_PARAM_DIRECTORY:
            return new DirectoryParameterModel(configuration, name, name, "", null);
        case TYPE_PARAM_FILE_OPEN:
        case TYPE_PARAM_FILE_SAVE:
            return new FileParameterModel(configuration, name, name, "", null);
        default:
            // Any other declared type is edited as free text.
            return new StringParameterModel(configuration, name, name, "", null);
        }
    }
}
