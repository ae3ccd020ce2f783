/*
 * Adds a UPDM ArchitecturalReference dependency from one selected Package to another Package
 * picked in a DependencyWizardDialog filtered on ArchitecturalDescription. accept restricts the
 * command to a single selection. actionPerformed performs the dialog and the transactional
 * creation.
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
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateArchitecturalReference extends DefaultModuleCommandHandler {

	
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {

		if (!super.accept(selectedElements, module)) {
		      return false;
		    } 
		if(selectedElements.size()!=1)
			return false;
		return true;
	}

	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
	    // Defers entirely to the inherited activation check.
	    if (!super.isActiveFor(selectedElements, module)) {
	      return false;
	    }

	    return true;
	}
	
	@Override
	  public void actionPerformed(List<MObject> selectedElements, IModule module) {

		// Requires the one selected element to be a Package; other types throw ClassCastException,
		// since accept checks only the count.
		Package elt = (Package) selectedElements.get(0);
		String[] filter = {"ArchitecturalDescription"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "ArchitecturalReference", "Ui.DependencyArchitecturalReference.Title", "Ui.DependencyArchitecturalReference.Info", cdf);
		dialog.open();
		// The chosen element must also be a Package. A null choice passes the cast and ends the
		// method at the next check.
		Package clientMe = (Package) dialog.getClientME();
		if(clientMe != null){
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			// The string given to createTransaction names the transaction. The dependency, its
			// default name and the navigation all sit inside it until commit.
			try(ITransaction tr = session.createTransaction("Create ArchitecturalReference link")){
				Dependency dep = session.getModel().createDependency(elt, clientMe,"UPDM","ArchitecturalReference");
				session.getModel().getDefaultNameService().setDefaultName(dep, "ArchitecturalReference");
				DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dep);
				tr.commit();
			} catch (InvalidTransactionException e) {
				// Failures are logged, not rethrown, so the command simply ends.
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException se) {
				DoDAFModule.logService.error(se);
			}
		}
	}
}
