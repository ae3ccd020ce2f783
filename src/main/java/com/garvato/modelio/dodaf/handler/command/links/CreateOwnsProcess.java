/*
 * Creates an OwnsProcess dependency whose source is a selected Activity and whose target is an
 * element chosen in a DependencyWizardDialog filtered on ActualOrganizationalResource. The
 * selection check in accept admits one element of any kind, and actionPerformed then casts it to
 * Activity. A non-null choice starts one transaction that creates, names and navigates to the link
 * before committing.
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
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateOwnsProcess extends DefaultModuleCommandHandler {

	@Override
	public boolean accept(final List<MObject> selectedElements,
			final IModule module) {
		if (!super.accept(selectedElements, module)) {
			return false;
		}
		// One selected element is the only accepted count, which lets actionPerformed read element
		// zero without a size check.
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
		// The selection must be an Activity. accept checks only the count, so any other type makes
		// this cast throw ClassCastException.
		final Activity elt = (Activity) selectedElements.get(0);
		final String[] filter = { "ActualOrganizationalResource" };
		final ClientDependencyFilter cdf = new ClientDependencyFilter(filter);

		final DependencyWizardDialog dialog = new DependencyWizardDialog(
				Display.getDefault().getActiveShell(), elt, "OwnsProcess",
				"Ui.DependencyOwnsProcess.Title", "Ui.DependencyOwnsProcess.Info", cdf);
		dialog.open();
		final ModelElement clientMe = dialog.getClientME();
		if (clientMe != null) {
			final IModelingSession session = DoDAFModule.getInstance()
					.getModuleContext().getModelingSession();
			try (final ITransaction tr = session
					.createTransaction("Create OwnsProcess link")) {
				// Argument order sets direction: the Activity is the source and the chosen element
				// the target of the OwnsProcess dependency.
				final Dependency dep = session.getModel().createDependency(elt, clientMe, "UPDM", "OwnsProcess");
				session.getModel()
						.getDefaultNameService()
						.setDefaultName(dep, "OwnsProcess");
				// Navigation to the new dependency is fired before commit, while the transaction
				// is still open.
				DoDAFModule.getInstance().getModuleContext().getModelioServices()
				.getNavigationService().fireNavigate(dep);
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				DoDAFModule.logService.error(e);
			}
		}
	}
}
