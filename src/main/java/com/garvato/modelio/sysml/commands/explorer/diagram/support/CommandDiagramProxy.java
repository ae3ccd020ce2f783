/*
 * Adapts a diagram wizard contributor into a contextual module command, so the contributor's
 * acceptance check and its creation action both run on the first selected model element.
 */
package com.garvato.modelio.sysml.commands.explorer.diagram.support;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.commands.DefaultModuleContextualCommand;
import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CommandDiagramProxy extends DefaultModuleContextualCommand  {
	
	private IDiagramWizardContributor command;
	
	public CommandDiagramProxy(IDiagramWizardContributor command){
		this.command = command;
	}
	
	@Override
	public boolean accept(List<MObject> selected_element, IModule module) {	
		// Only the first selected element is checked, and an empty selection disables the command.
		if(selected_element.size() > 0){
			return command.accept(selected_element.get(0));
		} 
		return false;
	}

	public void actionPerformed(List<MObject> selected_element, IModule module) {
		// The get(0) and the cast need a non-empty selection whose first element is a
		// ModelElement.
		command.actionPerformed((ModelElement)selected_element.get(0), command.getLabel(), command.getDetails());
	}
	
}
