package com.garvato.modelio.mdainfra.mdacs.internal;

import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.module.IMdacConfiguration;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Configuration of a module in a project. Parameter values are the module parameters
 * (ConfigParam elements) of the module model, read and written at each call.
 */
public class MdacConfiguration implements IMdacConfiguration {

    private final IModule module;

    private final File projectSpacePath;

    private final File moduleResourcesPath;

    private final List<File> docpath;

    /**
     * @param module the module model
     * @param projectSpacePath the project space directory
     * @param moduleResourcesPath the directory of the module resources
     * @param mdacPath the directory the module is installed in (mda/&lt;name&gt;)
     * @param docpath the module doc path
     */
    public MdacConfiguration(IModule module, File projectSpacePath, File moduleResourcesPath, File mdacPath, List<File> docpath) {
        this.module = module;
        this.projectSpacePath = projectSpacePath;
        this.moduleResourcesPath = moduleResourcesPath;
        this.docpath = docpath;
    }

    @Override
    public File getProjectSpacePath() {
        return this.projectSpacePath;
    }

    @Override
    public File getModuleResourcesPath() {
        return this.moduleResourcesPath;
    }

    @Override
    public List<File> getDocpath() {
        return this.docpath;
    }

    @Override
    public String getParameterValue(String name) {
        IConfigParam param = findParameter(name);
        return param != null ? param.getValue() : null;
    }

    @Override
    public boolean setParameterValue(String name, String value) {
        IConfigParam param = findParameter(name);
        if (param == null) {
            return false;
        }
        param.setValue(value);
        return true;
    }

    @Override
    public Map<String, String> getParameters() {
        Map<String, String> ret = new LinkedHashMap<String, String>();
        for (IConfigParam param : this.module.getModuleParameter()) {
            ret.put(param.getName(), param.getValue());
        }
        return ret;
    }

    private IConfigParam findParameter(String name) {
        for (IConfigParam param : this.module.getModuleParameter()) {
            if (name.equals(param.getName())) {
                return param;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return getParameters().toString();
    }
}
