/*
 * Creates a package under the selected package and gives it a parameter-chosen UPDM stereotype
 * plus the fixed UPDM "Viewpoint" stereotype. The name comes from the handler's "name" parameter
 * through the default name service. Everything runs in one transaction that is committed only when
 * all steps succeed.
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

public class CreateViewpoint extends DefaultModuleCommandHandler {
	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		ModelElement elt = (ModelElement) selectedElements.get(0);
		if (elt != null) {
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try (ITransaction tr = session.createTransaction("Create Viewpoint element")) {
				Package p = session.getModel().createPackage();
				// The selection must be a Package; any other element type fails this cast, and
				// neither catch clause handles that exception.
				p.setOwner((Package) elt);
				session.getModel().getDefaultNameService().setDefaultName(p, getParameter("name"));
				p.addStereotype("UPDM", getParameter("stereotype"));
				p.addStereotype("UPDM", "Viewpoint");

				// If setup or either addStereotype call throws, this commit is skipped, and the
				// transaction is closed uncommitted.
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				DoDAFModule.logService.error(e);
			}
		}
	}
}
