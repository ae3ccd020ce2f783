/*
 * Value holder pairing a validation severity with its message, with no setters.
 */
package com.garvato.modelio.excel.ui;

public class ValidationStatus {

    /**
     * These defaults are always replaced, because the only constructor assigns both fields.
     */
    private String message = "";
    private ValidationSeverity severity = ValidationSeverity.OK;

    public String getMessage() {
        return message;
    }

    public ValidationSeverity getSeverity() {
        return severity;
    }

    public ValidationStatus(ValidationSeverity severity, String message) {
        super();
        this.severity = severity;
        this.message = message;
    }

}
