/*
 * Declares a structured activity node that chooses among clauses, with determinate and assured
 * flags and a list of owned clauses handled by add, card, get and remove.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A conditional node is a structured activity node that represents a choice among alternative clauses.
 */
@UMLMetaclassName("ConditionalNode")
public interface IConditionalNode extends IStructuredActivityNode {
    String MetaclassName = "ConditionalNode";

    boolean isDeterminate();

    void setDeterminate(boolean isDeterminate);

    boolean isAssured();

    void setAssured(boolean isAssured);

    /**
     * Each owned IClause points back to an IConditionalNode through its getOwner.
     */
    void addOwnedClause(IClause ownedClause);

    int cardOwnedClause();

    int cardOwnedClause(Class<? extends IClause> metaClass);

    ObList<IClause> getOwnedClause();

    <T extends IClause> ObList<T> getOwnedClause(Class<T> metaClass);

    void removeOwnedClause(IClause ownedClause);

}
