/*
 * Ties the selected Class to an element picked in a DependencyWizardDialog filtered on
 * CapableElement, using a UPDM CapabilityOfPerformer dependency that runs from the picked element
 * to the Class. accept keeps the command to one selected element. actionPerformed opens the dialog
 * and, given a choice, builds the link in one transaction.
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

public class CreateCapabilityOfPerformer extends DefaultModuleCommandHandler {

	
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {

		if (!super.accept(selectedElements, module)) {
		      return false;
		    } 
		// Exactly one element is required; zero or several disable the command and protect the
		// get(0) below.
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

		// Only the count is checked in accept, so a non-Class selection throws ClassCastException
		// here.
		Class elt = (Class) selectedElements.get(0);
		String[] filter = {"CapableElement"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "CapabilityOfPerformer", "Ui.DependencyCapabilityOfPerformer.Title", "Ui.DependencyCapabilityOfPerformer.Info", cdf);
		dialog.open();
		ModelElement clientMe = dialog.getClientME();
		// If the dialog returns no choice, nothing is created.
		if(clientMe != null){
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try(ITransaction tr = session.createTransaction("Create CapabilityOfPerformer link")){
				// As in ActivityPartOfCapability, the picked element is the source and the
				// selected Class the target.
				Dependency dep = session.getModel().createDependency(clientMe, elt,"UPDM","CapabilityOfPerformer");
				session.getModel().getDefaultNameService().setDefaultName(dep, "CapabilityOfPerformer");
				DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dep);
				// Commit is last, so an exception from naming or navigation leaves the transaction
				// to close uncommitted.
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException se) {
				DoDAFModule.logService.error(se);
			}
		}
	}
}
