/*
 * Creates, for each selected namespace, a bindable instance that is named by the default name
 * service and typed by a freshly created value type, all in one transaction. Elements that are not
 * namespaces are skipped. The value type is placed in the selected element's owner rather than in
 * the element itself, so each namespace receives one value instance and its owner receives one new
 * value type. accept defers to the base command. isActiveFor refuses profiles and modules and
 * otherwise follows the first element's modifiability.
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
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sysml.i18n.Messages;
import com.garvato.modelio.sysml.impl.SysMLMdac;
import com.garvato.modelio.sysml.utils.SysMLFactory;

public class ValueExplorerCommand extends DefaultMdacContextualCommand{

	 /**
     * Constructor
     */
    public ValueExplorerCommand() {
        super();
    }

    public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create", "Value"));
        try {

            for (IElement element : selectedElements) {
            	if (element instanceof INameSpace) {
                    IBindableInstance part = session.getModel().createBindableInstance();
                    // The instance gets its owner before it is named, so the naming call sees it
                    // already in place.
                    part.setOwner((INameSpace)element);
                    // This calls setDefaultName with "value" rather than
                    // setDefaultNameUsingBaseName, which the port and reference commands use.
                    Modelio.getInstance().getModelingSession().getModel().getDefaultNameService().setDefaultName(part, "value");
                    // The selected namespace's owner is cast to INameSpace and receives the new
                    // value type. If that owner is not a namespace the cast throws, and the
                    // finally block rolls back the whole batch.
                    IDataType dataType = SysMLFactory.createAndAddValueType((INameSpace)((INameSpace) element).getOwner());
                    // Binding the base links the instance to the value type created just above, so
                    // every instance gets its own separate type.
                    part.setBase(dataType);
            	}
            }
            session.commit(transaction);
            // Nulling the reference after commit keeps the finally block from undoing saved work.
            transaction = null;
        }
        catch (InvalidTransactionException e) {
            // A failed commit clears the reference too, so it is logged and not rolled back.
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
        // Only the first selected element decides the result.
        IElement selectedElt = selectedElements.get(0);
        if (selectedElt instanceof IProfile || selectedElt instanceof IModule) {
            return false;
        }
        else {
            return selectedElt.getElementStatus().isModifiable();
        }
    }
}
