package com.garvato.modelio.cms.api;

/**
 * The project has no CMS engine (unchecked).
 */
public class NoCmsEngineException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NoCmsEngineException(String message) {
        super(message);
    }
}
