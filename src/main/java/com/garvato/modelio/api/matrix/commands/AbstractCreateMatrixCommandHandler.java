package com.garvato.modelio.api.matrix.commands;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.commands.DefaultModuleCommandHandler;
import org.modelio.gproject.model.api.MTools;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Base for handlers that create matrix definitions. Every helper builds its element through the
 * module's modeling session model, and each call makes a new processor, so no processor is shared
 * between definitions.
 */
public abstract class AbstractCreateMatrixCommandHandler extends DefaultModuleCommandHandler {

    /**
     * Creates a new query definition with the specified implementation class name.
     * 
     * @param module
     *            the module to get the model factory from.
     * @param implementationClassName
     *            the implementation class name.
     * @return A new query definition.
     */
    protected final QueryDefinition createQueryDefinition(IModule module, String implementationClassName) {
        QueryDefinition query = module.getModelingSession().getModel().createQueryDefinition();
        ExternProcessor queryProcessor = createExternProcessor(module, implementationClassName);
        query.setProcessor(queryProcessor);
        return query;
    }

    /**
     * Creates a new extern processor with the specified implementation class name.
     * 
     * @param module
     *            the module to get the model factory from.
     * @param implementationClassName
     *            the implementation class name.
     * @return A new processor.
     */
    protected final ExternProcessor createExternProcessor(IModule module, String implementationClassName) {
        // The processor records the implementation class name together with this module's name.
        return module.getModelingSession().getModel().createExternProcessor(implementationClassName, module.getName());
    }

    /**
     * Creates a new matrix value definition using the specified class name.
     * 
     * @param module
     *            the module
     * @param implementationClassName
     *            the implementation class name.
     * @return the created MatrixValueDefinition.
     */
    protected final MatrixValueDefinition createMatrixValueDefinition(IModule module, String implementationClassName) {
        MatrixValueDefinition valueDef = module.getModelingSession().getModel().createMatrixValueDefinition();
        ExternProcessor queryProcessor = createExternProcessor(module, implementationClassName);
        valueDef.setProcessor(queryProcessor);
        return valueDef;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        // Accept only when a matrix definition can be added to every selected element.
        if (selectedElements.isEmpty())
            return false;

        // Without the empty check above, an empty selection would pass this loop and enable the
        // command. One element that refuses a MatrixDefinition disables it for the whole
        // selection.
        for (MObject obj :selectedElements) {
            if (!MTools.getAuthTool().canAdd(obj, "MatrixDefinition")) {
                return false;
            }
        }

        return true;
    }
}
