/*
 * Document generation command that feeds Analyst model content to the standard generation handler.
 * accept offers the command only when a peer module named DocumentPublisher is loaded;
 * getElementsToGenerate gathers, from every AnalystProject model root, the direct children that
 * match the TEMPLATE execution parameter. getDocTemplatePath picks a template jar inside
 * DocumentPublisher's resources from that same parameter and the Modelio language. Both methods
 * read TEMPLATE, so the values Requirements and SimpleDictionary must agree between them.
 */
package com.garvato.modelio.dodaf.handler.command.gendoc;

import com.garvato.modelio.api.module.commands.standard.GenDocCommandStandardHandler;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.analyst.AnalystProject;
import org.modelio.metamodel.analyst.Dictionary;
import org.modelio.metamodel.analyst.RequirementContainer;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class AnalystGenDocHandler extends GenDocCommandStandardHandler {

	@Override
	public boolean accept(List<MObject> selectedElements, IModule module) {
		// The peer module list is scanned on every call, and the base acceptance test runs only
		// once a DocumentPublisher module is found.
		for (IPeerModule im : DoDAFModule.getInstance().getModuleContext().getModelioServices().getModuleService()
				.getAllPeerModules()) {
			if (im.getName().equals("DocumentPublisher")) {
				return super.accept(selectedElements, module);
			}
		}

		return false;
	}

	@Override
	protected List<ModelElement> getElementsToGenerate(IModule module, List<MObject> selectedElements,
			Map<String, String> execParameters) {
		// The current selection is not used: the result depends only on the model roots and
		// TEMPLATE. For TEMPLATE=Requirements, a root holding two RequirementContainers and one
		// Dictionary yields the two containers; any other TEMPLATE value yields an empty list.
		List<ModelElement> result = new ArrayList<>();
		for (MObject root : DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel()
				.getModelRoots()) {
			if (root instanceof AnalystProject) {
				for (MObject sub : root.getCompositionChildren()) {
					if (execParameters.get("TEMPLATE").equals("Requirements")
							&& sub instanceof RequirementContainer) {
						result.add((ModelElement) sub);
					} else if (execParameters.get("TEMPLATE").equals("SimpleDictionary") && sub instanceof Dictionary) {
						result.add((ModelElement) sub);
					}
				}
			}
		}
		return result;
	}

	protected Path getDocTemplatePath(IModule module, Map<String, String> execParameters) {
		Path templatePath = null;
		for (IPeerModule im : DoDAFModule.getInstance().getModuleContext().getModelioServices().getModuleService()
				.getAllPeerModules()) {
			if (im.getName().equals("DocumentPublisher")) {
				// The loop does not stop at a match, so the last peer module with this name
				// supplies the resources path.
				templatePath = im.getConfiguration().getModuleResourcesPath();
			}
		}
		if (templatePath != null) {
			// Language "fr" selects the French jar under res/templates/fr; every other language
			// gets the English jar under res/templates/en.
			if (execParameters.get("TEMPLATE").equals("Requirements")) {
				if (DoDAFModule.getInstance().getModuleContext().getModelioContext().getLanguage().equals("fr")) {
					return templatePath.resolve("res/templates/fr/Exigences.jar");
				} else {
					return templatePath.resolve("res/templates/en/Requirements.jar");
				}
			} else if (execParameters.get("TEMPLATE").equals("SimpleDictionary")) {
				if (DoDAFModule.getInstance().getModuleContext().getModelioContext().getLanguage().equals("fr")) {
					return templatePath.resolve("res/templates/fr/DictionnaireEtendu.jar");
				} else {
					return templatePath.resolve("res/templates/en/ExtendedDictionary.jar");
				}
			}
		}

		// Reached when DocumentPublisher is absent, giving null, or when TEMPLATE matches neither
		// known value, in which case the bare resources directory is returned.
		return templatePath;
	}

}
