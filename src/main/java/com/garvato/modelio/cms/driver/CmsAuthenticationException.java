/*
 * Signals a CMS driver failure linked to authentication; it always requires both a message and a
 * cause.
 */
package com.garvato.modelio.cms.driver;

public class CmsAuthenticationException extends CmsDriverException {
    private static final long serialVersionUID = 1L;
    
    public CmsAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
