/*
 * Creates, in one transaction, a class under every selected element taken as a package, gives it a
 * localized default name and stereotypes it CsDelegateContainer. The commit follows only when
 * every package has its class. A stereotype that cannot be found shows an error dialog, and the
 * finally block rolls back every class made in the batch, including those already stereotyped.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

/**
 * Adds to each selected package a class stereotyped CsDelegateContainer, where delegates
 * shared by the namespace are declared (its CsDelegate operations are generated as delegates of
 * the namespace).
 */
public class CreateDelegateContainer extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create"));
        try {
            for (IElement element : selectedElements) {
                // The class exists before its stereotype is added, so if addStereotype fails, the
                // rollback also removes this unstereotyped class.
                IClass container = session.getModel().createClass(Messages.getString("Default.Name.DelegateContainer"), (IPackage) element);
                container.addStereotype("CsDelegateContainer");
            }
            session.commit(transaction);
            // Set to null after commit so the finally block skips the rollback.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // An invalid transaction gets no dialog and no rollback.
            transaction = null;
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace(Modelio.err);
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"), e.getMessage());
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

}
