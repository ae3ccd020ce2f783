/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.impact): only the members that the parts call.
 */
package org.modelio.metamodel.impact;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Metaclass ImpactModel.
 */
public interface ImpactModel extends ModelElement {
}
