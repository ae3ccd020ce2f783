/*
 * Creates a ProjectSequence dependency between two Instances: the single selected element and one
 * chosen in a DependencyWizardDialog filtered on ActualProject. Both ends are cast to Instance, so
 * the command needs an Instance selected and an Instance returned by the dialog. The link is
 * created, default-named, navigated to and committed in one transaction, and errors are logged.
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
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateProjectSequence extends DefaultModuleCommandHandler {

	@Override
	public boolean accept(final List<MObject> selectedElements,
			final IModule module) {
		if (!super.accept(selectedElements, module)) {
			return false;
		}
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
		// accept checks only the count, but this cast also requires the selected element to be an
		// Instance.
		final Instance elt = (Instance) selectedElements.get(0);
		final String[] filter = { "ActualProject" };
		final ClientDependencyFilter cdf = new ClientDependencyFilter(filter);

		final DependencyWizardDialog dialog = new DependencyWizardDialog(
				Display.getDefault().getActiveShell(), elt, "ProjectSequence",
				"Ui.DependencyProjectSequence.Title", "Ui.DependencyProjectSequence.Info", cdf);
		dialog.open();
		// getClientME returns a ModelElement, which is narrowed here to Instance; a null result
		// stays null through the cast.
		final Instance clientMe = (Instance) dialog.getClientME();
		if (clientMe != null) {
			final IModelingSession session = DoDAFModule.getInstance()
					.getModuleContext().getModelingSession();
			try (final ITransaction tr = session
					.createTransaction("Create ProjectSequence link")) {
				// Both ends are Instances here. If UPDM has no ProjectSequence stereotype,
				// ExtensionNotFoundException skips naming, navigation and commit.
				final Dependency dep = session.getModel().createDependency(elt, clientMe, "UPDM", "ProjectSequence");
				session.getModel()
						.getDefaultNameService()
						.setDefaultName(dep, "ProjectSequence");
				DoDAFModule.getInstance().getModuleContext().getModelioServices()
				.getNavigationService().fireNavigate(dep);
				// Commit is the final step inside try-with-resources, so any exception before it
				// leaves the transaction to be closed without committing.
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				DoDAFModule.logService.error(e);
			}
		}
	}
}
