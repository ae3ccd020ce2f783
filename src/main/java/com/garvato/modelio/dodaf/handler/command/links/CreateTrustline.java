/*
 * Adds a command that creates a "Trustline" dependency between the single selected Class and a
 * second element the user picks from "Node" stereotyped elements. The wizard dialog supplies the
 * pick. When it returns one, the dependency is created, named and navigated to in one transaction,
 * and checked Modelio errors are logged instead of raised.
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
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateTrustline extends DefaultModuleCommandHandler {

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
	      if (!super.accept(selectedElements, module))
	            return false;
	        if (selectedElements.size() != 1)
	            return false;
		return true;
	}
	
	@Override
	public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
	      // No condition beyond the parent's is applied, so the command is active wherever the
	      // default handler allows it.
	      if (!super.isActiveFor(selectedElements, module))
	    	      return false;
	      return true;
	}
	
	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		Class elt = (Class) selectedElements.get(0);
		
		String[] filter = new String[] {"Node"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
	
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "Trustline", "Ui.DependencyTrustline.Title", "Ui.DependencyTrustline.Info", cdf);
		dialog.open();
		// The pick is read as a Class; it stays null after cancel, which skips the whole creation
		// block.
		Class clientMe = (Class) dialog.getClientME();
			
		if (clientMe != null) {
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try (ITransaction tr = session.createTransaction("Create Trustline link")) {
				Dependency dep = session.getModel().createDependency(elt,clientMe,"UPDM","Trustline");
				session.getModel().getDefaultNameService().setDefaultName(dep, "Trustline");
				DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dep);
				// Commit comes last so the new dependency and its name are kept together; an
				// exception before it leaves the transaction uncommitted when the try block closes
				// it.
				tr.commit();
			} catch (InvalidTransactionException e) {
				DoDAFModule.logService.error(e);
			} catch (ExtensionNotFoundException e) {
				DoDAFModule.logService.error(e);
			}
		}
	}
}
