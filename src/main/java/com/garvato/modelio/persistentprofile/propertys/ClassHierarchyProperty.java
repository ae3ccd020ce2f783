package com.garvato.modelio.persistentprofile.propertys;

/**
 * Properties of a ClassHierarchy: its inheritance strategy.
 */
public class ClassHierarchyProperty extends TagProperty {
	public ClassHierarchyProperty() {
		super("persistent.classhierarchy.type");
	}
}
