/*
 * Asks the user, through a DependencyWizardDialog filtered on Node, SystemResource and
 * ServiceInterface, for a partner of the selected element. It then records the pair as a UPDM
 * ActivityPerformedByPerformer dependency. accept admits exactly one selected element, and
 * actionPerformed does the dialog and the transactional model edit.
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

public class CreateActivityPerformedByPerformer extends DefaultModuleCommandHandler {

	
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
	    // Adds no condition of its own; activation is whatever the inherited check decides.
	    if (!super.isActiveFor(selectedElements, module)) {
	      return false;
	    }

	    return true;
	}
	
	@Override
	  public void actionPerformed(List<MObject> selectedElements, IModule module) {

		// Only a ModelElement cast is made, so any model element passes here, unlike the Class and
		// Instance casts in other commands.
		ModelElement elt = (ModelElement) selectedElements.get(0);
		String[] filter = {"Node", "SystemResource", "ServiceInterface"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "ActivityPerformedByPerformer", "Ui.DependencyActivityPerformedByPerformer.Title", "Ui.DependencyActivityPerformedByPerformer.Info", cdf);
		dialog.open();
		ModelElement clientMe = dialog.getClientME();
		if(clientMe != null){
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try(ITransaction tr = session.createTransaction("Create ActivityPerformedByPerformer link")){
				// The selected element is the source and the picked one the target. If the UPDM
				// module has no such stereotype, ExtensionNotFoundException is logged at the catch
				// below and nothing is committed.
				Dependency dep = session.getModel().createDependency(elt, clientMe,"UPDM","ActivityPerformedByPerformer");
				session.getModel().getDefaultNameService().setDefaultName(dep, "ActivityPerformedByPerformer");
				// Navigation is fired before commit, inside the same transaction.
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
