/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.commonBehaviors): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.commonBehaviors;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Metaclass Signal.
 */
public interface Signal extends GeneralClass {
}
