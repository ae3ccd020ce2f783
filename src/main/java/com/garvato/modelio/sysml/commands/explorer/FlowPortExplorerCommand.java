/*
 * Contextual command that adds a flow port to each selected instance or classifier. accept looks
 * at the first selected element, refuses ports and elements not recognised as SysML-stereotyped,
 * then defers to the inherited rule. isActiveFor adds the modifiability check, and actionPerformed
 * creates the ports within one transaction.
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
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.ModelUtils;
import com.garvato.modelio.sysml.utils.SysMLFactory;

public class FlowPortExplorerCommand extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // Cleared after commit or after a logged InvalidTransactionException, so finally rolls
        // back only when another exception escapes.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "FlowPort"));
        try {

            for (IElement element : selectedElements) {
                // Instances are tested first, so an element matching both types gets the instance
                // variant; elements of neither type are skipped without error.
                if (element instanceof IInstance) {
                    SysMLFactory.createAndAddFlowPort((IInstance) element);
                } else if (element instanceof IClassifier) {
                    SysMLFactory.createAndAddFlowPort((IClassifier) element);
                }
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

        // A null or empty selection skips the SysML checks and goes straight to the inherited
        // rule, so get(0) below is never reached on an empty list.
        if (selectedElements == null || selectedElements.size() == 0) {
            return super.accept(selectedElements, mdac);
        }
        IElement selected = selectedElements.get(0);
        // Only the first selected element is tested here.
        if (selected instanceof IPort) {
            return false;
        } else if (!ModelUtils.isStereotypedSysML((IModelElement) selectedElements.get(0))) {
            return false;
        }
        return super.accept(selectedElements, mdac);

    }

    /**
     * Needs at least one selected element; profiles and modules disable the entry, and otherwise
     * modifiability decides.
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
