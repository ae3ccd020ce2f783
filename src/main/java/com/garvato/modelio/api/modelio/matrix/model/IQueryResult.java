package com.garvato.modelio.api.modelio.matrix.model;

/**
 * This represents the result of a query.
 */
public interface IQueryResult {
    /**
     * Returns the query list.
     *
     * @return the query list.
     */
    Iterable<? > getContent();
}
