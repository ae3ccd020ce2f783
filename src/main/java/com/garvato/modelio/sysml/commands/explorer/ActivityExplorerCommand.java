/*
 * Contextual command that creates an activity diagram under each selected element, passing
 * "Activity diagram" and an empty string to the factory. isActiveFor decides whether the menu
 * entry is enabled from the first selection, and accept keeps the inherited rule. actionPerformed
 * creates every diagram inside a single transaction, so they are committed together.
 */
package com.garvato.modelio.sysml.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLFactory;

public class ActivityExplorerCommand extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // Cleared after commit and after a logged InvalidTransactionException; the finally block
        // rolls back only when another exception, such as a failed cast, leaves the loop.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "Activity"));
        try {

            for (IElement element : selectedElements) {
                // Every selected element must be an IModelElement for this cast to succeed.
                SysMLFactory.createAndAddSysMLActivityDiagram((IModelElement) element, "Activity diagram", "");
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
     * Expects at least one selected element and reads only the first; profiles and modules are
     * refused, and anything else is enabled only while its status is modifiable.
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
