/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

/**
 * Values of PassingMode.
 */
public enum PassingMode {
    IN, OUT, INOUT;
}
