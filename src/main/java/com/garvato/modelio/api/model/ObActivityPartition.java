/*
 * A Java-side handle for a UML activity partition whose state is reached through native methods.
 * The object holds a session id and a hid/lid pair, and every accessor passes these, with the
 * metaclass id from getMetaclassId(), to a private native counterpart. Two boolean flags are read
 * and written straight through. Incoming and outgoing message flows, sub-partitions and contained
 * nodes share one add, count, list, remove pattern, with count and list also offered filtered by
 * metaclass. The super partition and the represented element are single references whose setters
 * accept null. Other elements are always passed by metaclass id, hid and lid, never as objects.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The UML metaclass name given here is the same string that getMetaclassName returns.
 */
@UMLMetaclassName("ActivityPartition")
public class ObActivityPartition extends ObActivityGroup implements IActivityPartition {

    /**
     * The id 215 is what getMetaclassId returns, and so it becomes the cmid argument of each
     * native call below unless a subclass overrides getMetaclassId.
     */
    final static int _MetaclassId =  215;

    /**
     * A fixed serialization version; changing it stops forms serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = -7610421114932383482L;

    /**
     * Get the metaclass Id.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Get the metaclass name.
     */
    @Override
    public String getMetaclassName() {
        return "ActivityPartition";
    }

    /**
     * Native constructor.
     */
    ObActivityPartition(final int __sessionId, final long __hid, final long __lid) {
        // The constructor is package-private, so only code in this package can create instances;
        // the session id and the hid/lid pair pass to ObActivityGroup unchanged.
        super(__sessionId, __hid, __lid);
    }

