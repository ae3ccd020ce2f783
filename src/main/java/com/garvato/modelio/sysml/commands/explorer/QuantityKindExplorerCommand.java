/*
 * Explorer command that adds a quantity kind to each selected element. Visibility comes from the
 * superclass accept combined with Utils.accept on the first element. Enablement requires that
 * element to be modifiable and to be neither a profile nor a module, and the action performs every
 * creation under one committed transaction.
 */
package com.garvato.modelio.sysml.commands.explorer;

import com.garvato.modelio.sysml.i18n.I18nMessageService;
import com.garvato.modelio.sysml.utils.SysMLFactory;
import com.garvato.modelio.sysml.utils.Utils;

import java.util.List;

import org.modelio.api.model.IModelingSession;
import org.modelio.api.model.ITransaction;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.module.IModule;
import org.modelio.api.module.commands.DefaultModuleContextualCommand;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class QuantityKindExplorerCommand extends DefaultModuleContextualCommand {

	@Override
    public void actionPerformed(final List<MObject> objectList, final IModule module) {
        final IModelingSession session = Modelio.getInstance().getModelingSession();
        // One transaction covers all selected elements, and it is committed after the loop
        // finishes.
        try (final ITransaction transaction = session.createTransaction(I18nMessageService.getString("Info.Session.Create", "Activity"))) {
            for(MObject e:objectList){
            	// Every element is cast to NameSpace before the factory adds the quantity kind.
            	SysMLFactory.createAndAddQuantityKind((NameSpace) e);
            }
            transaction.commit();
        }
    }

	@Override
	public boolean accept(List<MObject> elementList, IModule module) {
		// The inherited acceptance rules are checked before the first element is inspected.
		if (!super.accept(elementList, module))
			return false;
		 // A non-empty list is required before indexing, otherwise the method returns false.
		 if(elementList.size() > 0)
	            return Utils.accept(elementList.get(0));
		return false;
	}
	
	@Override
	public boolean isActiveFor(final List<MObject> selectedElements, final IModule module) {

		// The decision uses only the first element of the selection.
		final MObject selectedElt = selectedElements.get(0);

		if(selectedElt instanceof Profile || selectedElt instanceof IModule ) {
			return false;
		}
		// Enabled only when that element's status reports it as modifiable.
		return (selectedElt.getStatus().isModifiable());
		}
}
