/*
 * Adapts a native audit diagnostic to the Java diagnostic interface, reading its entries only when
 * they are first asked for. Either getter triggers readEntries once, which walks the native
 * entries, builds an ErrorEntry for each and raises auditSeverity to the highest severity met.
 * Later calls return the cached list and severity, while isApplied always asks the native
 * diagnostic directly.
 */
package com.garvato.modelio.core.internal.core.audit;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.audit.AuditSeverity;
import com.garvato.modelio.core.audit.ICoreAuditDiagnostic;
import com.garvato.modelio.core.audit.IErrorEntry;
import com.garvato.modelio.core.jni.INativeCoreAuditDiagnostic;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the data available in the diagnostic.
 */
public class CoreAuditDiagnostic implements ICoreAuditDiagnostic {

    private INativeCoreAuditDiagnostic nativeDiagnostic;
    private List<IErrorEntry> entries = null;
    /**
     * Starts at AuditSuccess and only ever rises, so a diagnostic with no entries reports
     * AuditSuccess.
     */
    private AuditSeverity auditSeverity = AuditSeverity.AuditSuccess;

    @Override
    public boolean isApplied(String entryId) {
        return nativeDiagnostic.isApplied(entryId);

    }

    /**
     * Constructor of the class
     * 
     * @param nativeDiagnostic
     */
    public CoreAuditDiagnostic(INativeCoreAuditDiagnostic nativeDiagnostic) {
        super();
        this.nativeDiagnostic = nativeDiagnostic;
    }

    /**
     * Read data entries.
     * 
     * @return a list of error entry.
     */
    private List<IErrorEntry> readEntries() {
        List<IErrorEntry> newEntries = new ArrayList<>();
        ErrorEntry errorEntry = null;
        IElement element = null;
        long entryPtr = nativeDiagnostic.getNextEntry();
        AuditSeverity severity = null;
        List<IElement> linkedElements = null;
        String message = "";
        String ruleId = "";
        String entryId = "";
        String planId = "";

        // Successive getNextEntry calls are expected to yield successive entry handles, with 0
        // marking the end. If the first call returns 0, the list is empty.
        while (entryPtr != 0) {
            ruleId = nativeDiagnostic.getRuleId(entryPtr);
            // The native severity is used as an index into AuditSeverity.values(), so the native
            // codes must follow the enum's declaration order.
            severity = AuditSeverity.values()[nativeDiagnostic.getSeverity(entryPtr)];
            element = nativeDiagnostic.getElement(entryPtr);
            linkedElements = nativeDiagnostic.getLinkedElements(entryPtr);
            message = nativeDiagnostic.getMessage(entryPtr);
            entryId = nativeDiagnostic.getEntryId(entryPtr);
            planId = nativeDiagnostic.getPlanId(entryPtr);
            errorEntry = new ErrorEntry(entryId, severity, element, linkedElements, message, ruleId, planId);
            newEntries.add(errorEntry);
            // Enum compareTo compares declaration order. For entries with ordinals 3, 1 and 2 and
            // a lower starting ordinal, auditSeverity ends at the value with ordinal 3.
            if (severity.compareTo(auditSeverity) > 0) {
                auditSeverity = severity;
            }
            entryPtr = nativeDiagnostic.getNextEntry();
        }
        return newEntries;
    }

    @Override
    public List<IErrorEntry> getEntries() {
        if (entries == null) {
            entries = readEntries();
        }
        return entries;
    }

    @Override
    public AuditSeverity getSeverity() {
        // Reading the entries here is what computes auditSeverity; without it the field would
        // still hold its AuditSuccess start value.
        if (entries == null) {
            entries = readEntries();
        }
        return this.auditSeverity;
    }

}
