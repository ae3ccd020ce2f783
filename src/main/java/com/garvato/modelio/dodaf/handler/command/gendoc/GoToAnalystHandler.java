/*
 * Command that moves the Modelio view to the first AnalystProject found among the model roots. It
 * changes nothing in the model, so it opens no transaction, and it does nothing when no such root
 * exists.
 */
package com.garvato.modelio.dodaf.handler.command.gendoc;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.analyst.AnalystProject;
import org.modelio.vcore.smkernel.mapi.MObject;

public class GoToAnalystHandler extends DefaultModuleCommandHandler {

	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {

		AnalystProject target = getAnalystRoot();

		if (target != null) {
			DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService()
					.fireNavigate(target);
		}

	}

	private AnalystProject getAnalystRoot() {
		for (MObject root : DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel()
				.getModelRoots()) {
			// The first matching root wins, and later AnalystProject roots are never reached.
			if (root instanceof AnalystProject) {
				return (AnalystProject) root;
			}
		}
		return null;
	}

}
