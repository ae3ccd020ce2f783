package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnGroup;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 *
 * Metaclass : BpmnGroup Extends : BpmnArtifact
 *
 *
 */
@UMLMetaclassName("BpmnGroup")
public class ObBpmnGroup extends ObBpmnArtifact implements IBpmnGroup {

    private static final long serialVersionUID = 1L;

    /**
     * Hides the parent's id. Native calls pass 204 through getMetaclassId().
     */
    static final int _MetaclassId = 204;

    @Override
    public String getMetaclassName() {
        return "BpmnGroup";
    }

    @Override
    @SuppressWarnings("javadoc")
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Construction from HID and LID, don't use it.
     */
    ObBpmnGroup(int s, long h, long l) {
        super(s, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnGroup(this);
    }

    /**
     * Returns the value of the 'Category' attribute.
     * @return the value of the attribute as a String.
     */
    public String getCategory() {
        // The attribute crosses the native boundary as raw bytes, not as a Java String.
        byte[] b = _getCategory(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with CharsetUtils.modelCharset, the same charset setCategory encodes with, so a
        // value round-trips. An empty array yields "".
        return new String(b, CharsetUtils.modelCharset);
    }

    private native byte[] _getCategory(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid);

    /**
     * Sets the value of the 'Category' attribute.
     * @param value a value of type String. Cannot be null.
     */
    public void setCategory(String value) {
        // Checked before getBytes, which would otherwise throw a bare NullPointerException.
        if (value == null)
            throw new NullPointerException(
                    "setCategory: The parameter 'value' cannot be null");
        // Encoded with modelCharset to match the decoding in getCategory(). Changing one side only
        // would garble text outside the common range of the two charsets.
        _setCategory(_sessionId, getMetaclassId(), _hid, _lid,
                value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setCategory(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, byte[] value);

    /**
     * Add a 'IBpmnFlowElement' to the 'Categorized' role.
     *
     * @param e
     *            The element to add. Cannot be null.
     */
    public void addCategorized(IBpmnFlowElement e) {
        // Any IBpmnFlowElement may be categorized. The element goes to the native side by
        // metaclass id, hid and lid.
        if (e == null)
            throw new NullPointerException(
                    "addCategorized: The 'element' parameter cannot be null.");
        _addCategorized(_sessionId, getMetaclassId(), _hid, _lid,
                e.getMetaclassId(), e.getHid(), e.getLid());
    }

    private native void _addCategorized(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

    /**
     * Count the number of 'IBpmnFlowElement' in the 'Categorized' role.
     */
    public int cardCategorized() {
        return _cardCategorized(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardCategorized(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid);

    /**
     * Count the number of 'IBpmnFlowElement' in the 'Categorized' role.
     */
    public int cardCategorized(Class<? extends IBpmnFlowElement> filterClass) {
        int mId;
        try {
            mId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            // An unresolvable filter class is reported as IllegalArgumentException wrapping the
            // cause.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredCategorized(_sessionId, getMetaclassId(), _hid,
                _lid, mId);
    }

    private native int _cardFilteredCategorized(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int mId);

    /**
     * Get the 'IBpmnFlowElement' in the 'Categorized' role.
     *
     */
    public ObList<IBpmnFlowElement> getCategorized() {
        return new ObList<IBpmnFlowElement>(Arrays.asList(_getCategorized(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnFlowElement[] _getCategorized(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid);

    /**
     * Get the 'IBpmnFlowElement' in the 'Categorized' role. Get only the
     * elements that are instances of the given derived class.
     */
    public <T extends IBpmnFlowElement> ObList<T> getCategorized(Class<T> filterClass) {
        int mId;
        try {
            mId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The unchecked cast erases to IBpmnFlowElement[]. Only the native filter by mId
        // guarantees that the elements are of type T.
        return new ObList<T>((T[]) _getFilteredCategorized(_sessionId,
                getMetaclassId(), _hid, _lid, mId));
    }

    private native IBpmnFlowElement[] _getFilteredCategorized(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int mId);

    /**
     * Remove a 'IBpmnFlowElement' from the 'Categorized' role.
     *
     * @param e
     *            The element to remove. Cannot be null.
     */
    public void removeCategorized(IBpmnFlowElement e) {
        // Rejected before dereferencing e, so the native side never receives a partial triple.
        if (e == null)
            throw new NullPointerException(
                    "removeCategorized: The parameter 'element' cannot be null");
        _removeCategorized(_sessionId, getMetaclassId(), _hid, _lid,
                e.getMetaclassId(), e.getHid(), e.getLid());
    }

    private native void _removeCategorized(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

}
