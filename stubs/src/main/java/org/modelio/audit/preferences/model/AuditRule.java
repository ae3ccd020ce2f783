/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.audit.preferences.model;

import org.modelio.audit.service.AuditSeverity;

/**
 * The configuration of an audit rule: enabled or not, with a severity.
 */
public class AuditRule {
    private final String id;

    private AuditSeverity severity;

    private boolean enabled;

    public AuditRule(String id, AuditSeverity severity, boolean enabled) {
        this.id = id;
        this.severity = severity;
        this.enabled = enabled;
    }

    public String getId() {
        return this.id;
    }

    public AuditSeverity getSeverity() {
        return this.severity;
    }

    public void setSeverity(AuditSeverity severity) {
        this.severity = severity;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
