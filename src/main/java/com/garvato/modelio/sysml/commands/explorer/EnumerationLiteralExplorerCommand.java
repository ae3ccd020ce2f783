/*
 * Contextual command that adds a new literal to each selected enumeration through the factory. It
 * wraps the whole batch in one transaction, so the literals are committed together or rolled back
 * together.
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
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLFactory;

public class EnumerationLiteralExplorerCommand extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // Both commit and a logged InvalidTransactionException clear this reference, leaving the
        // rollback in finally for exceptions that escape the loop.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "EnumerationLiteral"));
        try {

            for (IElement element : selectedElements) {
                // The cast requires each selected element to be an IEnumeration.
                SysMLFactory.createAndAddEnumerationLiteral((IEnumeration) element);
            }
            session.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
            transaction = null;
            SysMLMdac.logService.error(e);
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    /**
     * Keeps the inherited acceptance rule unchanged.
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        return super.accept(selectedElements, mdac);

    }

    /**
     * Only the first selected element counts, and one must exist. Profiles and modules return
     * false, and other elements return whether they are modifiable; for example, a read-only
     * enumeration disables the entry.
     */
    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        IElement selectedElt = selectedElements.get(0);
        if (selectedElt instanceof IProfile || selectedElt instanceof IModule) {
            return false;
        }
        return selectedElt.getElementStatus().isModifiable();
    }
}
