package org.modelio.api.log;

import org.modelio.api.module.IModule;

/**
 * Stand-in for the host platform's {@code org.modelio.api.log.ILogService} (not in this repo): only what the parts call.
 * The application log, each message on behalf of a module.
 */
public interface ILogService {
    void info(IModule module, String message);

    void info(IModule module, Throwable t);

    void warning(IModule module, String message);

    void warning(IModule module, Throwable t);

    void error(IModule module, String message);

    void error(IModule module, Throwable t);
}
