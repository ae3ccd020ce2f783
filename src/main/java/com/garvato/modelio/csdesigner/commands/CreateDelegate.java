/*
 * Creates, in one transaction, an operation on every selected element taken as a classifier,
 * giving it a localized default name and the stereotype chosen at construction. Subclasses reuse
 * the loop by passing other name keys and stereotypes. The transaction is committed only after
 * every creation succeeds. A stereotype that cannot be found shows an error dialog, and the
 * finally block rolls the whole batch back.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

/**
 * Adds to each selected class a C# delegate: an operation stereotyped CsDelegate (its
 * parameters and return are those of the delegate).
 */
public class CreateDelegate extends DefaultMdacContextualCommand {
    /**
     * Resource key passed to Messages for the default operation name, so every operation created
     * in one run gets the same localized name.
     */
    private final String nameKey;

    /**
     * Stereotype applied on creation; createOperation raises StereotypeNotFoundException when it
     * cannot be found.
     */
    private final String stereotype;

    public CreateDelegate() {
        this("Default.Name.Delegate", "CsDelegate");
    }

    /**
     * Lets subclasses such as the event and indexer commands change only the name key and the
     * stereotype.
     */
    protected CreateDelegate(String nameKey, String stereotype) {
        this.nameKey = nameKey;
        this.stereotype = stereotype;
    }

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create"));
        try {
            // An element that is not a classifier raises ClassCastException, which is not caught
            // here, and the finally block rolls back everything created so far.
            for (IElement element : selectedElements) {
                session.getModel().createOperation(Messages.getString(this.nameKey), (IClassifier) element, this.stereotype);
            }
            session.commit(transaction);
            // Clearing the reference after commit tells the finally block there is nothing left to
            // roll back.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // An invalid transaction is dropped: it is neither rolled back nor reported.
            transaction = null;
        } catch (StereotypeNotFoundException e) {
            // The transaction is still set here, so after the dialog the finally block rolls back
            // every operation of the batch.
            e.printStackTrace(Modelio.err);
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"), e.getMessage());
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

}
