/*
 * Creates an Overlap dependency between one selected model element and another element chosen in a
 * DependencyWizardDialog filtered on UPDMElement. Unlike the Instance-based link commands, the
 * dialog's result is used as a plain ModelElement with no cast. The dependency is created, given a
 * default name, navigated to and committed inside one transaction opened on the module's modeling
 * session.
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
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateOverlap extends DefaultModuleCommandHandler {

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
		// No condition is added beyond the superclass check; the single-selection rule lives only
		// in accept.
		if (!super.isActiveFor(selectedElements, module)) {
			return false;
		}
		return true;
	}

	public void actionPerformed(final List<MObject> selectedElements,
			final IModule module) {
		final ModelElement elt = (ModelElement) selectedElements.get(0);
		// The filter array holds one name. It is passed to ClientDependencyFilter, which the
		// dialog receives together with the selected element.
		final String[] filter = { "UPDMElement" };
		final ClientDependencyFilter cdf = new ClientDependencyFilter(filter);

		final DependencyWizardDialog dialog = new DependencyWizardDialog(
				Display.getDefault().getActiveShell(), elt, "Overlap",
				"Ui.DependencyOverlap.Title", "Ui.DependencyOverlap.Info", cdf);
		dialog.open();
		final ModelElement clientMe = dialog.getClientME();
		// A null choice skips the whole block, so no transaction is opened and the model is left
		// unchanged.
		if (clientMe != null) {
			final IModelingSession session = DoDAFModule.getInstance()
					.getModuleContext().getModelingSession();
			try (final ITransaction tr = session
					.createTransaction("Create Overlap link")) {
				final Dependency dep = session.getModel().createDependency(elt, clientMe, "UPDM", "Overlap");
				session.getModel()
						.getDefaultNameService()
						.setDefaultName(dep, "Overlap");
				DoDAFModule.getInstance().getModuleContext().getModelioServices()
				.getNavigationService().fireNavigate(dep);
				tr.commit();
			} catch (InvalidTransactionException e) {
				// Both exception types are logged and not rethrown, so the command returns
				// normally to its caller.
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				DoDAFModule.logService.error(e);
			}
		}
	}
}
