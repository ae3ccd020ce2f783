/*
 * Creates a UPDM ActivityPartOfProject dependency from one selected Instance to an Activity chosen
 * in a DependencyWizardDialog whose filter names only ProjectActivity. accept checks the selection
 * count and actionPerformed runs the dialog. The model changes inside a single transaction, and
 * only after the dialog returns a client.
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
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateActivityPartOfProject extends DefaultModuleCommandHandler {

	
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
	    if (!super.isActiveFor(selectedElements, module)) {
	      return false;
	    }

	    return true;
	}
	
	@Override
	  public void actionPerformed(List<MObject> selectedElements, IModule module) {

		// Any other selected type throws ClassCastException here, since accept checks only the
		// count.
		Instance elt = (Instance) selectedElements.get(0);
		String[] filter = {"ProjectActivity"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "ActivityPartOfProject", "Ui.DependencyActivityPartOfProject.Title", "Ui.DependencyActivityPartOfProject.Info", cdf);
		dialog.open();
		// Casting null yields null, so the following check still catches an empty result. A
		// non-Activity result would throw ClassCastException.
		Activity clientMe = (Activity) dialog.getClientME();
		if(clientMe != null){
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try(ITransaction tr = session.createTransaction("Create ActivityPartOfProject link")){
				// The selected Instance is the source and the chosen Activity the target. The
				// default name service then names the dependency from the base string.
				Dependency dep = session.getModel().createDependency(elt, clientMe,"UPDM","ActivityPartOfProject");
				session.getModel().getDefaultNameService().setDefaultName(dep, "ActivityPartOfProject");
				DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dep);
				// Commit comes last, so if naming or navigation fails, the dependency is still
				// uncommitted when try-with-resources closes the transaction.
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException se) {
				DoDAFModule.logService.error(se);
			}
		}
	}
}
