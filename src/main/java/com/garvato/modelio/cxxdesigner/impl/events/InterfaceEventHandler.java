/*
 * When an interface is created under a C++ element and is not yet a C++ element itself, it gets
 * the Cxx.CLI.Interface stereotype if its owner is a Cxx.CLI.Package, and CxxInterface otherwise.
 * Update and delete do nothing and return false.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

class InterfaceEventHandler implements IEventHandler {

    private IInterface theInterface;


    public InterfaceEventHandler (IInterface theInterface) {
        super();
        this.theInterface = theInterface;
    }



    public boolean handleCreate(IModelingSession session, IMdac arg1) {
        IModelTree owner = theInterface.getOwner();
        // Only the owner's C++ status triggers the stereotype; interfaces created elsewhere are
        // left unchanged.
        if (CxxUtils.getInstance().isCxxElement (owner)) {
            try {
                // Skipping interfaces that are already C++ elements keeps a repeated create event
                // from adding a second stereotype.
                if (CxxUtils.getInstance().isCxxElement (theInterface) == false) {
                    // Set the stereotype
                    if (owner.isStereotyped ("Cxx.CLI.Package") == true)
                        theInterface.addExtension(session.getMetamodelExtensions().getStereotype(this.theInterface .getClass (),   "Cxx.CLI.Interface"));
                    else
                        theInterface.addExtension(session.getMetamodelExtensions().getStereotype(this.theInterface .getClass (), "CxxInterface"));
                    // Returns true only when a stereotype was actually added.
                    return true;
                }
            } catch (StereotypeNotFoundException e) {
                // A missing stereotype definition is reported on the error stream, and the method
                // returns false.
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
