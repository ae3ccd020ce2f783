/*
 * A Java-side handle for a UML activity node whose data is reached through native methods. Each
 * instance holds a session id and a hid/lid pair, and every accessor forwards these, with the
 * metaclass id from getMetaclassId(), to a private native counterpart. Another element is passed
 * as its own metaclass id, hid and lid, not as an object. Incoming and outgoing edges share one
 * pattern: add, count, list and remove, with count and list also offered filtered by a metaclass
 * looked up in ObMetaclassCache. The single-valued owner roles each have a getter and a setter
 * that accepts null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The UML metaclass name given here is the same string that getMetaclassName returns.
 */
@UMLMetaclassName("ActivityNode")
public abstract class ObActivityNode extends ObModelElement implements IActivityNode {

    /**
     * The metaclass id that getMetaclassId returns; it is package-visible, so classes in this
     * package can read it without an instance.
     */
    final static int _MetaclassId =  245;

    /**
     * A fixed serialization version; changing it stops forms serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = 881051256263224954L;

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
        return "ActivityNode";
    }

    /**
     * Native constructor.
     */
    ObActivityNode(final int __sessionId, final long __hid, final long __lid) {
        // The constructor is package-private, so instances can only be created from within this
        // package; the session id and the hid/lid pair go to the superclass unchanged.
        super(__sessionId, __hid, __lid);
    }

    /**
     * Introduced operation to invoke the right "visit" method on a metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor __visitor) {
        // Double dispatch: the visitor's ActivityNode-specific method is chosen, and its return
        // value is passed back as is.
        return __visitor.visitActivityNode(this);
    }

    /**
     * Null is refused with a NullPointerException before any native call, because the element's
     * metaclass id, hid and lid must be read from it.
     */
    @Override
    public void addIncoming(final IActivityEdge element) {
        if (element == null)
            throw new NullPointerException("addIncoming: The 'element' parameter cannot be null.");

        // getMetaclassId() is dispatched virtually, so a subclass that overrides it sends its own
        // id here instead of 245.
        _addIncoming(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    /**
     * The first four arguments identify this node and the last three identify the edge; every add,
     * remove and set native below uses the same layout.
     */
    private native void _addIncoming(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    @Override
    public int cardIncoming() {
        return _cardIncoming(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardIncoming(int c, int cmid, long chid, long clid);

    /**
     * The Class filter is first turned into a metaclass id; only that int reaches native code.
     */
    @Override
    public int cardIncoming(final Class<? extends IActivityEdge> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredIncoming(int c, int cmid, long chid, long clid, int mid);

    @Override
    public ObList<IActivityEdge> getIncoming() {
        // The native array is wrapped by Arrays.asList as a fixed-size list view before ObList is
        // built from it.
        return new ObList<IActivityEdge>(Arrays.asList(_getIncoming(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IActivityEdge[] _getIncoming(int c, int cmid, long chid, long clid);

    @Override
    public <T extends IActivityEdge> ObList<T> getIncoming(final Class<T> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast to T[] is unchecked and erases to IActivityEdge[], so element types are not
        // verified here; unlike getIncoming(), the array goes to ObList directly, without
        // Arrays.asList.
        return new ObList<T>((T[]) _getFilteredIncoming(_sessionId, getMetaclassId(), _hid, _lid, mid));
    }

    private native IActivityEdge[] _getFilteredIncoming(int c, int cmid, long chid, long clid, int mid);

    /**
     * The null check comes before the edge's identity is read, as in addIncoming.
     */
    @Override
    public void removeIncoming(final IActivityEdge element) {
        if (element == null)
            throw new NullPointerException("removeIncoming: The parameter 'element' cannot be null");

        _removeIncoming(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _removeIncoming(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    /**
     * Outgoing edges mirror the incoming methods one for one, differing only in which native
     * function is called.
     */
    @Override
    public void addOutgoing(final IActivityEdge element) {
        if (element == null)
            throw new NullPointerException("addOutgoing: The 'element' parameter cannot be null.");

        _addOutgoing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _addOutgoing(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    @Override
    public int cardOutgoing() {
        return _cardOutgoing(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOutgoing(int c, int cmid, long chid, long clid);

    @Override
    public int cardOutgoing(final Class<? extends IActivityEdge> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOutgoing(_sessionId, getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredOutgoing(int c, int cmid, long chid, long clid, int mid);

    @Override
    public ObList<IActivityEdge> getOutgoing() {
        return new ObList<IActivityEdge>(Arrays.asList(_getOutgoing(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IActivityEdge[] _getOutgoing(int c, int cmid, long chid, long clid);

    @Override
    public <T extends IActivityEdge> ObList<T> getOutgoing(final Class<T> theMetaclass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(theMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredOutgoing(_sessionId, getMetaclassId(), _hid, _lid, mid));
    }

    private native IActivityEdge[] _getFilteredOutgoing(int c, int cmid, long chid, long clid, int mid);

    @Override
    public void removeOutgoing(final IActivityEdge element) {
        if (element == null)
            throw new NullPointerException("removeOutgoing: The parameter 'element' cannot be null");

        _removeOutgoing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                , element.getLid());
    }

    private native void _removeOutgoing(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    @Override
    public IActivity getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IActivity _getOwner(int c, int cmid, long chid, long clid);

    /**
     * Unlike add and remove, null is accepted here: it is sent as zeros in place of the three
     * identity fields.
     */
    @Override
    public void setOwner(final IActivity element) {
        if (element == null)
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                    , element.getLid());
    }

    private native void _setOwner(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    /**
     * The result comes straight from native code, with no check or conversion on the Java side.
     */
    @Override
    public IStructuredActivityNode getOwnerNode() {
        return _getOwnerNode(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IStructuredActivityNode _getOwnerNode(int c, int cmid, long chid, long clid);

    /**
     * Uses the same null-as-zeros convention as setOwner.
     */
    @Override
    public void setOwnerNode(final IStructuredActivityNode element) {
        if (element == null)
            _setOwnerNode(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setOwnerNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId()
                    , element.getHid(), element.getLid());
    }

    private native void _setOwnerNode(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    @Override
    public IClause getOwnerClause() {
        return _getOwnerClause(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IClause _getOwnerClause(int c, int cmid, long chid, long clid);

    /**
     * Uses the same null-as-zeros convention; each owner setter writes its own role, and this
     * class does not relate them to one another.
     */
    @Override
    public void setOwnerClause(final IClause element) {
        if (element == null)
            _setOwnerClause(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setOwnerClause(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid()
                    , element.getLid());
    }

    private native void _setOwnerClause(int c, int cmid, long chid, long clid, int imid, long ihid, long ilid);

    @Override
    public IActivityPartition getOwnerPartition() {
        return _getOwnerPartition(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IActivityPartition _getOwnerPartition(int c, int cmid, long chid, long clid);

    @Override
    public void setOwnerPartition(final IActivityPartition element) {
        if (element == null)
            _setOwnerPartition(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setOwnerPartition(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId()
                    , element.getHid(), element.getLid());
    }

    /**
     * A seven-argument native with the same layout as the other owner setters.
     */
    private native void _setOwnerPartition(int c, int cmid, long chid, long clid, int imid, long ihid
            , long ilid);
}
