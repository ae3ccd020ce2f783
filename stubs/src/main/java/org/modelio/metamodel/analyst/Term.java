/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.analyst): only the members that the parts call.
 */
package org.modelio.metamodel.analyst;

/**
 * Metaclass Term.
 */
public interface Term extends AnalystElement {
    Dictionary getOwnerDictionary();

    void setOwnerDictionary(Dictionary value);
}
