/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.impact): only the members that the parts call.
 */
package org.modelio.metamodel.impact;

import org.modelio.metamodel.diagrams.AbstractDiagram;

/**
 * Metaclass ImpactDiagram.
 */
public interface ImpactDiagram extends AbstractDiagram {
}
