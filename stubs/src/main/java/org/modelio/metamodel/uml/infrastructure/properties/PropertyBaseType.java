/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.infrastructure.properties): only the members that the parts call.
 */
package org.modelio.metamodel.uml.infrastructure.properties;

/**
 * Values of PropertyBaseType.
 */
public enum PropertyBaseType {
    STRING, INTEGER, FLOAT, BOOLEAN, DATE, ELEMENT, ENUMERATE, MULTISTRING, TEXT, RICHTEXT, UNSIGNED, TIME, MULTIELEMENT;
}
