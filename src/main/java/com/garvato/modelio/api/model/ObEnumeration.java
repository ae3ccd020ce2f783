package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Enumeration is a kind of DataType for which the attributes of the data type
 * are restricted to a certain set of values referenced via nested
 * EnumerationLiterals. The enumeration does not have any instance. Instead,
 * each EnumerationLiteral represents a specific instance.
 * 
 * @navassoc - value - EnumerationLiteral
 */
@UMLMetaclassName("Enumeration")
public class ObEnumeration extends ObGeneralClass implements IEnumeration {

    /**
     * Metaclass id of Enumeration. getMetaclassId returns it, and every native call below sends it
     * as srcMetaclassId, so it must match the id the native side uses for this metaclass.
     */
    static final int _MetaclassId = 60;
    /**
     * Changing this value stops instances serialized with the old value from deserializing.
     */
    private static final long serialVersionUID = 4145241542958839146L;

    @Override
    public int getMetaclassId() {
        return ObEnumeration._MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Enumeration";
    }

    // This constructor should never be called. Use ObMetaclassCache instead
    ObEnumeration(int p_sessionId, long p_hid, long p_lid) {
        // Only the session id and the hid/lid pair are passed up. Every accessor below calls the
        // native side directly, so no association data is cached in this class.
        super(p_sessionId, p_hid, p_lid);
    }

    /**
     * Accept an IMetamodelVisitor visit.
     * 
     * @param visitor is the visitor to accept.
     * @return the object returned by the visitor, null when the visitor returns
     *         nothing.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitEnumeration(this);
    }

    /**
     * Add the value object to the set of value objects owned by this
     * Enumeration
     * 
     * @param element the EnumerationLiteral to add.
     * @throws NullPointerException if element is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void addValue(IEnumerationLiteral element) {
        // The null check comes first so a null fails with a named message instead of failing at
        // element.getMetaclassId().
        if (element == null) {
            throw new NullPointerException("addValue: The 'element' parameter cannot be null.");
        }
        // The literal is identified to the native side by its own metaclass id and hid/lid pair,
        // never by the Java reference.
        this._addValue(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    private native void _addValue(int sessionId, int srcMetaclassId, long srcHid, long srcLid, int dstMetaclassId,
            long dstHid, long dstLid);

    /**
     * Get count of values.
     * 
     * @return the size if values as an int.
     */
    @Override
    public int cardValue() {
        return this._cardValue(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardValue(int sessionId, int srcMetaclassId, long srcHid, long srcLid);

    /**
     * Get count of owned elements.
     * 
     * @return the size of the list as an int.
     */
    @Override
    public int cardValue(Class<? extends IEnumerationLiteral> filterClass) {
        int filterMetaclassId;
        try {
            // Any failure to resolve filterClass, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original kept as cause. Callers therefore only see
            // an unchecked type for an unusable filter.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The native side counts only values of the filter's metaclass, so this count can be
        // smaller than cardValue().
        return this._cardFilteredValue(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredValue(int sessionId, int srcMetaclassId, long srcHid, long srcLid,
            int dstMetaclassId);

    /**
     * Access on the values.
     * 
     * @return a newly created {@link ObList} of {@link IEnumerationLiteral}.
     */
    @Override
    public ObList<IEnumerationLiteral> getValue() {
        // Each call asks the native side again for the current values and wraps the returned array
        // in a fresh ObList.
        return new ObList<IEnumerationLiteral>(Arrays.asList(this._getValue(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IEnumerationLiteral[] _getValue(int sessionId, int srcMetaclassId, long srcHid, long srcLid);

    /**
     * Filtered Access on the values.
     * 
     * @param filterClass is the wished class type of returned elements.
     * @return a newly created {@link ObList} of filterClass
     */
    @Override
    public <T extends IEnumerationLiteral> ObList<T> getValue(Class<T> filterClass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The native side applies the metaclass filter, and the array is cast to T[] with no check
        // on the Java side.
        return new ObList<T>((T[]) this._getFilteredValue(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IEnumerationLiteral[] _getFilteredValue(int sessionId, int srcMetaclassId, long srcHid, long srcLid,
            int dstMetaclassId);

    /**
     * Remove the element from this Enumeration.
     * 
     * @param element the EnumerationLiteral to remove.
     * @throws NullPointerException if the element parameter is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void removeValue(IEnumerationLiteral element) {

        // As in addValue, null is refused before any identifier of the element is read.
        if (element == null) {
            throw new NullPointerException("removeValue: The parameter 'element' cannot be null");
        }

        this._removeValue(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    private native void _removeValue(int sessionId, int srcMetaclassId, long srcHid, long srcLid, int dstMetaclassId,
            long dstHid, long dstLid);
}
