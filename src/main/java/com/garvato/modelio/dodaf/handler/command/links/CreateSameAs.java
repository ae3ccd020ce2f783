/*
 * Adds a command that links one selected model element to a second, user-picked element through a
 * "SameAs" stereotyped dependency. The handler accepts exactly one selected element and opens
 * DependencyWizardDialog, whose picker is restricted to "UPDMElement" stereotyped elements. Only
 * when a pick comes back does it create, name and navigate to the dependency, all inside one model
 * transaction.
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

public class CreateSameAs extends DefaultModuleCommandHandler{

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
	      if (!super.accept(selectedElements, module))
	            return false;
	        // Exactly one element must be selected because actionPerformed reads only index 0 as
	        // the supplier of the new link.
	        if (selectedElements.size() != 1)
	            return false;
		return true;
	}
	
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
	      if (!super.isActiveFor(selectedElements, module))
	    	      return false;
	      return true;
	}
	
	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		ModelElement elt = (ModelElement) selectedElements.get(0);
		
		String[] filter = new String[] {"UPDMElement"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
	
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "SameAs", "Ui.DependencySameAs.Title", "Ui.DependencySameAs.Info", cdf);
		dialog.open();
		// Null here means the dialog was cancelled or nothing was picked, so no model change is
		// made.
		ModelElement clientMe = dialog.getClientME();
			
		if (clientMe != null) {
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			// Creating and naming share one transaction. If either checked exception is thrown
			// before commit, try-with-resources closes the transaction uncommitted and the error
			// is only logged.
			try (ITransaction tr = session.createTransaction("Create SameAs link")) {
				Dependency dep = session.getModel().createDependency(elt,clientMe,"UPDM","SameAs");
				session.getModel().getDefaultNameService().setDefaultName(dep, "SameAs");
				DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dep);
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				DoDAFModule.logService.error(e);
			}
		}
	}
	
	
}
