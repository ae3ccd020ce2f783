/*
 * Collects the errors and warnings of a run as ReportEntry records in two separate lists, each
 * kept in the order entries were added. Producers write through the IReportWriter add methods.
 * Readers then take the lists back or ask hasErrors and isEmpty, which check only the lists'
 * emptiness.
 */
package com.garvato.modelio.cxxdesigner.impl.report;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The errors and warnings of one run, in the order they were added.
 */
public class ReportModel implements IReportWriter {

    /**
     * One line of a report.
     */
    public static class ReportEntry {
        private String message;

        private IElement element;

        private String description;

        public ReportEntry(String message, IElement element, String description) {
            this.message = message;
            this.element = element;
            this.description = description;
        }

        public String getMessage() {
            return this.message;
        }

        public IElement getElement() {
            return this.element;
        }

        public String getDescription() {
            return this.description;
        }
    }

    private List<ReportEntry> errors = new ArrayList<ReportEntry>();

    private List<ReportEntry> warnings = new ArrayList<ReportEntry>();

    @Override
    public void addError(String message, IElement element, String description) {
        this.errors.add(new ReportEntry(message, element, description));
    }

    /**
     * An error without description.
     */
    public void addError(String message, IElement element) {
        // Stores an empty string as the description rather than null, so getDescription on such an
        // entry returns "".
        addError(message, element, "");
    }

    @Override
    public void addWarning(String message, IElement element, String description) {
        this.warnings.add(new ReportEntry(message, element, description));
    }

    public List<ReportEntry> getErrors() {
        // Returns the list object itself, not a copy, so a caller that changes it changes the
        // report.
        return this.errors;
    }

    public List<ReportEntry> getWarnings() {
        return this.warnings;
    }

    public boolean hasErrors() {
        return !this.errors.isEmpty();
    }

    /**
     * True only when neither list holds an entry, so a run with only warnings is not empty even
     * though hasErrors is false.
     */
    public boolean isEmpty() {
        return this.errors.isEmpty() && this.warnings.isEmpty();
    }
}
