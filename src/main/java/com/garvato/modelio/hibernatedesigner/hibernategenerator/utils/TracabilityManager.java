/*
 * Records and queries trace links between model elements as dependencies stereotyped
 * "Tracability", whose "Tracability.Type" tag names the kind of link. addTrace first scans the
 * source's outgoing dependencies and creates a new one only when no dependency of that type
 * already reaches the target, so repeated calls do not duplicate links. getElement and hasTrace
 * apply the same stereotype and type filter and react to the first match whose target is non-null.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.utils;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.ArrayList;
import java.util.List;

public class TracabilityManager {

	public static void addTrace(IModelElement source, IModelElement target, String type) {
		try {
			boolean find = false;
			for (IDependency dp : source.getDependsOnDependency()) {
				if (!dp.isStereotyped("Tracability"))
					continue;
				String dp_type = ObUtils.getTagValue(dp, "Tracability.Type");
				if (!dp_type.equals(type))
					continue;

				IModelElement element = dp.getDependsOn();
				if (element == null)
					continue;
				if (element.equals(target)) {
					find = true;
					break;
				}
			}

			if (!find) {
				IModelingSession session = Modelio.getInstance().getModelingSession();
				IUmlModel model = session.getModel();
				// The dependency must exist before the stereotype can be added and the type tag
				// set on it; the tag holds a single value, the requested type.
				IDependency new_trace = model.createDependency(source, target, "trace");
				ObUtils.addStereotype(session, new_trace, "Tracability");
				List<String> parameters = new ArrayList<String>();
				parameters.add(type);
				ObUtils.putTagValues(session, new_trace, "Tracability.Type", parameters);
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so callers cannot tell whether a trace was
			// added.
			e.printStackTrace();
		}
	}

	public static IModelElement getElement(IModelElement source, String type) {
		for (IDependency dp : source.getDependsOnDependency()) {
			if (!dp.isStereotyped("Tracability"))
				continue;
			String dp_type = ObUtils.getTagValue(dp, "Tracability.Type");
			if (!dp_type.equals(type))
				continue;

			IModelElement element = dp.getDependsOn();
			// Only the first matching dependency counts; if several traces of one type exist, the
			// later ones are never returned.
			if (element != null)
				return element;
		}

		return null;
	}

	public static boolean hasTrace(IModelElement source, String type) {
		for (IDependency dp : source.getDependsOnDependency()) {
			if (!dp.isStereotyped("Tracability"))
				continue;
			String dp_type = ObUtils.getTagValue(dp, "Tracability.Type");
			if (!dp_type.equals(type))
				continue;

			IModelElement element = dp.getDependsOn();
			if (element != null)
				return true;
		}

		return false;
	}
}
