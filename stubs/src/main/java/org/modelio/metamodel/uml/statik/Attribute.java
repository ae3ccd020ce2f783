/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.uml.statik): only the members that the parts call.
 */
package org.modelio.metamodel.uml.statik;

/**
 * Metaclass Attribute.
 */
public interface Attribute extends Feature {
    GeneralClass getType();

    void setType(GeneralClass value);

    String getValue();

    void setValue(String value);

    String getMultiplicityMin();

    void setMultiplicityMin(String value);

    String getMultiplicityMax();

    void setMultiplicityMax(String value);

    Classifier getOwner();

    void setOwner(Classifier value);

    KindOfAccess getChangeable();

    void setChangeable(KindOfAccess value);
}
