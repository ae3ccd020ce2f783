/*
 * Contextual command that adds a new actor under each selected use case through the factory.
 * Whether it is enabled is decided from the first selected element alone, and all creations share
 * one transaction that is committed once, after the loop.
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
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLFactory;

public class ActorExplorerCommand extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // Cleared once committed, or once commit throws InvalidTransactionException, which is only
        // logged; any other exception leaves it set, so finally rolls back every actor made so
        // far.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "Actor"));
        try {

            for (IElement element : selectedElements) {
                // Each selected element must be a use case for this cast to hold.
                SysMLFactory.createAndAddActor((IUseCase) element);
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

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        return super.accept(selectedElements, mdac);

    }

    /**
     * Profiles and modules never enable the entry; any other first selection enables it only while
     * it is modifiable, and the list must not be empty.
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
