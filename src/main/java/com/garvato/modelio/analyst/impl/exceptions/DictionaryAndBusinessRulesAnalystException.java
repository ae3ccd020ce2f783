package com.garvato.modelio.analyst.impl.exceptions;

/**
 * Indicates an exception in the Modeler.
 */
public class DictionaryAndBusinessRulesAnalystException extends AnalystException {
    /**
     * Same value as the goal and requirement exceptions; this is harmless, because each class is
     * serialized under its own name.
     */
    private static final long serialVersionUID = -5382530512805985036L;

    /**
     * Creates an {@link DictionaryAndBusinessRulesAnalystException} with a specified message.
     * @param message Error message.
     */
    public DictionaryAndBusinessRulesAnalystException (String message) {
        super(message);
    }
}
