/*
 * Contextual command that creates one enumeration in each selected namespace. The availability
 * check looks at the first selection only, while the creation loop runs over the whole selection
 * inside one transaction.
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

public class EnumerationExplorerCommand extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // Set to null after commit or after a logged InvalidTransactionException, so the finally
        // block rolls back only for other exceptions, for instance a selected element that is not
        // a namespace.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "Enumeration"));
        try {

            for (IElement element : selectedElements) {
                // Relies on every selected element being an INameSpace.
                SysMLFactory.createAndAddEnumeration((INameSpace) element);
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
     * No extra filtering here; the inherited accept decides.
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        return super.accept(selectedElements, mdac);

    }

    /**
     * Requires a non-empty selection; a profile or module as the first element disables the
     * command, and otherwise its modifiable status decides.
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
