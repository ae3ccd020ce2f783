/*
 * Handles model events for one package, held from construction: on creation it extends the package
 * with the C++ stereotype that matches its owner, so packages added under C++ packages become C++
 * too.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

/**
 * Stereotypes a package created in a C++ owner. Updates and deletions need no action.
 */
class PackageEventHandler implements IEventHandler{

    private IPackage thePackage;

    PackageEventHandler  (IPackage thePackage) {
        super();
        this.thePackage = thePackage;
    }

    /**
     * The stereotype follows the owner: "Cxx.CLI.Package" in a CLI package, "CxxPackage"
     * otherwise. Returns true only when a stereotype was added.
     */
    public boolean  handleCreate(IModelingSession session, IMdac arg1) {
        IModelTree owner = thePackage.getOwner();
        // A package with no owner, or whose owner is not a C++ element, is left as it is.
        if (owner != null && CxxUtils.getInstance().isCxxElement (owner)) {
            try {
                // A package that is already C++ is skipped, so it never gets a second stereotype.
                if (CxxUtils.getInstance().isCxxElement (thePackage) == false) {
                    if (owner.isStereotyped ("Cxx.CLI.Package") == true)
                        thePackage.addExtension(session.getMetamodelExtensions().getStereotype(IPackage.class,  "Cxx.CLI.Package"));
                    else
                        thePackage.addExtension(session.getMetamodelExtensions().getStereotype(IPackage.class,  "CxxPackage"));
                    return true;
                }
            } catch (StereotypeNotFoundException e) {
                // A failed stereotype lookup is reported on the error stream, and the method falls
                // through to return false.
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
