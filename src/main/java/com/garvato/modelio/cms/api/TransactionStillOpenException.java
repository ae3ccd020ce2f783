package com.garvato.modelio.cms.api;

/**
 * A model transaction is still open: the CMS operation cannot run until it is closed.
 */
public class TransactionStillOpenException extends CmsException {
    private static final long serialVersionUID = 1L;

    public TransactionStillOpenException() {
        super();
    }
}
