/*
 * Command on a package that creates a linked pair: a UPDM RequirementContainerProxy class named
 * Requirements inside the selected package, and an Analyst RequirementContainer named Requirements
 * owned by the first AnalystProject model root. A trace dependency from the proxy to the container
 * joins them, and the view then navigates to the new container. Every step runs in one
 * transaction, so an exception anywhere skips the commit and is only printed.
 */
package com.garvato.modelio.dodaf.handler.command.gendoc;

import com.garvato.modelio.analyst.model.IAnalystModel;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.analyst.AnalystProject;
import org.modelio.metamodel.analyst.RequirementContainer;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateRequirementsProxyhandler extends DefaultModuleCommandHandler {

	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction tr = session.createTransaction("")) {
			Class proxy = createRequirementProxy((Package) selectedElements.get(0), session);
			RequirementContainer req = createRequirementContainer(session);
			// The trace dependency needs both ends already created, which fixes the order of the
			// two calls above.
			session.getModel().createDependency(proxy, req, "ModelerModule", "trace");
			DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(req);
			tr.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// Only the first selected element matters: it must be a Package, since actionPerformed
		// casts it and uses it as the proxy's owner.
		if (selectedElements.size() == 0 || (!(selectedElements.get(0) instanceof Package))) {
			return false;
		}
		if (!super.accept(selectedElements, module)) {
			return false;
		}
		return true;
	}

	private RequirementContainer createRequirementContainer(IModelingSession session) {
		RequirementContainer req = DoDAFModule.getInstance().getModuleContext().getModelioServices()
				.getService(IAnalystModel.class).createRequirementContainer();
		req.setName("Requirements");
		// When no model root is an AnalystProject, getAnalystRoot returns null and that null is
		// passed straight to setOwnerProject.
		AnalystProject project = getAnalystRoot();
		req.setOwnerProject(project);
		return req;
	}

	private Class createRequirementProxy(Package owner, IModelingSession session) throws ExtensionNotFoundException {
		// Creation fails with ExtensionNotFoundException when the UPDM RequirementContainerProxy
		// stereotype cannot be found; actionPerformed then catches it, prints it and leaves the
		// transaction uncommitted.
		return session.getModel().createClass("Requirements", owner, "UPDM", "RequirementContainerProxy");
	}

	private AnalystProject getAnalystRoot() {
		for (MObject root : DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel()
				.getModelRoots()) {
			// The first AnalystProject in getModelRoots order is returned, and any later ones are
			// ignored.
			if (root instanceof AnalystProject) {
				return (AnalystProject) root;
			}
		}
		return null;
	}

}
