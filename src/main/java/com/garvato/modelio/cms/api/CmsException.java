/*
 * Checked root exception of the CMS API; commands such as check and repair declare it, and
 * CmsUnlockException extends it with an unlock result.
 */
package com.garvato.modelio.cms.api;

/**
 * Base class of the configuration management exceptions.
 */
public class CmsException extends Exception {
    private static final long serialVersionUID = 1L;

    public CmsException() {
        super();
    }

    public CmsException(String message) {
        super(message);
    }

    public CmsException(Throwable cause) {
        super(cause);
    }

    public CmsException(String message, Throwable cause) {
        super(message, cause);
    }
}
