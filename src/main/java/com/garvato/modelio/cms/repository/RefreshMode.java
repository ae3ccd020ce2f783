package com.garvato.modelio.cms.repository;

/**
 * Defines when model-level refresh side effects (element invalidation, event firing)
 * should be applied relative to CMS driver operations.
 */
public enum RefreshMode {
    /** Apply refresh immediately after each driver operation */
    IMMEDIATE,
    /** Buffer refresh results and apply them later in batch */
    DEFERRED
}
