/*
 * Creates a unit in each selected namespace via SysMLFactory, wrapping the whole selection in one
 * transaction. The transaction is committed after the loop. It is rolled back only when an
 * exception other than InvalidTransactionException escapes before that point. accept leaves the
 * base behaviour as it is. isActiveFor refuses profiles and modules and otherwise reports whether
 * the first element is modifiable.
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

public class UnitExplorerCommand extends DefaultMdacContextualCommand{

	 /**
     * Constructor
     */
    public UnitExplorerCommand() {
        super();
    }

    public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString(
                "Info.Session.Create", "Unit"));
        try {
            for (IElement element : selectedElements) {
                // Every element is cast to INameSpace without a check. A non-namespace raises
                // ClassCastException, and the finally block then rolls back all units created
                // earlier in the loop.
                SysMLFactory.createAndAddUnit((INameSpace)element);
            }
            session.commit(transaction);
            // The null marks a completed commit, so nothing is rolled back afterwards.
            transaction = null;
        }
        catch (InvalidTransactionException e) {
            // After a failed commit the reference is cleared as well, leaving only the log entry.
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
        // Only the first selected element is consulted, so later items do not affect whether the
        // command is enabled.
        IElement selectedElt = selectedElements.get(0);
        if (selectedElt instanceof IProfile || selectedElt instanceof IModule) {
            return false;
        }
        else {
            return selectedElt.getElementStatus().isModifiable();
        }
    }
}
