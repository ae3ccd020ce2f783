package com.garvato.modelio.audit.cp;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import org.modelio.audit.preferences.model.AuditReconfiguration;

/**
 * This interface should be implemented by audit expertises.
 */
public interface IAuditConfigurationPoint extends IConfigurationPoint {

    /**
     * Applies the audit configuration defined by an audit expertise to an {@link AuditReconfiguration}.
     * @param auditReconfiguration the reconfiguration object.
     */
    public abstract void reconfigureAudit(AuditReconfiguration auditReconfiguration);

}
