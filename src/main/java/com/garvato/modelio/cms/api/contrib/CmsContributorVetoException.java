package com.garvato.modelio.cms.api.contrib;

import com.garvato.modelio.cms.api.CmsException;

/**
 * Thrown by a contributor to stop a CMS operation before it runs.
 */
public class CmsContributorVetoException extends CmsException {
    private static final long serialVersionUID = 1L;

    public CmsContributorVetoException(String message) {
        super(message);
    }

    public CmsContributorVetoException(String message, Throwable cause) {
        super(message, cause);
    }
}
