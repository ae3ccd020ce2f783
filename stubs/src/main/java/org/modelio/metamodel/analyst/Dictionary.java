/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.analyst): only the members that the parts call.
 */
package org.modelio.metamodel.analyst;

import java.util.List;

/**
 * Metaclass Dictionary.
 */
public interface Dictionary extends AnalystContainer {
    List<Term> getOwnedTerm();

    Dictionary getOwnerDictionary();

    void setOwnerDictionary(Dictionary value);

    void setOwnerProject(AnalystProject value);
}
