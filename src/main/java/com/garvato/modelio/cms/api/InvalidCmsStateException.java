package com.garvato.modelio.cms.api;

/**
 * The working copy is in a state the CMS operation cannot run on (conflicts, broken files...).
 */
public class InvalidCmsStateException extends CmsException {
    private static final long serialVersionUID = 1L;

    public InvalidCmsStateException(String message) {
        super(message);
    }

    public InvalidCmsStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
