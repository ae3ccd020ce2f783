/*
 * Lets Eclipse core expressions ask whether a metaclass is enabled. The mclassQName property with
 * one argument delegates to MetamodelMaskService, and any other property throws.
 */
package com.garvato.modelio.app.metamodel.impl;

import org.eclipse.core.expressions.PropertyTester;

public class MetamodelMaskTester extends PropertyTester {

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        switch (property) {
        case "mclassQName":
            // Any other argument count falls through to the exception, and the receiver and
            // expected value are not used.
            if (args.length == 1) {
                String mclassQName = args[0].toString();
                // getInstance stays null until Initializer's execute step has created the service.
                return MetamodelMaskService.getInstance().isEnabled(mclassQName);
            }
            break;
        default:
            break;
        }
        throw new IllegalArgumentException(property + " property not supported by " + getClass().getSimpleName());
    }

}
