package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 *
 * Metaclass : BpmnFlowNode Extends : BpmnFlowElement
 *
 */
@UMLMetaclassName("BpmnFlowNode")
public abstract class ObBpmnFlowNode extends ObBpmnFlowElement implements
        IBpmnFlowNode {

    private static final long serialVersionUID = 1L;

    /**
     * Sent as the hostedMetaclassId of every native call, but always through the virtual
     * getMetaclassId(). Subclasses hide this field with their own id, so inherited calls pass the
     * subclass value: 249 for ObBpmnGateway, 250 for ObBpmnInclusiveGateway.
     */
    static final int _MetaclassId = 203;

    @Override
    public String getMetaclassName() {
        return "BpmnFlowNode";
    }

    @Override
    @SuppressWarnings("javadoc")
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Construction from HID and LID, don't use it.
     */
    ObBpmnFlowNode(int s, long h, long l) {
        super(s, h, l);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitBpmnFlowNode(this);
    }

    /**
     * Add a 'IBpmnResourceRole' to the 'Resource' role.
     *
     * @param e
     *            The element to add. Cannot be null.
     */
    public void addResource(IBpmnResourceRole e) {
        // Checked first because e is dereferenced for its ids below. This gives a named message
        // instead of a bare NullPointerException from e.getMetaclassId().
        if (e == null)
            throw new NullPointerException(
                    "addResource: The 'element' parameter cannot be null.");
        // The added element crosses to the native side as its metaclass id, hid and lid, not as a
        // Java reference. It is read from e itself, so e's own subclass id is sent.
        _addResource(_sessionId, getMetaclassId(), _hid, _lid,
                e.getMetaclassId(), e.getHid(), e.getLid());
    }

    private native void _addResource(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

    /**
     * Count the number of 'IBpmnResourceRole' in the 'Resource' role.
     */
    public int cardResource() {
        return _cardResource(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardResource(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid);

    /**
     * Count the number of 'IBpmnResourceRole' in the 'Resource' role.
     */
    public int cardResource(Class<? extends IBpmnResourceRole> filterClass) {
        // Only the filter class's metaclass id reaches the native side.
        int mId;
        try {
            mId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            // Any failure to resolve the filter class, such as a class with no metaclass id,
            // becomes IllegalArgumentException with the original exception as its cause.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredResource(_sessionId, getMetaclassId(), _hid, _lid,
                mId);
    }

    private native int _cardFilteredResource(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int mId);

    /**
     * Get the 'IBpmnResourceRole' in the 'Resource' role.
     *
     */
    public ObList<IBpmnResourceRole> getResource() {
        // The unfiltered getter wraps the native array with Arrays.asList. The filtered getter
        // hands its array to ObList directly.
        return new ObList<IBpmnResourceRole>(Arrays.asList(_getResource(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnResourceRole[] _getResource(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid);

    /**
     * Get the 'IBpmnResourceRole' in the 'Resource' role. Get only the elements
     * that are instances of the given derived class.
     */
    public <T extends IBpmnResourceRole> ObList<T> getResource(Class<T> filterClass) {
        int mId;
        try {
            mId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // This unchecked cast erases to IBpmnResourceRole[], so it never fails here. The elements
        // are of type T only because the native side filters by mId; a wrong mId would surface
        // later as a ClassCastException at the caller.
        return new ObList<T>((T[]) _getFilteredResource(_sessionId,
                getMetaclassId(), _hid, _lid, mId));
    }

    private native IBpmnResourceRole[] _getFilteredResource(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int mId);

    /**
     * Remove a 'IBpmnResourceRole' from the 'Resource' role.
     *
     * @param e
     *            The element to remove. Cannot be null.
     */
    public void removeResource(IBpmnResourceRole e) {
        // Rejected before e is dereferenced, as in addResource.
        if (e == null)
            throw new NullPointerException(
                    "removeResource: The parameter 'element' cannot be null");
        // The element is identified by the same metaclass id, hid and lid triple used when it was
        // added.
        _removeResource(_sessionId, getMetaclassId(), _hid, _lid,
                e.getMetaclassId(), e.getHid(), e.getLid());
    }

    private native void _removeResource(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

    /**
     * Add a 'IBpmnSequenceFlow' to the 'Outgoing' role.
     *
     * @param e
     *            The element to add. Cannot be null.
     */
    public void addOutgoing(IBpmnSequenceFlow e) {
        // The 'Outgoing' role follows the same rules as 'Resource': null is rejected and elements
        // are passed by id triple.
        if (e == null)
            throw new NullPointerException(
                    "addOutgoing: The 'element' parameter cannot be null.");
        _addOutgoing(_sessionId, getMetaclassId(), _hid, _lid,
                e.getMetaclassId(), e.getHid(), e.getLid());
    }

    private native void _addOutgoing(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

    /**
     * Count the number of 'IBpmnSequenceFlow' in the 'Outgoing' role.
     */
    public int cardOutgoing() {
        return _cardOutgoing(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOutgoing(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid);

    /**
     * Count the number of 'IBpmnSequenceFlow' in the 'Outgoing' role.
     */
    public int cardOutgoing(Class<? extends IBpmnSequenceFlow> filterClass) {
        int mId;
        try {
            // An unresolvable filter class becomes IllegalArgumentException, as in cardResource.
            mId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOutgoing(_sessionId, getMetaclassId(), _hid, _lid,
                mId);
    }

    private native int _cardFilteredOutgoing(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int mId);

    /**
     * Get the 'IBpmnSequenceFlow' in the 'Outgoing' role.
     *
     */
    public ObList<IBpmnSequenceFlow> getOutgoing() {
        return new ObList<IBpmnSequenceFlow>(Arrays.asList(_getOutgoing(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnSequenceFlow[] _getOutgoing(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid);

    /**
     * Get the 'IBpmnSequenceFlow' in the 'Outgoing' role. Get only the
     * elements that are instances of the given derived class.
     */
    public <T extends IBpmnSequenceFlow> ObList<T> getOutgoing(Class<T> filterClass) {
        int mId;
        try {
            mId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The unchecked cast erases to IBpmnSequenceFlow[]. Element types depend on the native
        // filter by mId.
        return new ObList<T>((T[]) _getFilteredOutgoing(_sessionId,
                getMetaclassId(), _hid, _lid, mId));
    }

    private native IBpmnSequenceFlow[] _getFilteredOutgoing(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int mId);

    /**
     * Remove a 'IBpmnSequenceFlow' from the 'Outgoing' role.
     *
     * @param e
     *            The element to remove. Cannot be null.
     */
    public void removeOutgoing(IBpmnSequenceFlow e) {
        if (e == null)
            throw new NullPointerException(
                    "removeOutgoing: The parameter 'element' cannot be null");
        _removeOutgoing(_sessionId, getMetaclassId(), _hid, _lid,
                e.getMetaclassId(), e.getHid(), e.getLid());
    }

    private native void _removeOutgoing(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

    /**
     * Add a 'IBpmnSequenceFlow' to the 'Incoming' role.
     *
     * @param e
     *            The element to add. Cannot be null.
     */
    public void addIncoming(IBpmnSequenceFlow e) {
        // The 'Incoming' role follows the same rules as 'Outgoing', with separate native entry
        // points.
        if (e == null)
            throw new NullPointerException(
                    "addIncoming: The 'element' parameter cannot be null.");
        _addIncoming(_sessionId, getMetaclassId(), _hid, _lid,
                e.getMetaclassId(), e.getHid(), e.getLid());
    }

    private native void _addIncoming(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

    /**
     * Count the number of 'IBpmnSequenceFlow' in the 'Incoming' role.
     */
    public int cardIncoming() {
        return _cardIncoming(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardIncoming(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid);

    /**
     * Count the number of 'IBpmnSequenceFlow' in the 'Incoming' role.
     */
    public int cardIncoming(Class<? extends IBpmnSequenceFlow> filterClass) {
        int mId;
        try {
            mId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid,
                mId);
    }

    private native int _cardFilteredIncoming(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int mId);

    /**
     * Get the 'IBpmnSequenceFlow' in the 'Incoming' role.
     *
     */
    public ObList<IBpmnSequenceFlow> getIncoming() {
        return new ObList<IBpmnSequenceFlow>(Arrays.asList(_getIncoming(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnSequenceFlow[] _getIncoming(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid);

    /**
     * Get the 'IBpmnSequenceFlow' in the 'Incoming' role. Get only the
     * elements that are instances of the given derived class.
     */
    public <T extends IBpmnSequenceFlow> ObList<T> getIncoming(Class<T> filterClass) {
        int mId;
        try {
            mId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Same erasure as getOutgoing(Class): only the native filter guarantees that the elements
        // are of type T.
        return new ObList<T>((T[]) _getFilteredIncoming(_sessionId,
                getMetaclassId(), _hid, _lid, mId));
    }

    private native IBpmnSequenceFlow[] _getFilteredIncoming(int sessionId,
            int hostedMetaclassId, long hostedHid, long hostedLid, int mId);

    /**
     * Remove a 'IBpmnSequenceFlow' from the 'Incoming' role.
     *
     * @param e
     *            The element to remove. Cannot be null.
     */
    public void removeIncoming(IBpmnSequenceFlow e) {
        if (e == null)
            throw new NullPointerException(
                    "removeIncoming: The parameter 'element' cannot be null");
        _removeIncoming(_sessionId, getMetaclassId(), _hid, _lid,
                e.getMetaclassId(), e.getHid(), e.getLid());
    }

    private native void _removeIncoming(int sessionId, int hostedMetaclassId,
            long hostedHid, long hostedLid, int mId, long hid, long lid);

}
