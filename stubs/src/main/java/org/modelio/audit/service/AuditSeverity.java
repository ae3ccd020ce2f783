package org.modelio.audit.service;

/**
 * Stand-in for the host platform's {@code org.modelio.audit.service.AuditSeverity} (not in this repo): only what the parts call.
 */
public interface AuditSeverity {

}
