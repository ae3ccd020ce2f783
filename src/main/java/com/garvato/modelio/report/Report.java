/*
 * Collects report entries in the order they were added; each entry has a type, a message, a
 * description and an optional model element, and is later shown by the report dialog.
 */
package com.garvato.modelio.report;

import java.util.LinkedHashSet;
import java.util.Set;

import org.modelio.vcore.smkernel.mapi.MObject;

public class Report {
    /**
     * A LinkedHashSet keeps insertion order for display and drops an entry that ReportEntry's
     * equals and hashCode judge equal to one already present.
     */
    private Set<ReportEntry> entries = new LinkedHashSet<ReportEntry>();

    public Report() {
        super();
    }

    public void addEntry(ReportEntry.ReportMessageType type, String message, MObject element) {
        // Stores an empty description rather than null for entries added without one.
        entries.add(new ReportEntry(type, message, "", element));
    }

    public void addEntry(ReportEntry.ReportMessageType type, String message, String description, MObject element) {
        entries.add(new ReportEntry(type, message, description, element));
    }

    public Set<ReportEntry> getEntries() {
        // Returns the live set, so changes made by callers show up in this report.
        return entries;
    }

    public boolean isEmpty() {
        return entries.size()==0;
    }
}
