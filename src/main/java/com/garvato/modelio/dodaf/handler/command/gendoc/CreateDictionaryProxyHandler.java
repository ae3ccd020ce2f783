/*
 * Command on a package that creates a linked pair: a UPDM DictionaryProxy class named Dictionary
 * inside the selected package, and an Analyst Dictionary owned by the first AnalystProject model
 * root. A trace dependency from the proxy to the dictionary ties the two together, and the view
 * then navigates to the new dictionary. All these changes run in one transaction, so an exception
 * in any step skips the commit for all of them.
 */
package com.garvato.modelio.dodaf.handler.command.gendoc;

import com.garvato.modelio.analyst.model.IAnalystModel;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.analyst.AnalystProject;
import org.modelio.metamodel.analyst.Dictionary;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateDictionaryProxyHandler extends DefaultModuleCommandHandler {

	@Override
	public void actionPerformed(List<MObject> selectedElements, IModule module) {
		IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction tr = session.createTransaction("")) {
			Class proxy = createDictionaryProxy((Package) selectedElements.get(0), session);
			Dictionary dico = createDictionary(session);
			// The dependency uses the ModelerModule trace stereotype, so the proxy and the
			// dictionary must both exist before this call.
			session.getModel().createDependency(proxy, dico, "ModelerModule", "trace");
			DoDAFModule.getInstance().getModuleContext().getModelioServices().getNavigationService().fireNavigate(dico);
			tr.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// Only the first selected element is tested, and it must be a Package because
		// actionPerformed casts it to Package.
		if (selectedElements.size() == 0 || (!(selectedElements.get(0) instanceof Package))) {
			return false;
		}
		if (!super.accept(selectedElements, module)) {
			return false;
		}
		return true;
	}

	private Dictionary createDictionary(IModelingSession session) {
		Dictionary dico = DoDAFModule.getInstance().getModuleContext().getModelioServices()
				.getService(IAnalystModel.class).createDictionary();
		dico.setName("Dictionary");
		// getAnalystRoot returns null when no model root is an AnalystProject, and that value is
		// passed to setOwnerProject as is.
		AnalystProject project = getAnalystRoot();
		dico.setOwnerProject(project);
		return dico;
	}

	private Class createDictionaryProxy(Package owner, IModelingSession session) throws ExtensionNotFoundException {
		// Uses the UPDM DictionaryProxy stereotype; an ExtensionNotFoundException propagates to
		// actionPerformed, where it is printed and the transaction is not committed.
		return session.getModel().createClass("Dictionary", owner, "UPDM", "DictionaryProxy");
	}

	private AnalystProject getAnalystRoot() {
		for (MObject root : DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel()
				.getModelRoots()) {
			// Returns the first AnalystProject among the model roots, in the order that
			// getModelRoots gives them.
			if (root instanceof AnalystProject) {
				return (AnalystProject) root;
			}
		}
		return null;
	}

}
