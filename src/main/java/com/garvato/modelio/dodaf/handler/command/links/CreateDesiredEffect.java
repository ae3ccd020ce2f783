/*
 * Records a UPDM DesiredEffect dependency between the selected model element and one picked in a
 * DependencyWizardDialog filtered on Desirer. accept allows only a single selection.
 * actionPerformed runs the dialog; if an element comes back, it creates, names and navigates to
 * the dependency and commits it in one transaction.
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

public class CreateDesiredEffect extends DefaultModuleCommandHandler {

	
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {

		if (!super.accept(selectedElements, module)) {
		      return false;
		    } 
		// Exactly one element must be selected; an empty selection would otherwise make get(0)
		// fail in actionPerformed.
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

		// This cast accepts any model element.
		ModelElement elt = (ModelElement) selectedElements.get(0);
		String[] filter = {"Desirer"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "DesiredEffect", "Ui.DependencyDesiredEffect.Title", "Ui.DependencyDesiredEffect.Info", cdf);
		dialog.open();
		ModelElement clientMe = dialog.getClientME();
		if(clientMe != null){
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try(ITransaction tr = session.createTransaction("Create DesiredEffect link")){
				// The dependency runs from the selected element to the picked one, the same
				// direction as the performer and reference links.
				Dependency dep = session.getModel().createDependency(elt, clientMe,"UPDM","DesiredEffect");
				session.getModel().getDefaultNameService().setDefaultName(dep, "DesiredEffect");
				DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dep);
				tr.commit();
			} catch (InvalidTransactionException e) {
				// InvalidTransactionException and ExtensionNotFoundException are logged and not
				// rethrown. The latter arises when UPDM lacks the DesiredEffect stereotype.
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException se) {
				DoDAFModule.logService.error(se);
			}
		}
	}
}
