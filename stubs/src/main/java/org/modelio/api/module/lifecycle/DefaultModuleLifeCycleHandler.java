package org.modelio.api.module.lifecycle;

import java.util.Map;
import org.modelio.api.module.IModule;
import org.modelio.vbasic.version.Version;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler} (not in this repo): only what the parts call.
 * Accepts every step and does nothing more; modules override the steps they care about.
 */
public class DefaultModuleLifeCycleHandler implements IModuleLifeCycleHandler {
    protected IModule module;

    public DefaultModuleLifeCycleHandler(IModule module) {
        this.module = module;
    }

    /**
     * Called once when the module is installed: nothing to set up in the two folders.
     */
    public static boolean install(String modelioPath, String mdaPath) throws ModuleException {
        return true;
    }

    @Override
    public boolean select() throws ModuleException {
        return true;
    }

    @Override
    public boolean start() throws ModuleException {
        return true;
    }

    @Override
    public void stop() throws ModuleException {
        // nothing to release
    }

    @Override
    public void unselect() throws ModuleException {
        // nothing to remove
    }

    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
        // the old parameters are kept as they are
    }
}
