package com.garvato.modelio.persistentprofile.propertys;

/**
 * Properties of an SQLConstraint: its name.
 */
public class SQLConstraintProperty extends TagProperty {
	public SQLConstraintProperty() {
		super();
	}
}
