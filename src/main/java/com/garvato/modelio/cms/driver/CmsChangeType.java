package com.garvato.modelio.cms.driver;

/**
 * Type of changes a commited object may have.
 */
public enum CmsChangeType {
    /**
     * Element was created
     */
    ADDED,
    /**
     * Element was modified
     */
    MODIFIED,
    /**
     * Element was deleted
     */
    DELETED
}
