package org.modelio.api.module.context.log;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.context.log.ILogService} (not in this repo): only what the parts call.
 * The log of one module.
 */
public interface ILogService {
    void info(String message);

    void info(Throwable t);

    void warning(String message);

    void warning(Throwable t);

    void error(String message);

    void error(Throwable t);
}
