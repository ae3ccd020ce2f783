/*
 * Creates a package under the selected package and gives it two UPDM stereotypes: one named by the
 * handler's "stereotype" parameter and the fixed "View" stereotype. The handler's "name" parameter
 * seeds the package's default name. All edits happen in one modeling transaction, which is
 * committed only after every step succeeds. Transaction and missing-stereotype failures are
 * logged.
 */
package com.garvato.modelio.dodaf.handler.command;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateView extends DefaultModuleCommandHandler {
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // Only the first selected element is used; an empty selection makes get(0) throw before
        // any transaction is opened.
        ModelElement elt = (ModelElement) selectedElements.get(0);
        if (elt != null) {
            IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
            try (ITransaction tr = session.createTransaction("Create View element")) {
                Package p = session.getModel().createPackage();
                // The selection must be a Package, because a ClassCastException from this cast is
                // caught by neither clause below.
                p.setOwner((Package) elt);
                session.getModel().getDefaultNameService().setDefaultName(p, getParameter("name"));
                p.addStereotype("UPDM", getParameter("stereotype"));
                p.addStereotype("UPDM", "View");
                // Reached only after both stereotypes are added; an earlier exception leaves the
                // try-with-resources to close the transaction without committing it.
                tr.commit();
            } catch (InvalidTransactionException e) {
                DoDAFModule.logService.error(e);
            } catch (ExtensionNotFoundException e) {
                e.printStackTrace();
                DoDAFModule.logService.error(e);
            }
        }
    }
}
