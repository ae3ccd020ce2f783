/*
 * When a data type is created under a C++ element and is not yet a C++ element itself, it gets the
 * CxxDataType stereotype; update and delete do nothing.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

class DataTypeEventHandler implements IEventHandler{
    
    private IDataType theDataType;
    
    DataTypeEventHandler (IDataType theDataType) {
        super();
        this.theDataType = theDataType;
    }

    public boolean handleCreate(IModelingSession session, IMdac arg1) {
        IModelTree owner = theDataType.getOwner();
        // The owner's C++ status decides; data types created elsewhere are left untouched.
        if (CxxUtils.getInstance().isCxxElement (owner)) {
            try {
                // The check on the data type itself keeps an already stereotyped element from
                // receiving the stereotype a second time.
                if (CxxUtils.getInstance().isCxxElement (theDataType) == false) {
                    // Set the stereotype
                    theDataType.addExtension(session.getMetamodelExtensions().getStereotype(this.theDataType .getClass (),  "CxxDataType"));
                    // True tells the caller the model was changed.
                    return true;
                }
            } catch (StereotypeNotFoundException e) {
                // A missing stereotype definition is only reported, and the method falls through
                // to return false.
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
