/*
 * Handles the mclassQName property, reporting whether the metaclass named by its single argument
 * is enabled under the current mask.
 */
package com.garvato.modelio.platform.metamodel.mask.impl;

import org.eclipse.core.expressions.PropertyTester;

public class MetamodelMaskTester extends PropertyTester {

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		switch (property) {
		case "mclassQName":
			if (args.length == 1) {
				String mclassQName = args[0].toString();
				return MetamodelMaskService.getInstance().isEnabled(mclassQName);
			}
			break;
		}
		// Reached for any other property, or for mclassQName with a count of arguments other than
		// one.
		throw new IllegalArgumentException(property + " property not supported by " + getClass().getSimpleName());
	}

}
