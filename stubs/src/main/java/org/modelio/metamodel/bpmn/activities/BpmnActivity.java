/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.bpmn.activities): only the members that the parts call.
 */
package org.modelio.metamodel.bpmn.activities;

import org.modelio.metamodel.uml.infrastructure.UmlModelElement;

/**
 * Metaclass BpmnActivity.
 */
public interface BpmnActivity extends UmlModelElement {
}
