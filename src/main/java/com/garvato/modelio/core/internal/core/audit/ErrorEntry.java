/*
 * Holds one audit finding, built by CoreAuditDiagnostic from a native entry's fields and handed to
 * audit listeners. Equality and hashing use only the entry id, element, rule id and plan id. Two
 * entries that differ only in severity, message or linked elements are therefore equal.
 */
package com.garvato.modelio.core.internal.core.audit;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.audit.AuditSeverity;
import com.garvato.modelio.core.audit.IErrorEntry;

import java.util.List;
import java.util.Objects;

/**
 * Core implementation of an error entry in the audit.
 */
public class ErrorEntry implements IErrorEntry {
    private String ruleId = "";
    private String message = "";
    private String entryId = "";
    private String planId = "";
    private IElement element = null;
    private List<IElement> linkedElements = null;
    private AuditSeverity severity = null;

    /**
     * Package-private, so entries are created only within this package. The linked element list is
     * kept as the reference passed in, not copied.
     */
    ErrorEntry(String entryId, AuditSeverity auditSeverity, IElement element, List<IElement> linkedElements,
            String message, String ruleId, String planId) {
        super();
        this.entryId = entryId;
        this.severity = auditSeverity;
        this.element = element;
        this.linkedElements = linkedElements;
        this.message = message;
        this.ruleId = ruleId;
        this.planId = planId;
    }

    @Override
    public IElement getElement() {
        return this.element;
    }

    @Override
    public String getEntryId() {
        return this.entryId;
    }

    @Override
    public List<IElement> getLinkedElements() {
        return this.linkedElements;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public String getPlanId() {
        return this.planId;
    }

    @Override
    public String getRuleId() {
        return this.ruleId;
    }

    @Override
    public AuditSeverity getSeverity() {
        return this.severity;
    }

    @Override
    public boolean equals(Object other) {
        // The other object must be an ErrorEntry itself; any other IErrorEntry implementation, and
        // null, compare unequal.
        if (other instanceof ErrorEntry) {
            if (this.entryId.equals(((ErrorEntry) other).getEntryId())
                    && this.element.equals(((ErrorEntry) other).getElement())
                    && this.ruleId.equals(((ErrorEntry) other).getRuleId())
                    && this.planId.equals(((ErrorEntry) other).getPlanId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields compared in equals, so equal entries always produce the
        // same hash.
        return Objects.hash(this.entryId, this.element, this.ruleId, this.planId);
    }
}
