/*
 * Root of the driver exception tree, so callers catching it receive every driver error.
 */
package com.garvato.modelio.cms.driver;

import com.garvato.modelio.cms.api.CmsException;

/**
 * Base class for CMS driver exceptions.
 */
public class CmsDriverException extends CmsException {

    private static final long serialVersionUID = 1L;

    /**
     * Each constructor only forwards to the matching CmsException constructor and adds no state of
     * its own.
     */
    public CmsDriverException(Throwable cause) {
        super(cause);
    }
    
    public CmsDriverException(String message) {
        super(message);
    }

    public CmsDriverException(String message, Throwable cause) {
        super(message, cause);
    }

}
