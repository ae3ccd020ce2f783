package com.garvato.modelio.hibernatedesigner.hibernategenerator.utils;

import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.HashMap;

/**
 * Get a model type (Class) by its name considered as a path in the model tree. The name path is seen as the path from
 * the model root element down to the model element and can include several elements separated by "-". Example Type1-Type2
 */
public class ModelioTypeManager {

	private static HashMap<String, IGeneralClass> types_map;

	/**
	 * Each "-"-separated segment is matched by exact name among the owned elements, starting at
	 * the model root. Returns null as soon as a segment is not found.
	 */
	public static IGeneralClass getType(String type) {
		if (types_map == null)
			types_map = new HashMap<String, IGeneralClass>();

		IGeneralClass obj_type = types_map.get(type);
		if (obj_type == null) {
			String[] paths = type.split("-");
			IModelTree current = Modelio.getInstance().getModelingSession().getModel().getRoot();
			for (int i = 0; i < paths.length; i++) {
				IModelTree find = null;
				for (IModelTree tree : current.getOwnedElement()) {
					if (tree.getName().equals(paths[i])) {
						find = tree;
						break;
					}
				}

				if (find == null) {
					return null;
				}
				current = find;
			}
			// Only an IGeneralClass result is cached. A path that ends on another kind of element
			// returns null and is walked again on the next call.
			if (current instanceof IGeneralClass) {
				obj_type = (IGeneralClass) current;
				types_map.put(type, obj_type);
			}
			return obj_type;
		}
		return obj_type;
	}

}
