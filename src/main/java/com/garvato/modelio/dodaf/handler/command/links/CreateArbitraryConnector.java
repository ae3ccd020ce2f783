/*
 * Connects two property definitions with a UPDM ArbitraryConnector dependency: the one selected
 * and one picked in a DependencyWizardDialog whose filter names ConceptRole. accept allows a
 * single selected element. actionPerformed creates, names, navigates to and commits the dependency
 * only when the dialog returns a choice.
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
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateArbitraryConnector extends DefaultModuleCommandHandler {

	
	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {

		if (!super.accept(selectedElements, module)) {
		      return false;
		    } 
		// An empty or multiple selection returns false here, which keeps get(0) in actionPerformed
		// in bounds.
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

		// Both ends are cast to PropertyDefinition, so a selected or picked element of another
		// type throws ClassCastException before any transaction starts.
		PropertyDefinition elt = (PropertyDefinition) selectedElements.get(0);
		String[] filter = {"ConceptRole"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "ArbitraryConnector", "Ui.DependencyArbitraryConnector.Title", "Ui.DependencyArbitraryConnector.Info", cdf);
		dialog.open();
		PropertyDefinition clientMe = (PropertyDefinition) dialog.getClientME();
		// A null client passes through the cast and skips the whole model update.
		if(clientMe != null){
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try(ITransaction tr = session.createTransaction("Create ArbitraryConnector link")){
				Dependency dep = session.getModel().createDependency(elt, clientMe,"UPDM","ArbitraryConnector");
				session.getModel().getDefaultNameService().setDefaultName(dep, "ArbitraryConnector");
				DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dep);
				// Both catch blocks only log, so the user sees no other sign that the link was not
				// created.
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException se) {
				DoDAFModule.logService.error(se);
			}
		}
	}
}
