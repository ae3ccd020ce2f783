package com.garvato.modelio.core.model.diff;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the differences of one element between two sessions.<br>
 * More precisely, this class gives the attribute and dependency differences of the element,
 * read from a native difference object.
 */
public class ObjectDifference {

    /** Resolution status of a difference. */
    public enum ResolutionStatus {
        /** This difference is not solved. */
        Unsolved,
        /** This difference was solved by Current. */
        CurrentStateChosen,
        /** This difference was solved by Reference. */
        ReferenceStateChosen,
        /** The resolution does not apply to this difference. */
        NotApplicable,
        /** This difference was merged. */
        Merged
    }

    enum IsSameAsAncestor {
        CurrentSide, Neither, ReferenceSide
    }

    private List<AttributeDifference> attributeDifferences = new ArrayList<AttributeDifference>();
    private List<DependencyDifference> dependencyDifferences = new ArrayList<DependencyDifference>();

    private IElement elementInSession1;
    private IElement elementInSession2;
    private IElement mainElement;

    /**
     * Get the attribute differences
     * @return the attribute differences
     */
    public List<AttributeDifference> getAttributeDifferences() {
        // Returns the stored list itself, so changes made by a caller show in this object and in
        // toString.
        return attributeDifferences;
    }

    /**
     * Get the dependency differences
     * @return the dependency differences
     */
    public List<DependencyDifference> getDependencyDifferences() {
        return dependencyDifferences;
    }

    /**
     * Get the element in the first session
     * @return the first element
     */
    public IElement getElementInSession1() {
        return elementInSession1;
    }

    /**
     * Get the element in the second session
     * @return the second element
     */
    public IElement getElementInSession2() {
        return elementInSession2;
    }

    /**
     * Get the main element
     * @return the main element
     */
    public IElement getMainElement() {
        return mainElement;
    }

    /**
     * 
     * Constructor
     * @param cPtr native difference pointer
     */
    ObjectDifference(long cPtr) {
        // The three elements are read from the native object once here, and the getters never go
        // back to it.
        this.mainElement = ObjectDifference._getMainObject(cPtr);
        this.elementInSession1 = ObjectDifference._getObjectInSession1(cPtr);
        this.elementInSession2 = ObjectDifference._getObjectInSession2(cPtr);

        // Attribute differences are read before dependency differences. Each loop asks the native
        // side before every fetch and stops when it reports no further entry, so an element with
        // none of a kind keeps that list empty.
        while (ObjectDifference._hasNextAttributeDifference(cPtr)) {
            long attributeCPtr = ObjectDifference._getNextAttributeDifference(cPtr);
            // Each entry is built from the pointer returned for it, not from cPtr.
            AttributeDifference diff = new AttributeDifference(attributeCPtr);
            this.attributeDifferences.add(diff);
        }

        while (ObjectDifference._hasNextDependencyDifference(cPtr)) {
            long dependencyCPtr = ObjectDifference._getNextDependencyDifference(cPtr);
            DependencyDifference diff = new DependencyDifference(dependencyCPtr);
            this.dependencyDifferences.add(diff);
        }
    }

    private static native IElement _getObjectInSession1(long cPtr);

    private static native IElement _getObjectInSession2(long cPtr);

    private static native IElement _getMainObject(long cPtr);

    private static native boolean _hasNextAttributeDifference(long cPtr);

    private static native long _getNextAttributeDifference(long cPtr);

    private static native boolean _hasNextDependencyDifference(long cPtr);

    private static native long _getNextDependencyDifference(long cPtr);

    @Override
    public String toString() {
        // toString needs elementInSession1 to be set. The label shows the name for model elements
        // and the identifier otherwise.
        StringBuilder res = new StringBuilder("ObjectDifference: ").append(elementInSession1.getMetaclassName()).append(" ");
        if (elementInSession1 instanceof IModelElement)
            res.append(((IModelElement) elementInSession1).getName());
        else
            res.append("Id: ").append(elementInSession1.getIdentifier());
        res.append(" --- start\n");

        for (AttributeDifference diff : attributeDifferences) {
            res.append(diff.toString()).append("\n");
        }

        for (DependencyDifference diff : dependencyDifferences) {
            res.append(diff.toString()).append("\n");
        }

        // The closing line repeats the opening label so the entries between them can be matched to
        // their element.
        res.append("ObjectDifference: ").append(elementInSession1.getMetaclassName()).append(" ");
        if (elementInSession1 instanceof IModelElement)
            res.append(((IModelElement) elementInSession1).getName());
        else
            res.append("Id: ").append(elementInSession1.getIdentifier());
        res.append(" --- end");
        return res.toString();
    }
}
