/*
 * Creates a reflexive association on the selected classifier: both ends point to that classifier,
 * and the association gets the classifier's name with a lower-cased first letter. If the base
 * handler holds a stereotype name, that stereotype is then applied. Next the default naming runs,
 * and one navigable end is picked and initialized. The caller receives that end, not the
 * association.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.BasicElementInitializer;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;

public class CreateAssociationHandler extends AbstractExplorerCreateHandler {

    @Override
    public IElement create(IElement selectedElement, IModelingSession modellingSession) throws ExecutionException {
        // The selection must be a classifier; any other element fails here with a
        // ClassCastException before anything is created.
        IClassifier parentClassifier = (IClassifier) selectedElement;

        String name = parentClassifier.getName();
        // Only the first character is lower-cased and the rest is kept, e.g. "OrderLine" becomes
        // "orderLine"; an empty name skips the substring calls, which would otherwise fail.
        if (name.length() > 0) {
            name = new StringBuilder().append(name.substring(0, 1).toLowerCase()).append(name.substring(1)).toString();
        } else {
            name = "";
        }

        // Passing the same classifier as source and target makes both ends refer to it.
        IAssociation association = modellingSession.getModelFactory().createAssociation(parentClassifier,
                parentClassifier, name);

        if (stereotype != null) {
            try {
                // The stereotype is looked up by the association's runtime class together with the
                // stereotype name, and a lookup failure is turned into an ExecutionException so
                // the command reports it.
                IStereotype foundStereotype = modellingSession.getModel().getProject()
                        .getStereotype(association.getClass(), stereotype);
                association.addExtension(foundStereotype);
            } catch (StereotypeNotFoundException e) {
                throw new ExecutionException("Could not create element", e);
            }
        }

        DefaultNameFactory.setDefaultName(association);

        // The first end is taken if it is navigable; otherwise the second end is used without
        // testing it.
        IAssociationEnd navigableEnd = association.getConnection().get(0);
        if (!navigableEnd.isNavigable()) {
            navigableEnd = association.getConnection().get(1);
        }

        // The initializer is built on the application-wide modeling session from O.getDefault(),
        // not on the session passed to this method.
        BasicElementInitializer initializer = new BasicElementInitializer(O.getDefault().getModelingSession());
        initializer.initialize(navigableEnd);

        return navigableEnd;
    }

}
