/*
 * Links one selected Class to an element the user picks in a DependencyWizardDialog, using a UPDM
 * ActivityPartOfCapability dependency. accept admits only single-element selections.
 * actionPerformed opens the dialog and, only when a client comes back, creates, names, navigates
 * to and commits the dependency in one transaction.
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
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateActivityPartOfCapability extends DefaultModuleCommandHandler {

	
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {

		if (!super.accept(selectedElements, module)) {
		      return false;
		    } 
		// Exactly one element is required, never zero, so actionPerformed can read index 0.
		if(selectedElements.size()!=1)
			return false;
		return true;
	}

	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
	    if (!super.isActiveFor(selectedElements, module)) {
	      return false;
	    }

	    return true;
	}
	
	@Override
	  public void actionPerformed(List<MObject> selectedElements, IModule module) {

		// accept tests only the count, so a selected element that is not a Class throws
		// ClassCastException here.
		Class elt = (Class) selectedElements.get(0);
		String[] filter = {"Function", "OperationalActivity", "ProjectActivity"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "ActivityPartOfCapability", "Ui.DependencyActivityPartOfCapability.Title", "Ui.DependencyActivityPartOfCapability.Info", cdf);
		dialog.open();
		ModelElement clientMe = dialog.getClientME();
		// With no client picked, no transaction is opened and the model is untouched.
		if(clientMe != null){
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try(ITransaction tr = session.createTransaction("Create ActivityPartOfCapability link")){
				// The picked element is the source and the selected Class the target, the reverse
				// of most other commands here. If the UPDM module has no such stereotype, this
				// raises ExtensionNotFoundException.
				Dependency dep = session.getModel().createDependency(clientMe, elt,"UPDM","ActivityPartOfCapability");
				session.getModel().getDefaultNameService().setDefaultName(dep, "ActivityPartOfCapability");
				DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dep);
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException se) {
				DoDAFModule.logService.error(se);
			}
		}
	}
}
