package com.garvato.modelio.wsdldesigner.validation;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * One line of the validation report: its nature (an error makes the model invalid, a warning does
 * not), its message and the model element it is about.
 */
public class ReportEntry {

    public enum Nature {
        Error, Warning
    }

    private Nature nature;
    private String message;
    private IModelElement element;

    public ReportEntry(Nature nature, String message, IModelElement element) {
        this.nature = nature;
        this.message = message;
        this.element = element;
    }

    public Nature getNature() {
        return nature;
    }

    public String getMessage() {
        return message;
    }

    public IModelElement getElement() {
        return element;
    }

    /** The name shown in the Element column of the report. */
    public String getElementName() {
        return element == null ? "" : element.getName();
    }
}
