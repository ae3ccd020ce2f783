/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.diagrams): only the members that the parts call.
 */
package org.modelio.metamodel.diagrams;

/**
 * Metaclass SequenceDiagram.
 */
public interface SequenceDiagram extends AbstractDiagram {
}
