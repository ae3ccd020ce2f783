/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.audit.service;

/**
 * Severity of an audit rule, from the least to the most severe.
 */
public enum AuditSeverity {
    AuditSuccess,
    AuditAdvice,
    AuditWarning,
    AuditError
}
