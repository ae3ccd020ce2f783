/*
 * Explorer command that adds a participant property to each selected element. Modelio calls accept
 * to decide whether the command shows, isActiveFor to decide whether it is enabled, and then
 * actionPerformed to create the elements inside one modeling-session transaction.
 */
package com.garvato.modelio.sysml.commands.explorer;

import com.garvato.modelio.sysml.filters.BlockFilter;
import com.garvato.modelio.sysml.i18n.I18nMessageService;
import com.garvato.modelio.sysml.utils.SysMLFactory;

import java.util.List;

import org.modelio.api.model.IModelingSession;
import org.modelio.api.model.ITransaction;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.module.IModule;
import org.modelio.api.module.commands.DefaultModuleContextualCommand;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ParticipantPropertyExplorerCommand extends DefaultModuleContextualCommand{

	@Override
	public void actionPerformed(List<MObject> elementList, IModule module) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		// All creations share one transaction, and it is committed only after the loop, so an
		// exception from a cast or from the factory leaves the try-with-resources block with the
		// transaction uncommitted.
		try (final ITransaction transaction = session.createTransaction(I18nMessageService.getString("Info.Session.Create", "Activity"))) {
			for (MObject e:elementList){
				// Each element is cast to NameSpace before the factory adds the participant
				// property to it.
				SysMLFactory.createAndAddParticipantProperty((NameSpace) e);
			}
			transaction.commit();
		} 
	}

	@Override
	public boolean accept(List<MObject> elementList, IModule module) {
        // Shown only for a non-empty selection whose first element BlockFilter recognises as a
        // block, and later elements are not checked; unlike the sibling commands, super.accept is
        // not consulted.
        if(elementList == null || elementList.size() == 0 || ! BlockFilter.isABlock(elementList.get(0)))
            return false;
		return true;
	}
	@Override
	public boolean isActiveFor(final List<MObject> selectedElements, final IModule module) {

		// Only the first selected element decides enablement.
		final MObject selectedElt = selectedElements.get(0);

		if(selectedElt instanceof Profile || selectedElt instanceof IModule ) {
			return false;
		}
		// After excluding profiles and modules, the command is enabled exactly when the element's
		// status allows modification.
		return (selectedElt.getStatus().isModifiable());
		}
}
