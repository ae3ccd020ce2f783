package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.information.IInformationItem;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Proxy for an InformationItem. The object holds only the session id and the hid/lid pair that
 * identify the element. Every relation call sends these, plus the metaclass id, to the native
 * side, so no relation data is kept in Java.
 */
@UMLMetaclassName("InformationItem")
public class ObInformationItem extends ObClassifier implements IInformationItem {
    // The internal unique metaclass ID
    final static int _MetaclassId = 101;

    // Provide an explicit serial version to allow class compatibility.
    private static final long serialVersionUID = -2355221763644865981L;

    @Override
    public int getMetaclassId() {
        // This value goes to the native side with every call.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "InformationItem";
    }

    /**
     * Constructor
     * @param sessionId the session identifier
     * @param hid hi part of the instance's full id
     * @param lid low part of the instance full id
     */
    ObInformationItem(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitInformationItem(this);
    }

    /**
     * Adds a new element to the current relation Represented. <br>
     *            Constraints :
     * <ul>
     * <li>constraint [SELF] Information item can represent only Classifiers</li>
     * </ul>
     * @param element the element to add in the current relation
     */
    public void addRepresented(IClassifier element) {
        // Validate parameter
        if (element == null) {
            // Null is rejected before the native call because the target's metaclass id, hid and
            // lid are read from the element itself.
            throw new NullPointerException("addRepresented: The 'element' parameter cannot be null.");
        }

        // call native
        _addRepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Adds a new element to the current relation. Native interface.
     */
    private native void _addRepresented(int sessionId, int metashort, long hiId, long lowId, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * This non blocking implementation returns the cardinality of the current relation.<br>
     *            Constraints :
     * <ul>
     * <li>constraint [SELF] Information item can represent only Classifiers</li>
     * </ul>
     * @return The cardinality.
     */
    public int cardRepresented() {
        return _cardRepresented(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Performs a cardinality query on a relation. Native interface.
     */
    private native int _cardRepresented(int sessionId, int metashort, long hiId, long LowId);

    /**
     * Counts only the represented elements of the given kind. The class is first mapped to a
     * metaclass id through ObMetaclassCache.
     */
    public int cardRepresented(Class<? extends IClassifier> filterMetaClass) {

        int filterId;
        try {
            filterId = ObMetaclassCache.getMetaclassId(filterMetaClass);
        } catch (Exception e) {
            // Any failure to map the filter class is rethrown as IllegalArgumentException, with
            // the original as its cause.
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredRepresented(_sessionId, getMetaclassId(), _hid, _lid, filterId);
    }

    /**
     * Gets the number of elements in the current relation, with filter. Native interface.
     */
    private native int _cardFilteredRepresented(int sessionId, int metashort, long hiId, long lowId, int filterMetaclassId);

    /**
     * This non blocking implementation returns the list of elements in the current relation.<br>
     * 
     * <p>Constraints :
     * <ul>
     * <li>constraint [SELF] Information item can represent only Classifiers</li>
     * </ul>
     * @return The elements in the relation
     */
    @SuppressWarnings("unchecked")
    public ObList<IClassifier> getRepresented() {
        // Arrays.asList only wraps the array returned by the native side, and the ObList is built
        // from that fixed-size view.
        return new ObList<IClassifier>(Arrays.asList(_getRepresented(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Gets all elements in the current relation. Native interface.
     */
    private native IClassifier[] _getRepresented(int sessionId, int metashort, long hiId, long lowId);

    /**
     * This non blocking implementation returns the list of elements in the current relation, with filter.
     * 
     * <p> Constraints :
     * <ul>
     * <li>constraint [SELF] Information item can represent only Classifiers</li>
     * </ul>
     * @return The elements in the relation
     */
    @SuppressWarnings("unchecked")
    public <T extends IClassifier> ObList<T> getRepresented(Class<T> filterMetaClass) {

        int filterId;
        try {
            filterId = ObMetaclassCache.getMetaclassId(filterMetaClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The cast is unchecked. T erases to IClassifier, so it cannot fail here, and the elements
        // are taken to be of kind T only because the native side filtered them by filterId. Unlike
        // the unfiltered getter, the array goes straight to ObList.
        return new ObList<T>((T[]) _getFilteredRepresented(_sessionId, getMetaclassId(), _hid, _lid, filterId));
    }

    /**
     * Gets the elements in the current relation, with filter. Native interface.
     */
    private native IClassifier[] _getFilteredRepresented(int sessionId, int metashort, long hiId, long lowId, int filterMetaclassId);

    /**
     * This non blocking implementation removes an element from the current relation.
     * 
     * <p> Constraints :
     * <ul>
     * <li>constraint [SELF] Information item can represent only Classifiers</li>
     * </ul>
     * @param element the element to remove from the current relation
     */
    public void removeRepresented(IClassifier element) {
        // Validate parameter
        if (element == null) {
            // Null is rejected here because the element's own ids identify which link to remove.
            throw new NullPointerException("removeRepresented: The parameter 'element' cannot be null");
        }

        // call native
        _removeRepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Removes an element from the current relation. Native interface.
     */
    private native void _removeRepresented(int sessionId, int metashort, long hiId, long lowId, int targetMetaclassId, long targetHid, long targetLid);

}
