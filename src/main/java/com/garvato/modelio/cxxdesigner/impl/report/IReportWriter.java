package com.garvato.modelio.cxxdesigner.impl.report;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Collects the errors and warnings of a generation, each with the element it is about (or null)
 * and a description.
 */
public interface IReportWriter {

    void addError(String message, IElement element, String description);

    void addWarning(String message, IElement element, String description);
}
