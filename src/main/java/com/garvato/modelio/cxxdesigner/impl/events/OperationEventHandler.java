/*
 * When an operation is created directly inside an element stereotyped Cxx.CLI.DelegateContainer,
 * it gets the Cxx.CLI.Delegate stereotype unless it already has it. No other operation is touched,
 * and update and delete do nothing.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

class OperationEventHandler implements IEventHandler {

    private IOperation theOperation;


    public OperationEventHandler (IOperation theOperation) {
        super();
        this.theOperation = theOperation;
    }



    public boolean handleCreate(IModelingSession session, IMdac arg1) {
        IModelTree owner = theOperation.getOwner();
        // The owner is tested only for this stereotype, not for being a C++ element, unlike the
        // other create handlers.
        if (owner.isStereotyped ("Cxx.CLI.DelegateContainer")  == true) {
            try {
                if (theOperation.isStereotyped ("Cxx.CLI.Delegate") == false) {
                    // Set the stereotype
                    theOperation.addExtension(session.getMetamodelExtensions().getStereotype(this.theOperation .getClass (),   "Cxx.CLI.Delegate"));
                    // Returns true only when the stereotype was added.
                    return true;
                }
            } catch (StereotypeNotFoundException e) {
                // A missing stereotype definition is reported, and the method returns false.
                Modelio.err.println(CxxMessages.getString ("Error.StereotypeNotFound"));
            }
        }
        return false;
    }

    public boolean handleDelete(IModelingSession arg0, IMdac arg1) {
        return false;
    }

    public boolean handleUpdate(IModelingSession arg0, IMdac arg1) {
        return false;
    }

}
