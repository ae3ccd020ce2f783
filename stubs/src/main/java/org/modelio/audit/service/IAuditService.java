package org.modelio.audit.service;

/**
 * Stand-in for the host platform's {@code org.modelio.audit.service.IAuditService} (not in this repo): only what the parts call.
 */
public interface IAuditService {

}
