/*
 * Ensures a named tagged value is present on, or absent from, a model element, working through the
 * model of the designer's current modeling session.
 */
package com.garvato.modelio.cxxdesigner.impl.legacy;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;

public class LegacyUtils {

	/**
	 * Creates the tag only when none of that name exists, so repeated calls leave one tag; returns
	 * false only when the tag type is unknown, after printing an error.
	 */
	public static boolean putTag(IModelElement element, String tagName) {
		IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
		IUmlModel model = session.getModel();
		
		ITaggedValue tag = ObUtils.getTag(element, tagName);
		if (tag == null) {
			try {
				tag = model.createTaggedValue(tagName, element);
			} catch (TagTypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", tagName));				
				return false;
			}		
		}
	
		return true;
	}
	
	public static boolean removeTag(IModelElement element, String tagName) {
		IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
		IUmlModel model = session.getModel();
		
		ITaggedValue tag = ObUtils.getTag(element, tagName);
		// Loops because an element may carry several tags with this name: each pass deletes one
		// and looks again until none is found.
		while (tag != null) {
			model.deleteElement(tag);
			tag = ObUtils.getTag(element, tagName);
		}
	
		return true;
	}


}
