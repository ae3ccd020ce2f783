package com.garvato.modelio.api.modelio.matrix.model.queries;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

/**
 * A query that returns the default elements.
 * <p>
 * This class is also the base class of the other classes.
 */
public class EmptyQuery extends AbstractQuery implements IQueryResult {

    /**
     * Constructs an empty query.
     * <p>
     * Intended to be called by subclasses.
     * 
     * @param def
     *            the definition of the query.
     */
    public EmptyQuery(final QueryDefinition def) {
        super(def);
    }

    @Override
    public IQueryResult execute() {
        // The query is its own result, so getContent reflects the added bag at the time it is
        // called.
        return this;
    }

    @Override
    public Iterable<Object> getContent() {
        // A new list on each call, so callers can modify it without changing the definition's bag.
        final List<Object> ret = new ArrayList<>();
        ret.addAll(getAddedElementsBag());
        return ret;
    }
}
