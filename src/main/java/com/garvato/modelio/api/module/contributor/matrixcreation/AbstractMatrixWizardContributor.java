package com.garvato.modelio.api.module.contributor.matrixcreation;

import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.contributor.AbstractWizardContributor;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

/**
 * Specialisation of {@link IMatrixWizardContributor}. Used to declare a
 * component that creates a custom {@link QueryDefinition} (x, y and z) or a
 * {@link MatrixValueDefinition} (v).
 * 
 * <p>
 * An helper is available: it helps the creation of an {@link ExternProcessor}
 * element and uses it with a new {@link QueryDefinition} (x, y or z) based on
 * the specified java implementation class.
 * 
 */
public abstract class AbstractMatrixWizardContributor extends AbstractWizardContributor implements IMatrixWizardContributor {

    /**
     * Creates a new QueryDefinition using for the java implementation
     * specified.
     * 
     * @param factory
     *            a UML factory to use for the element creation
     * @param className
     *            name of the java implementation class
     * @return the created QueryDefintion, configured with an ExternProcessor
     *         pointing to the specified java class
     */
    protected final QueryDefinition createQueryDefinition(IUmlModel factory, String className) {
        // Every call builds a fresh QueryDefinition with its own ExternProcessor, so no processor
        // is ever shared between queries.
        QueryDefinition query = factory.createQueryDefinition();
        ExternProcessor queryProcessor = createExternProcessor(factory, className);
        query.setProcessor(queryProcessor);
        return query;
    }

    /**
     * Creates a new ExternProcessor for the Java implementation specified
     * 
     * @param factory
     *            a UML factory to use for the element creation
     * @param className
     *            name of the Java implementation class
     * @return the created ExternProcessor
     */
    protected final ExternProcessor createExternProcessor(IUmlModel factory, String className) {
        // The processor is registered under the owning module's name, so the class name is looked
        // up through that module. getModule() must already be set when this runs.
        return factory.createExternProcessor(className, this.getModule().getName());
    }

    /**
     * Creates a new MatrixValueDefinition using for the java implementation
     * specified.
     * 
     * @param factory
     *            a UML factory to use for the element creation
     * @param className
     *            name of the java implementation class
     * @return the created MatrixValueDefinition
     */
    protected final MatrixValueDefinition createMatrixValueDefinition(IUmlModel factory, String className) {
        MatrixValueDefinition valueDef = factory.createMatrixValueDefinition();
        // This uses the same helper as the queries, so a value definition finds its class through
        // the same module as the X, Y and Z queries.
        ExternProcessor queryProcessor = createExternProcessor(factory, className);
        valueDef.setProcessor(queryProcessor);
        return valueDef;
    }

}
