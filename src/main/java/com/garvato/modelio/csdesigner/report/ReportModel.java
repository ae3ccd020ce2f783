/*
 * Keeps all entries in one list in the order they were added. The getters filter it by kind into a
 * new list on each call, so changing a returned list leaves the report as it was.
 */
package com.garvato.modelio.csdesigner.report;

import java.util.ArrayList;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The errors and warnings of one generation, update or reverse, each with the element it
 * is about (or null).
 */
public class ReportModel {

    public enum Kind {
        ERROR, WARNING
    }

    /**
     * toString prefixes the element name, e.g. "Foo: message", or gives the message alone when the
     * element is null.
     */
    public static class ReportEntry {
        public final Kind kind;

        public final String message;

        public final MObject element;

        /**
         * Package-private, so outside this package entries are made only through addError and
         * addWarning.
         */
        ReportEntry(Kind kind, String message, MObject element) {
            this.kind = kind;
            this.message = message;
            this.element = element;
        }

        @Override
        public String toString() {
            return this.element != null ? this.element.getName() + ": " + this.message : this.message;
        }
    }

    private final List<ReportEntry> entries = new ArrayList<>();

    public void addError(String message, MObject element) {
        this.entries.add(new ReportEntry(Kind.ERROR, message, element));
    }

    public void addWarning(String message, MObject element) {
        this.entries.add(new ReportEntry(Kind.WARNING, message, element));
    }

    /**
     * Scans every entry on each call; the order of addition is kept within the kind.
     */
    public List<ReportEntry> getEntries(Kind kind) {
        List<ReportEntry> ret = new ArrayList<>();
        for (ReportEntry entry : this.entries) {
            if (entry.kind == kind) {
                ret.add(entry);
            }
        }
        return ret;
    }

    public List<ReportEntry> getErrors() {
        return getEntries(Kind.ERROR);
    }

    /**
     * True only when there are neither errors nor warnings.
     */
    public boolean isEmpty() {
        return this.entries.isEmpty();
    }
}
