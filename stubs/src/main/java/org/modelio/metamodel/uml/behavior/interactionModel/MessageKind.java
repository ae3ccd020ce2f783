/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.behavior.interactionModel): only the members that the parts call.
 */
package org.modelio.metamodel.uml.behavior.interactionModel;

/**
 * Values of MessageKind.
 */
public enum MessageKind {
    COMPLETEKIND, LOSTKIND, FOUNDKIND, UNKNOWNKIND;
}
