/*
 * Creates SysML test cases from the model explorer for the selected elements, passing each one to
 * the factory inside a single modeling-session transaction. accept checks the superclass rules and
 * then Utils.accept on the first selected element only. isActiveFor then looks at that same first
 * element to decide whether the command is enabled. actionPerformed does the creation and commits
 * once at the end.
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
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TestCaseExplorerCommand extends DefaultModuleContextualCommand{

	@Override
    public void actionPerformed(final List<MObject> objectList, final IModule module) {
        final IModelingSession session = Modelio.getInstance().getModelingSession();
        // The transaction label is looked up through the i18n key with "Activity" as its argument,
        // and try-with-resources closes the transaction whether or not commit runs.
        try (final ITransaction transaction = session.createTransaction(I18nMessageService.getString("Info.Session.Create", "Activity"))) {
            for(MObject e:objectList){
            	// Each selected element must be a Classifier. A mismatch throws ClassCastException
            	// and skips the commit.
            	SysMLFactory.createAndAddTestcase((Classifier) e);
            }
            // Commit runs once after the loop, so any exception during creation skips it for the
            // whole selection.
            transaction.commit();
        }
    }

	@Override
	public boolean accept(List<MObject> elementList, IModule module) {
		if (!super.accept(elementList, module))
			return false;
		 // Only the first selected element decides acceptance, and an empty selection is refused.
		 if(elementList.size() > 0)
	            return Utils.accept(elementList.get(0));
		return false;
	}
	
	@Override
	public boolean isActiveFor(final List<MObject> selectedElements, final IModule module) {

		// An empty selection throws here. Profiles and modules are never active; other elements
		// are active only while modifiable.
		final MObject selectedElt = selectedElements.get(0);

		if(selectedElt instanceof Profile || selectedElt instanceof IModule ) {
			return false;
		}
		return (selectedElt.getStatus().isModifiable());
		}


}