    /**
     * Introduced operation to invoke the right "visit" method on a metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor __visitor) {
        // Double dispatch: visitActivityPartition is chosen for this object, and the visitor's
        // result is returned as is.
        return __visitor.visitActivityPartition(this);
    }

    /**
     * The native name repeats the Is prefix (_isIsDimension) while the public name drops it; both
     * refer to the same flag.
     */
    @Override
    public boolean isDimension() {
        return _isIsDimension(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsDimension(int c, int cmid, long chid, long clid);

    /**
     * This class keeps no field for the flag, so the next isDimension call reads it through native
     * code again.
     */
    @Override
    public void setDimension(final boolean value) {
        _setIsDimension(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsDimension(int c, int cmid, long chid, long clid, boolean value);

    /**
     * Uses the same read-through pattern as isDimension, for the external flag.
     */
    @Override
    public boolean isExternal() {
        return _isIsExternal(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsExternal(int c, int cmid, long chid, long clid);

    @Override
    public void setExternal(final boolean value) {
        _setIsExternal(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsExternal(int c, int cmid, long chid, long clid, boolean value);

    /**
     * Here the outgoing and incoming roles take IMessageFlow elements, not the IActivityEdge used
     * by ObActivityNode; null is refused before the flow's identity is read.
     */
    @Override
    public void addOutgoing(final IMessageFlow element) {
        if (element == null)
            throw new NullPointerException("addOutgoing: The 'element' parameter cannot be null.");

        _addOutgoing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    /**
     * The arguments are this partition's session, metaclass id, hid and lid, followed by the
     * flow's metaclass id, hid and lid.
     */
    private native void _addOutgoing(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    @Override
    public int cardOutgoing() {
        return _cardOutgoing(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOutgoing(int c, int cmid, long chid, long clid);

    /**
     * The Class filter becomes a metaclass id through ObMetaclassCache, and only that int crosses
     * to native code.
     */
    @Override
    public int cardOutgoing(final Class<? extends IMessageFlow> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            // Any lookup failure, checked or not, is rethrown as IllegalArgumentException with the
            // original as its cause, so the placeholder 0 is never sent.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOutgoing(_sessionId, getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredOutgoing(int c, int cmid, long chid, long clid, int mid);

    @Override
    public ObList<IMessageFlow> getOutgoing() {
        // The native array is wrapped by Arrays.asList as a fixed-size view before ObList is built
        // from it.
        return new ObList<IMessageFlow>(Arrays.asList(_getOutgoing(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IMessageFlow[] _getOutgoing(int c, int cmid, long chid, long clid);

    @Override
    public <T extends IMessageFlow> ObList<T> getOutgoing(final Class<T> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast to T[] is unchecked and erases to IMessageFlow[], so the element type is not
        // verified on the Java side.
        return new ObList<T>((T[]) _getFilteredOutgoing(_sessionId, getMetaclassId(), _hid, _lid, mid));
    }

    private native IMessageFlow[] _getFilteredOutgoing(int c, int cmid, long chid, long clid, int mid);

    /**
     * The null check comes before getMetaclassId, getHid and getLid are called on the flow.
     */
    @Override
    public void removeOutgoing(final IMessageFlow element) {
        if (element == null)
            throw new NullPointerException("removeOutgoing: The parameter 'element' cannot be null");

        _removeOutgoing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _removeOutgoing(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    /**
     * The incoming flow methods mirror the outgoing ones one for one, each calling its own native
     * function.
     */
    @Override
    public void addIncoming(final IMessageFlow element) {
        if (element == null)
            throw new NullPointerException("addIncoming: The 'element' parameter cannot be null.");

        _addIncoming(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _addIncoming(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    @Override
    public int cardIncoming() {
        return _cardIncoming(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardIncoming(int c, int cmid, long chid, long clid);

    @Override
    public int cardIncoming(final Class<? extends IMessageFlow> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered count uses the same conversion and wrapping of lookup errors as
        // cardOutgoing(Class).
        return _cardFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredIncoming(int c, int cmid, long chid, long clid, int mid);

    @Override
    public ObList<IMessageFlow> getIncoming() {
        // The unfiltered list goes through Arrays.asList; the filtered variant below hands the
        // array to ObList directly.
        return new ObList<IMessageFlow>(Arrays.asList(_getIncoming(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IMessageFlow[] _getIncoming(int c, int cmid, long chid, long clid);

    @Override
    public <T extends IMessageFlow> ObList<T> getIncoming(final Class<T> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid, mid));
    }

    private native IMessageFlow[] _getFilteredIncoming(int c, int cmid, long chid, long clid, int mid);

    /**
     * Null is refused here; the other rules of removal are left to the native call.
     */
    @Override
    public void removeIncoming(final IMessageFlow element) {
        if (element == null)
            throw new NullPointerException("removeIncoming: The parameter 'element' cannot be null");

        _removeIncoming(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _removeIncoming(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    /**
     * The result is typed only as IModelElement, so a caller that needs a more specific kind must
     * test or cast it.
     */
    @Override
    public IModelElement getRepresented() {
        return _getRepresented(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getRepresented(int c, int cmid, long chid, long clid);

    /**
     * A null element is sent as zeros in place of the metaclass id, hid and lid, instead of being
     * rejected.
     */
    @Override
    public void setRepresented(final IModelElement element) {
        if (element == null)
            _setRepresented(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setRepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                    , element.getLid());
    }

    private native void _setRepresented(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    /**
     * Null is refused; the child partition is sent by its metaclass id, hid and lid.
     */
    @Override
    public void addSubPartition(final IActivityPartition element) {
        if (element == null)
            throw new NullPointerException("addSubPartition: The 'element' parameter cannot be null.");

        _addSubPartition(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _addSubPartition(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    @Override
    public int cardSubPartition() {
        // The count comes from native code, without building the list of sub-partitions.
        return _cardSubPartition(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardSubPartition(int c, int cmid, long chid, long clid);

    @Override
    public int cardSubPartition(final Class<? extends IActivityPartition> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered count of sub-partitions uses the same Class-to-id conversion through
        // ObMetaclassCache.
        return _cardFilteredSubPartition(_sessionId, getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredSubPartition(int c, int cmid, long chid, long clid, int mid);

    @Override
    public ObList<IActivityPartition> getSubPartition() {
        return new ObList<IActivityPartition>(Arrays.asList(_getSubPartition(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IActivityPartition[] _getSubPartition(int c, int cmid, long chid, long clid);

    @Override
    public <T extends IActivityPartition> ObList<T> getSubPartition(final Class<T> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast is unchecked and erases to IActivityPartition[].
        return new ObList<T>((T[]) _getFilteredSubPartition(_sessionId, getMetaclassId(), _hid, _lid, mid));
    }

    private native IActivityPartition[] _getFilteredSubPartition(int c, int cmid, long chid, long clid, int mid);

    @Override
    public void removeSubPartition(final IActivityPartition element) {
        if (element == null)
            throw new NullPointerException("removeSubPartition: The parameter 'element' cannot be null");

        _removeSubPartition(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _removeSubPartition(int c, int cmid, long chid, long clid, int imid, long ihid
            , long ilid);

    /**
     * This single-valued role is returned straight from native code, with no Java-side conversion.
     */
    @Override
    public IActivityPartition getSuperPartition() {
        return _getSuperPartition(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IActivityPartition _getSuperPartition(int c, int cmid, long chid, long clid);

    /**
     * Null is sent as zeros; setSuperPartition and addSubPartition are separate native calls, and
     * this class never calls one from the other.
     */
    @Override
    public void setSuperPartition(final IActivityPartition element) {
        if (element == null)
            _setSuperPartition(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setSuperPartition(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                    , element.getLid());
    }

    private native void _setSuperPartition(int c, int cmid, long chid, long clid, int imid, long ihid
            , long ilid);

    /**
     * Any IActivityNode is accepted; its own getMetaclassId supplies the imid argument.
     */
    @Override
    public void addContainedNode(final IActivityNode element) {
        if (element == null)
            throw new NullPointerException("addContainedNode: The 'element' parameter cannot be null.");

        // Because getMetaclassId is virtual, an ObActivityParameterNode passed here is sent with
        // imid 182, not the ActivityNode id.
        _addContainedNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _addContainedNode(int c, int cmid, long chid, long clid, int imid, long ihid
            , long ilid);

    @Override
    public int cardContainedNode() {
        // The unfiltered count of contained nodes is taken directly from native code.
        return _cardContainedNode(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardContainedNode(int c, int cmid, long chid, long clid);

    @Override
    public int cardContainedNode(final Class<? extends IActivityNode> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Only nodes of the resolved metaclass id are counted; the id comes from ObMetaclassCache,
        // as in the other filtered methods.
        return _cardFilteredContainedNode(_sessionId, getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredContainedNode(int c, int cmid, long chid, long clid, int mid);

    @Override
    public ObList<IActivityNode> getContainedNode() {
        return new ObList<IActivityNode>(Arrays.asList(_getContainedNode(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IActivityNode[] _getContainedNode(int c, int cmid, long chid, long clid);

    @Override
    public <T extends IActivityNode> ObList<T> getContainedNode(final Class<T> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast is unchecked and erases to IActivityNode[], so no element type is checked here.
        return new ObList<T>((T[]) _getFilteredContainedNode(_sessionId, getMetaclassId(), _hid, _lid, mid));
    }

    private native IActivityNode[] _getFilteredContainedNode(int c, int cmid, long chid, long clid, int mid);

    /**
     * Null is refused before the node's identity is read, as in addContainedNode.
     */
    @Override
    public void removeContainedNode(final IActivityNode element) {
        if (element == null)
            throw new NullPointerException("removeContainedNode: The parameter 'element' cannot be null");

        _removeContainedNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    /**
     * This native is the counterpart of removeContainedNode and uses the seven-argument layout:
     * this partition first, then the node.
     */
    private native void _removeContainedNode(int c, int cmid, long chid, long clid, int imid, long ihid
            , long ilid);
}
