/*
 * When an enumeration is created under a C++ element and is not yet a C++ element itself, it gets
 * the Cxx.CLI.Enumeration stereotype if its owner is a Cxx.CLI.Package, and CxxEnumeration
 * otherwise. Update and delete do nothing.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

class EnumerationEventHandler implements IEventHandler{

    private IEnumeration theEnumeration;

    EnumerationEventHandler  (IEnumeration theEnumeration) {
        super();
        this.theEnumeration = theEnumeration;
    }
    
    public boolean  handleCreate(IModelingSession session, IMdac arg1) {
        IModelTree owner = theEnumeration.getOwner();
        // Enumerations whose owner is not a C++ element are left as they are.
        if (CxxUtils.getInstance().isCxxElement (owner)) {
            try {
                if (CxxUtils.getInstance().isCxxElement (theEnumeration) == false) {
                    // Set the stereotype
                    if (owner.isStereotyped ("Cxx.CLI.Package") == true)
                        theEnumeration.addExtension(session.getMetamodelExtensions().getStereotype(this.theEnumeration .getClass (),  "Cxx.CLI.Enumeration"));
                    else
                        theEnumeration.addExtension(session.getMetamodelExtensions().getStereotype(this.theEnumeration .getClass (),  "CxxEnumeration"));
                    return true;
                }
            } catch (StereotypeNotFoundException e) {
                // A missing stereotype definition is only reported, and the method returns false.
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
