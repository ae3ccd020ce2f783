package com.garvato.modelio.api.modelio.matrix.model;

import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This interface defines a matrix axis query processor
 * 
 * Matrix engine loads query implementation though the class defined in the
 * modele GUI. {@link QueryDefinition}
 */
public interface IQuery {
    /**
     * Runs the query.
     * <p>
     * The user side should no longer be involved after this method is called.
     * 
     * @return a query result, never null
     */
    IQueryResult execute();
    
    /**
     * Runs the query for a depth value.
     * <p>
     * The default implementation ignores the value and calls {@link IQuery#execute()}.
     * @param depthValue the depth value
     * @return a query result,
     */
    default IQueryResult execute(Object depthValue) {
        // Queries that do not depend on depth need not override this; every depth value then
        // yields the same result as execute().
        return execute();
    }

    /**
     * Gets the query definition.
     * @return the query definition
     */
    QueryDefinition getDefinition();
    
    
    /**
     * This is used by UI to enable/disable elements on edition.
     * @param element model element
     * @return {@code true} if the model element is a valid element of the query
     */
    boolean accept (MObject element);

}
