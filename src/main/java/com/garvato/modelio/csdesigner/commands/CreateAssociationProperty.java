/*
 * Stereotypes as CsProperty each navigable association end of the selected classes that is not one
 * yet, inside one transaction: getEnds picks those ends, actionPerformed applies the stereotype
 * and commits, and accept enables the command when at least one selected class has such an end.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

/**
 * Makes C# properties of the navigable association ends of each selected class: the ends are
 * stereotyped CsProperty.
 */
public class CreateAssociationProperty extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        // All changes go into this one transaction, so a failure on any end undoes the whole
        // batch.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create"));
        try {
            for (IElement element : selectedElements) {
                // Non-classifiers are skipped, since accept needs only one classifier with such an
                // end.
                if (!(element instanceof IClassifier)) {
                    continue;
                }
                for (IAssociationEnd end : getEnds((IClassifier) element)) {
                    end.addStereotype("CsProperty");
                }
            }
            session.commit(transaction);
            // Clearing the reference after commit tells the finally block that nothing is left to
            // roll back.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // The reference is cleared here too, so no rollback is attempted for this exception.
            transaction = null;
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace(Modelio.err);
            // The transaction is still set here, so the finally block rolls back every stereotype
            // added so far.
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"), e.getMessage());
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    private static java.util.List<IAssociationEnd> getEnds(IClassifier classifier) {
        java.util.List<IAssociationEnd> ret = new java.util.ArrayList<>();
        for (IFeature feature : classifier.getPart()) {
            // Ends already stereotyped are left out, so running the command twice adds nothing the
            // second time.
            if (feature instanceof IAssociationEnd && ((IAssociationEnd) feature).isNavigable()
                    && !feature.isStereotyped("CsProperty")) {
                ret.add((IAssociationEnd) feature);
            }
        }
        return ret;
    }

    /**
     * A class with a navigable end that is not a property yet.
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            if (element instanceof IClassifier && !getEnds((IClassifier) element).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
