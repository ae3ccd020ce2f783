/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.audit.preferences.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.audit.service.AuditSeverity;

/**
 * Changes to apply to an audit configuration: new severities, enabled states and added rules.
 */
public class AuditReconfiguration {
    private final Map<String, AuditSeverity> severities = new LinkedHashMap<>();

    private final Map<String, Boolean> states = new LinkedHashMap<>();

    private final List<AuditRule> addedRules = new ArrayList<>();

    public void setSeverity(String ruleId, AuditSeverity severity) {
        this.severities.put(ruleId, severity);
    }

    public void setEnabled(String ruleId, boolean enabled) {
        this.states.put(ruleId, enabled);
    }

    public void addRule(AuditRule rule) {
        this.addedRules.add(rule);
    }

    public Map<String, AuditSeverity> getSeverities() {
        return this.severities;
    }

    public Map<String, Boolean> getStates() {
        return this.states;
    }

    public List<AuditRule> getAddedRules() {
        return this.addedRules;
    }
}
