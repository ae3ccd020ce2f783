/*
 * Contextual command declared by the demo module's descriptor under the id Rename. It accepts, and
 * is active for, any selection, so limiting it to classes is left to the descriptor's scope.
 */
package com.garvato.modelio.mdainfra.testmodule;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * Command of the test module: appends "_demo" to the names of the selected elements, in one
 * transaction.
 */
public class DemoCommand implements IMdacContextualCommand {

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        return true;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        return true;
    }

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        // The transaction is opened on the mdac's own modeling session, so the rename goes through
        // the session the module was loaded with.
        IModelingSession session = mdac.getModelingSession();
        ITransaction t = session.createTransaction("Demo rename");
        for (IElement element : selectedElements) {
            // Each selected element is cast to IModelElement; any other kind of element in the
            // selection throws before the commit.
            IModelElement modelElement = (IModelElement) element;
            modelElement.setName(modelElement.getName() + "_demo");
        }
        session.commit(t);
    }
}
