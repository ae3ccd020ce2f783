package com.garvato.modelio.api.modelio.matrix.model.queries;

import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.InvalidQueryDefinitionException;

import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Base class for all query implementations.
 */
public abstract class AbstractQuery implements IQuery {

    /**
     * Every method here dereferences this, so a null definition makes getAddedElementsBag and
     * accept throw NullPointerException.
     */
    private final QueryDefinition queryDef;

    public AbstractQuery(final QueryDefinition queryDef) {
        this.queryDef = queryDef;
    }

    @SuppressWarnings("unchecked")
    public final List<Element> getAddedElementsBag() {
        // Manually added elements count only while additions are enabled. Otherwise an immutable
        // empty list is returned.
        if (this.queryDef.isUsingAdditions()) {
            return this.queryDef.getAdded();
        }
        return Collections.emptyList();
    }

    @Override
    public final QueryDefinition getDefinition() {
        return this.queryDef;
    }

    /**
     * Self-sufficient method to get the value of a parameter in the QueryDefinition.
     * Propagates an InvalidQueryDefinition instead of a NPE when the provided edit table is null.
     * 
     * @param name
     *            the parameter key
     * @return the parameter value
     * @throws InvalidQueryDefinitionException
     *             if the QueryDefinition.getParameters() returns null
     */
    protected String getParameter(final String name) throws InvalidQueryDefinitionException {
        try {
            // Only the case of a null parameter table is mapped to
            // InvalidQueryDefinitionException. A missing key gives whatever getProperty returns.
            return this.queryDef.getParameters().getProperty(name);
        } catch (final NullPointerException e) {
            throw new InvalidQueryDefinitionException(this.queryDef, "No parameters table provided.");
        }
    }

    @Override
    public boolean accept(final MObject elt) {

        // True only when additions are enabled and the element is not already in the added bag.
        // With additions off, no element is accepted.
        if (this.queryDef.isUsingAdditions() && !this.queryDef.getAdded().contains(elt)) {
            return true;
        }
        return false;
    }

}
