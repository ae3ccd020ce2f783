/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.audit.preferences.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The audit rules configuration, by rule identifier.
 */
public class AuditConfigurationModel {
    private final Map<String, AuditRule> rules = new LinkedHashMap<>();

    /**
     * @return the rule, null if unknown
     */
    public AuditRule get(String ruleId) {
        return this.rules.get(ruleId);
    }

    /**
     * Adds a rule, replacing the one with the same identifier.
     */
    public void add(AuditRule rule) {
        this.rules.put(rule.getId(), rule);
    }

    public Collection<AuditRule> getRules() {
        return new ArrayList<>(this.rules.values());
    }
}
