/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

/**
 * Metaclass AssociationEnd.
 */
public interface AssociationEnd extends Feature {
    Classifier getSource();
    void setSource(Classifier value);
    Classifier getTarget();
    void setTarget(Classifier value);
    AssociationEnd getOpposite();
    void setOpposite(AssociationEnd value);
    Association getAssociation();
    void setAssociation(Association value);
    AggregationKind getAggregation();
    void setAggregation(AggregationKind value);
    boolean isIsNavigable();
    void setIsNavigable(boolean value);
    String getMultiplicityMin();
    void setMultiplicityMin(String value);
    String getMultiplicityMax();
    void setMultiplicityMax(String value);
    Classifier getOwner();
    void setOwner(Classifier value);
}
