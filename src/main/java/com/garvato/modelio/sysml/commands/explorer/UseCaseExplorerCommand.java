/*
 * Creates a use case in each selected namespace through SysMLFactory, with every creation from one
 * invocation grouped in a single transaction. A normal run commits after the loop. An unexpected
 * exception inside the loop causes the finally block to roll back everything created in that call.
 * accept simply defers to the base class. isActiveFor excludes profiles and modules and otherwise
 * follows the first element's modifiability.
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

public class UseCaseExplorerCommand extends DefaultMdacContextualCommand{

	 /**
     * Constructor
     */
    public UseCaseExplorerCommand() {
        super();
    }

    public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString(
                "Info.Session.Create", "UseCase"));
        try {
            for (IElement element : selectedElements) {
                // The unchecked cast to INameSpace throws for any other element type. That
                // exception is not caught, so the use cases already added for earlier elements are
                // rolled back.
                SysMLFactory.createAndAddUseCase((INameSpace)element);
            }
            session.commit(transaction);
            // Clearing the reference signals a finished commit to the finally block.
            transaction = null;
        }
        catch (InvalidTransactionException e) {
            // A failed commit is logged only; the cleared reference skips the rollback.
            transaction = null;
            SysMLMdac.logService.error(e);
        }
        finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac module) {
        return super.accept(selectedElements, module);
    }

    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
        // The check uses the first selected element alone.
        IElement selectedElt = selectedElements.get(0);
        if (selectedElt instanceof IProfile || selectedElt instanceof IModule) {
            return false;
        }
        else {
            return selectedElt.getElementStatus().isModifiable();
        }
    }
}
