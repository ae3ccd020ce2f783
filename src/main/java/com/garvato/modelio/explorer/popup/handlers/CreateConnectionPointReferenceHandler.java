/*
 * Creates a connection point reference inside a selected state. setEnabled re-checks the inherited
 * enablement for state selections, so that only states with a submachine enable the command.
 * create has the model factory build an element of the inherited metaclass under the state with
 * the inherited dependency. It then adds the configured stereotype, if one is set, and a default
 * name.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;

public class CreateConnectionPointReferenceHandler extends AbstractExplorerCreateHandler {

    @Override
    public void setEnabled(Object evaluationContext) {
        // The inherited result stands unless the state check below overrides it.
        super.setEnabled(evaluationContext);
        if (!(evaluationContext instanceof IEvaluationContext )) {
            return;
        }

        IElement selectedElement = getSelectedElement();
        // Only state selections are re-evaluated. A state without a submachine is disabled, while
        // one with a submachine is enabled, even if super had disabled it. Any other selection
        // keeps the inherited result.
        if (selectedElement != null && selectedElement instanceof IState) {
            IState state = (IState) selectedElement;
            setBaseEnabled(state.getSubMachine() != null);
        }
    }

    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        IState parentState = (IState) selectedElement;
        // The selected state is the owner passed to the factory, together with the inherited
        // metaclass and dependency.
        IModelElement modelElement = (IModelElement) modellingSession.getModelFactory().createElement(metaclass, parentState, dependency);

        if (stereotype != null) {
            try {
                // The stereotype is looked up by the new element's runtime class. If it is not
                // found, create ends with an ExecutionException before the default name is set.
                IStereotype obstereotype = modellingSession.getModel().getProject().getStereotype(modelElement.getClass(), stereotype);
                modelElement.addExtension(obstereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }
        DefaultNameFactory.setDefaultName(modelElement);
        return modelElement;
    }
}
