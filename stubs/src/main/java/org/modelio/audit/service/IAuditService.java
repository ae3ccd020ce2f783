/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.audit.service;

import java.io.File;
import org.modelio.audit.preferences.model.AuditConfigurationModel;

/**
 * The audit service: its configuration file and model.
 */
public interface IAuditService {
    /**
     * Sets the file the configuration is read from.
     */
    void setConfigurationFile(File file);

    /**
     * @return the configuration read from the file set
     */
    AuditConfigurationModel getConfigurationModel();

    /**
     * Makes the audit use the given configuration.
     */
    void apply(AuditConfigurationModel model);
}
