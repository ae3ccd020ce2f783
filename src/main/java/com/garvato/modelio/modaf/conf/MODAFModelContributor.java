/*
 * Builds a MODAF framework element under the first root Package of the current modeling session,
 * inside one model transaction. The Package is the first element of the first Project whose model
 * is non-empty. When one is found, the framework is attached to it, given a description note and
 * filled with all view points. When none is found, only an error is logged. Any exception along
 * the way is logged rather than passed to the caller.
 */
package com.garvato.modelio.modaf.conf;

import com.garvato.modelio.modaf.i18n.I18nMessageService;
import com.garvato.modelio.modaf.impl.MODAFModule;
import com.garvato.modelio.modaf.profile.structure.model.MODAFFramework;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MODAFModelContributor implements IModelContributor{
	
	@Override
	public void createInitialModel() {

		MODAFFramework modafframework = null;
        Package root = null;
        IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        for (MObject rootObj : session.getModel().getModelRoots()) {
            // Same rule as MODAFConfiguration: take the first Project with a non-empty model and
            // its first element, a Package.
            if (rootObj instanceof Project && ((Project) rootObj).getModel().size() > 0) {
                root = ((Project) rootObj).getModel().get(0);
                break;
            }
        }
		
        // The transaction is opened before the null check, and try-with-resources closes it on
        // every path.
        try (ITransaction tr = session.createTransaction("Initializing MODAF Framework")) {
            if (root != null) {
            	modafframework = new MODAFFramework();
                modafframework.setParent(root);
                modafframework.getElement().putNoteContent("ModelerModule", "description", I18nMessageService.getString("MODAFFramework_Description"));
                modafframework.addAllViewPoints();
            }
            else
            {
            	String msg = "MODAF Framework cannot be added because root Package not found.";
            	MODAFModule.logService.error(msg);
            }
            // Commits even when no root was found, so that branch only logs.
            tr.commit();
		} catch (Exception e) {
			// This catches failures from creating the transaction, building the framework and
			// committing alike, so callers never receive an exception from this method.
			MODAFModule.logService.error(e);
		}
	}
}
