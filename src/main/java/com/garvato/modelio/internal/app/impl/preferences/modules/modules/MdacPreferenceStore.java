package com.garvato.modelio.internal.app.impl.preferences.modules.modules;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.IParameterGroupModel;
import com.garvato.modelio.api.mdac.IParameterModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.PreferenceStore;

/**
 * Preference store over the parameters of the started modules.
 * <p>
 * A parameter is stored under the key "&lt;module name&gt;.&lt;parameter name&gt;" (see {@link #getKey}).
 * The values are read from the module configurations when the store is built, and written back
 * to them by {@link #save()}.
 */
public class MdacPreferenceStore extends PreferenceStore {

    private final Map<String, IParameterModel> parameters = new HashMap<>();

    /**
     * Constructor.
     * @param startedMdacs the modules whose parameters are edited.
     */
    public MdacPreferenceStore(Collection<IMdac> startedMdacs) {
        for (IMdac mdac : startedMdacs) {
            IParameterEditionModel editionModel = mdac.getParametersEditionModel();
            if (editionModel == null) {
                continue;
            }
            for (IParameterGroupModel group : editionModel.getGroups()) {
                for (IParameterModel parameter : group.getParameters()) {
                    String key = getKey(mdac, parameter);
                    this.parameters.put(key, parameter);
                    if (parameter.getDefaultValue() != null) {
                        setDefault(key, parameter.getDefaultValue());
                    }
                    if (parameter.getValue() != null) {
                        putValue(key, parameter.getValue());
                    }
                }
            }
        }
    }

    /**
     * @param mdac a module.
     * @param parameter one of its parameters.
     * @return the key of the parameter in this store.
     */
    public static String getKey(IMdac mdac, IParameterModel parameter) {
        return mdac.getName() + "." + parameter.getName(); //$NON-NLS-1$
    }

    /**
     * Write the values of this store back to the module configurations.
     */
    @Override
    public void save() {
        for (Map.Entry<String, IParameterModel> entry : this.parameters.entrySet()) {
            String value = getString(entry.getKey());
            if (!value.equals(entry.getValue().getValue())) {
                entry.getValue().setValue(value);
            }
        }
    }

    @Override
    public boolean needsSaving() {
        // Any parameter may have been edited: save() writes only the changed ones.
        return true;
    }
}
