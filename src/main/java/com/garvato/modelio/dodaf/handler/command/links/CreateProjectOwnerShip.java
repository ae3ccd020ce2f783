/*
 * Creates a ProjectOwnerShip dependency from one selected model element to an Instance picked in a
 * DependencyWizardDialog whose filter names ActualProject. The command is offered only for a
 * single selection, and nothing is created unless the dialog yields an element. Creation, naming
 * and navigation share one transaction on the DoDAF module's modeling session, which is committed
 * last.
 */
package com.garvato.modelio.dodaf.handler.command.links;

import com.garvato.modelio.dodaf.handler.command.links.filters.ClientDependencyFilter;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateProjectOwnerShip extends DefaultModuleCommandHandler {

	@Override
	public boolean accept(final List<MObject> selectedElements,
			final IModule module) {
		if (!super.accept(selectedElements, module)) {
			return false;
		}
		// The superclass check runs first so its own restrictions still apply; the count rule is
		// only added on top of it.
		return selectedElements.size() == 1;
	}

	@Override
	public boolean isActiveFor(final List<MObject> selectedElements,
			final IModule module) {
		if (!super.isActiveFor(selectedElements, module)) {
			return false;
		}
		return true;
	}

	public void actionPerformed(final List<MObject> selectedElements,
			final IModule module) {
		final ModelElement elt = (ModelElement) selectedElements.get(0);
		final String[] filter = { "ActualProject" };
		final ClientDependencyFilter cdf = new ClientDependencyFilter(filter);

		final DependencyWizardDialog dialog = new DependencyWizardDialog(
				Display.getDefault().getActiveShell(), elt, "ProjectOwnerShip",
				"Ui.DependencyProjectOwnerShip.Title", "Ui.DependencyProjectOwnerShip.Info", cdf);
		dialog.open();
		// The dialog's result must be an Instance. A null result passes the cast unchanged and is
		// handled by the check that follows.
		final Instance clientMe = (Instance) dialog.getClientME();
		if (clientMe != null) {
			final IModelingSession session = DoDAFModule.getInstance()
					.getModuleContext().getModelingSession();
			try (final ITransaction tr = session
					.createTransaction("Create ProjectOwnerShip link")) {
				final Dependency dep = session.getModel().createDependency(elt, clientMe, "UPDM", "ProjectOwnerShip");
				// The dependency's name is derived from this base string by the session's default
				// name service.
				session.getModel()
						.getDefaultNameService()
						.setDefaultName(dep, "ProjectOwnerShip");
				DoDAFModule.getInstance().getModuleContext().getModelioServices()
				.getNavigationService().fireNavigate(dep);
				tr.commit();
			} catch (InvalidTransactionException e) {
				// Transaction and stereotype errors are written to the module log only, so no
				// exception of these two types leaves actionPerformed.
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				DoDAFModule.logService.error(e);
			}
		}
	}
}
