/*
 * Completes classes from the interface side. For each selected interface it follows the
 * realization links to their implementers and calls UpdateClassFromInterfaces.implement on each
 * implementer that is a classifier but not an interface. All additions for the selection share one
 * transaction, committed after the last interface.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;

/**
 * Adds the operations of each selected interface to the classes that realize it, where they
 * lack them (see UpdateClassFromInterfaces).
 */
public class UpdateClassesFromInterface extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create"));
        try {
            for (IElement element : selectedElements) {
                // accept admits only interfaces, which this cast relies on.
                IInterface implemented = (IInterface) element;
                for (IInterfaceRealization realization : implemented.getImplementedLink()) {
                    INameSpace implementer = realization.getImplementer();
                    // An implementer that is an interface, or not a classifier at all, is left
                    // unchanged.
                    if (implementer instanceof IClassifier && !(implementer instanceof IInterface)) {
                        // The count of added operations is not used here.
                        UpdateClassFromInterfaces.implement(session.getModel(), (IClassifier) implementer, implemented);
                    }
                }
            }
            session.commit(transaction);
            // Dropping the reference after commit keeps finally from rolling back a committed
            // transaction.
            transaction = null;
        } catch (InvalidTransactionException e) {
            transaction = null;
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    /**
     * An interface that a class realizes.
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            // Each interface needs at least one realization link, and one element that fails
            // refuses the whole selection.
            if (!(element instanceof IInterface) || ((IInterface) element).getImplementedLink().isEmpty()) {
                return false;
            }
        }
        // An empty selection passes the loop and is refused here.
        return !selectedElements.isEmpty();
    }
}
