package com.garvato.modelio.excel.ui;

/**
 * Severity of a {@link ValidationStatus}.
 */
public enum ValidationSeverity {
    OK, ERROR;
}
