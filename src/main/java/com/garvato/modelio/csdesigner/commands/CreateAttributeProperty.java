/*
 * Adds one property attribute to each selected class inside a single transaction: the attribute
 * gets the default property name, the undefined UML type and the CsProperty stereotype, and the
 * transaction is committed once all are made.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

/**
 * Adds to each selected class a C# property: an attribute stereotyped CsProperty, of the
 * undefined type, public.
 */
public class CreateAttributeProperty extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create"));
        try {
            for (IElement element : selectedElements) {
                // Each selected element is used as the owner classifier; three selected classes
                // give three new attributes with the same default name.
                IAttribute attribute = session.getModel().createAttribute(Messages.getString("Default.Name.Property"),
                        session.getModel().getUmlTypes().getUNDEFINED(), (IClassifier) element);
                attribute.addStereotype("CsProperty");
            }
            session.commit(transaction);
            // Set to null after commit so the finally block does not roll back.
            transaction = null;
        } catch (InvalidTransactionException e) {
            transaction = null;
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace(Modelio.err);
            // The transaction is still set, so the finally block rolls back the attributes created
            // so far, including those of earlier classes in the selection.
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"), e.getMessage());
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

}
