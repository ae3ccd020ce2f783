package com.garvato.modelio.cms.api;

/**
 * The project has no CMS engine.
 */
public class NoCmsEngineException extends CmsException {
    private static final long serialVersionUID = 1L;

    public NoCmsEngineException(String message) {
        super(message);
    }
}
