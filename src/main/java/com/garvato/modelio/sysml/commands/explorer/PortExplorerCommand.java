/*
 * Adds a new port under each selected element, then gives it a default name built from the base
 * "p", all inside one modeling transaction. The explorer checks accept and isActiveFor before it
 * runs actionPerformed. accept refuses a selection whose first item is a port. isActiveFor refuses
 * a profile or module and otherwise follows whether the first element is modifiable. Every port
 * created in one call shares the transaction, so they are committed together or rolled back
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
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;

public class PortExplorerCommand extends DefaultMdacContextualCommand{

	 /**
     * Constructor
     */
    public PortExplorerCommand() {
        super();
    }

    public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // The transaction is opened before anything is created, so that every port from this call
        // lands in the same unit of work.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "Port"));
        try {

            for (IElement element : selectedElements) {
            	// The port is created before the element's type is tested. An instance takes it as
            	// a part and a classifier takes it as internal structure.
            	IPort port = session.getModel().createPort();
    			if (element instanceof IInstance) {
    				((IInstance)element).addPart(port);
    			}
    			else if(element instanceof IClassifier){
    				((IClassifier)element).addInternalStructure(port);
    			}
                Modelio.getInstance().getModelingSession().getModel().getDefaultNameService()
                .setDefaultNameUsingBaseName(port, "p");
                }
            session.commit(transaction);
            // Nulling the reference after a successful commit tells the finally block there is
            // nothing left to roll back.
            transaction = null;
        }
        catch (InvalidTransactionException e) {
            // The reference is cleared here as well, so a failed commit is only logged and no
            // rollback follows.
            transaction = null;
            SysMLMdac.logService.error(e);
        }
        finally {
            if (transaction != null) {
                // This is reached only when an exception other than InvalidTransactionException
                // left the try block before commit, and it discards the ports created so far.
                session.rollback(transaction);
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac module) {
    	if (selectedElements != null && selectedElements.size() != 0){
    		// Only the first selected element is inspected, so a port later in the selection does
    		// not stop the command.
    		IElement elt = selectedElements.get(0);
    		if (elt instanceof IPort)
    			return false;
    	}
        return super.accept(selectedElements, module);
    }

    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
        // The first element alone decides whether the command is active, so a mixed selection is
        // judged by whichever element comes first.
        IElement selectedElt = selectedElements.get(0);
        if (selectedElt instanceof IProfile || selectedElt instanceof IModule) {
            return false;
        }
        else {
            return selectedElt.getElementStatus().isModifiable();
        }
    }
}
