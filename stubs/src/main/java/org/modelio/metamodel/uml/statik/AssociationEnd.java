/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

/**
 * Metaclass AssociationEnd.
 */
public interface AssociationEnd extends Feature {
    Classifier getTarget();

    void setTarget(Classifier value);

    void setOpposite(AssociationEnd value);

    Association getAssociation();

    void setAggregation(AggregationKind value);

    boolean isNavigable();

    void setNavigable(boolean value);

    String getMultiplicityMin();

    void setMultiplicityMin(String value);

    String getMultiplicityMax();

    void setMultiplicityMax(String value);

    Classifier getOwner();

    void setOwner(Classifier value);

    KindOfAccess getChangeable();

    void setChangeable(KindOfAccess value);
}
