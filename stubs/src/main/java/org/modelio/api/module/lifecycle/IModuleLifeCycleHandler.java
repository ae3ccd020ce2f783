package org.modelio.api.module.lifecycle;

import java.util.Map;
import org.modelio.vbasic.version.Version;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.lifecycle.IModuleLifeCycleHandler} (not in this repo): only what the parts call.
 * What the host calls as a module is deployed in a project (select/unselect), started and stopped
 * as the project opens and closes, and upgraded from an older version.
 */
public interface IModuleLifeCycleHandler {
    boolean select() throws ModuleException;

    boolean start() throws ModuleException;

    void stop() throws ModuleException;

    void unselect() throws ModuleException;

    void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException;
}
