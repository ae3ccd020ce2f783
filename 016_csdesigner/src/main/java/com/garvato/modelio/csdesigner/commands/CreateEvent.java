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
 * Adds to each selected class or interface a C# event: an operation stereotyped CsEvent (its
 * parameters are those of the event handler).
 */
public class CreateEvent extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create"));
        try {
            for (IElement element : selectedElements) {
                session.getModel().createOperation(Messages.getString("Default.Name.Event"), (IClassifier) element, "CsEvent");
            }
            session.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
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
