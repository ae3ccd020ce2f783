/*
 * Adds a command that links one selected element to a picked element through a "SkillOfPersonType"
 * stereotyped dependency. The selected element is treated as a UML Class, and the picker in
 * DependencyWizardDialog is restricted to "CompetenceProvider" stereotyped elements. Only after a
 * non-null pick is the dependency built, given a default name and navigated to, within one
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
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateSkillOfPersonType extends DefaultModuleCommandHandler{

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
	      if (!super.accept(selectedElements, module))
	            return false;
	        // Only single selections are accepted; the action reads just the first element and
	        // casts it to Class.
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
		Class elt = (Class) selectedElements.get(0);
		
		// The stereotype names listed here both restrict what the picker field accepts and are
		// joined into the hint text shown in the dialog.
		String[] filter = new String[] {"CompetenceProvider"};
		ClientDependencyFilter cdf = new ClientDependencyFilter(filter);
	
		DependencyWizardDialog dialog = new DependencyWizardDialog(Display.getDefault().getActiveShell(), elt, "SkillOfPersonType", "Ui.DependencySkillOfPersonType.Title", "Ui.DependencySkillOfPersonType.Info", cdf);
		dialog.open();
		ModelElement clientMe = dialog.getClientME();
			
		if (clientMe != null) {
			IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
			try (ITransaction tr = session.createTransaction("Create SkillOfPersonType link")) {
				// The selected Class is passed first and the picked element second, with module
				// name "UPDM"; the stereotype name is also used as the link's default name.
				Dependency dep = session.getModel().createDependency(elt,clientMe,"UPDM","SkillOfPersonType");
				session.getModel().getDefaultNameService().setDefaultName(dep, "SkillOfPersonType");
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
