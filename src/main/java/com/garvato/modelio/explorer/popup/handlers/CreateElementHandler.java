/*
 * Generic explorer creation command. create asks the session's model factory for an element of the
 * inherited metaclass under the selection and dependency. For model elements only, it then
 * attaches the optional stereotype and sets a default name. setEnabled adds one rule to the
 * inherited enablement: creating a ClassAssociation through LinkToClass is refused on an
 * association that already has one.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;

public class CreateElementHandler extends AbstractExplorerCreateHandler {

    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // The factory may return any IElement kind, and the code below checks the kind rather than
        // casting.
        IElement element = modellingSession.getModelFactory().createElement(metaclass, selectedElement, dependency);
        // Elements that are not model elements skip both the stereotype and the naming, and are
        // returned as created.
        if (element instanceof IModelElement) {
            IModelElement modelElement = (IModelElement) element;
            if (stereotype != null) {
                try {
                    // The lookup uses the runtime class of the new element, so the stereotype has
                    // to exist for that concrete metaclass or an ExecutionException follows.
                    IStereotype obstereotype = modellingSession.getModel().getProject().getStereotype(element.getClass(), stereotype);
                    modelElement.addExtension(obstereotype);
                } catch (StereotypeNotFoundException e) {
                    throw new ExecutionException("Could not create element", e);
                }
            }
            DefaultNameFactory.setDefaultName(modelElement);
        }
        return element;
    }

    @Override
    public void setEnabled(Object evaluationContext) {
        super.setEnabled(evaluationContext);
        // Without an evaluation context, the metaclass and dependency variables cannot be read, so
        // only the inherited result applies.
        if (!(evaluationContext instanceof IEvaluationContext )) {
            return;
        }

        IEvaluationContext context = (IEvaluationContext) evaluationContext;
        Object metaclassFromContext = context.getVariable("metaclass");
        // Calling equals on the constant handles a null or non-string variable value without a
        // cast; either case compares false.
        if ("ClassAssociation".equals(metaclassFromContext)){
            Object dependencyFromContext = context.getVariable("dependency");
            if( "LinkToClass".equals(dependencyFromContext)){
                IElement selectedElement = getSelectedElement();
                // Any selection other than an association keeps the inherited enablement, even for
                // this metaclass and dependency pair.
                if (selectedElement instanceof IAssociation) {
                    IAssociation targetAssociation = (IAssociation) selectedElement;

                    // Check if the selected association has already an LinkToClass
                    setBaseEnabled(targetAssociation.getLinkToClass() == null);
                }
            }
        }
    }
}
