package org.modelio.audit.preferences.model;

/**
 * Stand-in for the host platform's {@code org.modelio.audit.preferences.model.AuditReconfiguration} (not in this repo): only what the parts call.
 */
public class AuditReconfiguration {

}
