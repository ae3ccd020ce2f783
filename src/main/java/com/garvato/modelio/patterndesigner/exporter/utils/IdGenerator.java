package com.garvato.modelio.patterndesigner.exporter.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each element of the exported fragment its index in the generated "elements" list. The
 * first call for an element hands out the next index; every later call for it (the visits of its
 * super metaclasses) returns the same one, so the setter lines reach the entry its creation line
 * added.
 */
public class IdGenerator {

	private static IdGenerator generator = new IdGenerator();

	private Map<IElement, Integer> ids = new HashMap<IElement, Integer>();

	public static IdGenerator generator() {
		return generator;
	}

	/**
	 * Forgets the indexes of the previous export.
	 */
	public static void reset() {
		generator = new IdGenerator();
	}

	public int getId(IElement element) {
		Integer id = this.ids.get(element);
		if (id == null) {
			id = this.ids.size();
			this.ids.put(element, id);
		}
		return id;
	}

	/**
	 * @return true if the element has an index, that is it belongs to the exported fragment
	 */
	public boolean hasId(IElement element) {
		return this.ids.containsKey(element);
	}
}
