/*
 * Each run follows the same transaction pattern as the other explorer commands. actionPerformed
 * opens one transaction titled from a localized message, creates the attributes, commits, and
 * rolls back only if an unexpected exception escapes before the commit. accept rejects a selection
 * whose first element carries the ConstraintBlock stereotype and otherwise defers to the base
 * command. isActiveFor rejects profiles and modules and otherwise reports whether the first
 * element is modifiable.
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
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;

/**
 * Explorer command that adds one attribute, named from the base "ref", to each selected classifier.
 */
public class ReferenceExplorerCommand extends DefaultMdacContextualCommand{

	 /**
     * Constructor
     */
    public ReferenceExplorerCommand() {
        super();
    }

    public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "reference"));
        try {

            // Selected elements that are not classifiers are skipped without error.
            for (IElement element : selectedElements) {
            	if (element instanceof IClassifier) {
            		IAttribute part = session.getModel().createAttribute();
                    // Ownership is set before the default name is assigned, so the naming call
                    // receives an attribute that is already placed in its classifier.
                    part.setOwner((IClassifier)element);
                    Modelio.getInstance().getModelingSession().getModel().getDefaultNameService().setDefaultNameUsingBaseName(part,"ref");
            	}
            }
            session.commit(transaction);
            // Clearing the reference marks the commit as done, so the finally block does not roll
            // back a committed transaction.
            transaction = null;
        }
        catch (InvalidTransactionException e) {
            // After an InvalidTransactionException the reference is also cleared, so the failure
            // is only logged and no rollback is attempted.
            transaction = null;
            SysMLMdac.logService.error(e);
        }
        finally {
            if (transaction != null) {
                // This runs only when some other exception escaped the loop, and it discards every
                // attribute created earlier in this call.
                session.rollback(transaction);
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac module) {
    	if (selectedElements != null && selectedElements.size() != 0){
    		// The first element is cast to IModelElement so that its stereotype can be queried.
    		// Only this element is checked, so a ConstraintBlock later in the selection does not
    		// block the command.
    		IModelElement elt = (IModelElement)selectedElements.get(0);
    		if (elt.isStereotyped("ConstraintBlock"))
    			return false;
    	}
        return super.accept(selectedElements, module);
    }

    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
        // Profiles and modules are refused outright. Any other first element enables the command
        // only if its status reports it modifiable.
        IElement selectedElt = selectedElements.get(0);
        if (selectedElt instanceof IProfile || selectedElt instanceof IModule) {
            return false;
        }
        else {
            return selectedElt.getElementStatus().isModifiable();
        }
    }
}
