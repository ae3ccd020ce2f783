/*
 * Creates an element of the configured metaclass under a parent through the session's model
 * factory, optionally adds a named stereotype and gives the element a default name. It also
 * narrows enablement in one case. Creating a ClassAssociation through the LinkToClass dependency
 * is allowed only while the selected association has no link-to-class yet.
 */
package com.garvato.modelio.mda.explorer.popup.handlers;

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
    public IElement create(final IElement parent, final IModelingSession session) throws ExecutionException {

        // The metaclass, dependency and stereotype fields come from the superclass; this method
        // reads them but never sets them.
        IElement el = session.getModelFactory().createElement(metaclass, parent, dependency);
        if (el instanceof IModelElement) {
            IModelElement mel = (IModelElement) el;
            // The stereotype and default name apply only when the factory returns an
            // IModelElement. Other elements are returned exactly as created.
            if (stereotype != null) {
                try {
                    // The stereotype is looked up by the element's runtime class plus its name. If
                    // the lookup fails, an ExecutionException is thrown after the factory has
                    // already created the element.
                    IStereotype stereotypeElement = session.getModel().getProject().getStereotype(el.getClass(),
                            stereotype);
                    mel.addExtension(stereotypeElement);
                } catch (StereotypeNotFoundException e) {
                    throw new ExecutionException("Could not create element", e);
                }
            }
            DefaultNameFactory.setDefaultName(mel);
        }
        return el;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.commands.AbstractHandler#setEnabled(java.lang.Object)
     */
    @Override
    public void setEnabled(final Object evaluationContext) {
        // The superclass computes enablement first, and the checks below override it only in the
        // ClassAssociation and LinkToClass case. Example: if the selected association already has
        // a link-to-class, setBaseEnabled(false) disables the command.
        super.setEnabled(evaluationContext);
        if (!(evaluationContext instanceof IEvaluationContext)) {
            return;
        }
        IEvaluationContext context = (IEvaluationContext) evaluationContext;
        String compositionVariable = (String) context.getVariable("metaclass");
        if ("ClassAssociation".equals(compositionVariable)) {
            compositionVariable = (String) context.getVariable("dependency");
            if ("LinkToClass".equals(compositionVariable)) {
                // check that only one link to class association is allowed
                IElement firstSelectedElement = getSelectedElement();
                // When the first selected element is not an association, the superclass's
                // enablement stands.
                if (firstSelectedElement instanceof IAssociation) {
                    IAssociation asso = (IAssociation) firstSelectedElement;
                    setBaseEnabled(asso.getLinkToClass() == null);
                }
            }
        }
    }

}
