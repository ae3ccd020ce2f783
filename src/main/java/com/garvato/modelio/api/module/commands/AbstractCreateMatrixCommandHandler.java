package com.garvato.modelio.api.module.commands;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.model.api.MTools;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * An abstract matrix creation command.
 * Implement the creation of a matrix querying its query definition on some model elements.
 */
public abstract class AbstractCreateMatrixCommandHandler extends DefaultModuleCommandHandler {
    /**
     * Creates a new QueryDefinition and sets it's implementation class to the class provided by the
     * queryClassName string.
     * 
     * @param module
     *            the current module
     * @param queryClassName
     *            the query implementation class name
     * @return a new QueryDefinition
     */
    protected final QueryDefinition createQueryDefinition(IModule module, final String queryClassName) {
        // Each call creates a new query definition bound to its own new processor, so no processor
        // is shared between definitions.
        final QueryDefinition query = module
                .getModuleContext()
                .getModelingSession()
                .getModel()
                .createQueryDefinition();
        final ExternProcessor p = createExternProcessor(module, queryClassName);
        query.setProcessor(p);
        return query;
    }

    /**
     * Creates a new ExternProcessor and sets it's implementation class and module to the ones provided.
     * 
     * @param module
     *            the current module
     * 
     * @param className
     *            the implementation class
     * @return a new ExternProcessor
     */
    protected final ExternProcessor createExternProcessor(IModule module, final String className) {
        // The class name is stored as given, together with this module's name.
        return module
                .getModuleContext()
                .getModelingSession()
                .getModel()
                .createExternProcessor(className, module.getName());
    }

    /**
     * Creates a new MatrixValueDefinition and sets it's implementation class to the class provided by the
     * className string.
     * 
     * @param module
     *            the current module
     * @param className
     *            the implementation
     * @return a new MatrixValueDefinition
     */
    protected final MatrixValueDefinition createMatrixValueDefinition(IModule module, final String className) {
        // Same pattern as createQueryDefinition: a new value definition bound to a new processor
        // for className.
        final MatrixValueDefinition valueDef = module
                .getModuleContext()
                .getModelingSession()
                .getModel()
                .createMatrixValueDefinition();
        final ExternProcessor p = createExternProcessor(module, className);

        valueDef.setProcessor(p);
        return valueDef;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // An empty selection disables the command.
        if (selectedElements.isEmpty()) {
            return false;
        }
        // Every selected element must allow a MatrixDefinition to be added. A single refusal
        // disables the command for the whole selection.
        for (final MObject obj : selectedElements) {
            if (!MTools.getAuthTool().canAdd(obj, "Infrastructure.MatrixDefinition")) {
                return false;
            }
        }
        return true;
    }
}
