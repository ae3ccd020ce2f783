/*
 * Creates one constraint block in each namespace of an explorer selection, with every creation in
 * one model transaction that is committed after the loop. The finally block rolls back only while
 * the transaction reference is still set, that is, when an exception other than
 * InvalidTransactionException leaves the try block.
 */
package com.garvato.modelio.sysml.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLFactory;

/**
 * Explorer command creating a constraint block in each selected namespace in one transaction.
 */
public class ConstraintBlockExplorerCommand extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "ConstraintBlock"));
        try {
            for (IElement element : selectedElements) {
                // Selected elements that are not namespaces are passed over without any error.
                if (element instanceof INameSpace) {
                    SysMLFactory.createAndAddConstraintBlock((INameSpace) element);
                }
            }
            session.commit(transaction);
            // Set to null so the finally block does not roll back a committed transaction.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // This handler also clears the reference, so after an InvalidTransactionException the
            // error is logged and no rollback is attempted.
            transaction = null;
            SysMLMdac.logService.error(e);
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        IElement selectedElt = selectedElements.get(0);
        // Profiles and modules are refused before modifiability is checked.
        if (selectedElt instanceof IProfile || selectedElt instanceof IModule) {
            return false;
        }
        return selectedElt.getElementStatus().isModifiable();
    }
}
