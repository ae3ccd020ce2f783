package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.activity.IInterruptibleActivityRegion;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/*
 * An interruptible activity region supports termination of tokens flowing in
 * one or more activity nodes within a region.
 *
 */

@UMLMetaclassName("InterruptibleActivityRegion")
public class ObInterruptibleActivityRegion extends ObActivityGroup implements IInterruptibleActivityRegion {
    /*
     * Id of the UML metaclass.
     */
    final static int _MetaclassId = 157;

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = -8262264421250541735L;

    @Override
    public int getMetaclassId() {
        // Sent with every native call in this class, together with _hid and _lid.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        // Must stay equal to the @UMLMetaclassName value on the class.
        return "InterruptibleActivityRegion";
    }

    /**
     * Package-private, so only code in this package creates instances.
     */
    ObInterruptibleActivityRegion(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Returns whatever visitInterruptibleActivityRegion returns, unchanged.
        return visitor.visitInterruptibleActivityRegion(this);
    }

    /*
     * The subset of the edges within the region whose traversal causes
     * termination of tokens flowing in the region.
     */

    /**
     * Adds a new link to the interruptingEdge collection.
     */
    @Override
    public void addInterruptingEdge(IActivityEdge element) {
        // Null is rejected before the native add, so nothing is linked.
        if (element == null) {
            throw new NullPointerException("addInterruptingEdge: The 'element' parameter cannot be null.");
        }

        _addInterruptingEdge(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement the addInterruptingEdge method of the
     * interruptingEdge's collection.
     */
    private native void _addInterruptingEdge(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);

    /**
     * Compute the cardinality of the interruptingEdge collection.
     */
    @Override
    public int cardInterruptingEdge() {
        // Counts every interruptingEdge link, with no metaclass filter.
        return _cardInterruptingEdge(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the cardInterruptingEdge method of the
     * interruptingEdge's collection.
     */
    private native int _cardInterruptingEdge(int sessionId, int metaclassId, long hid, long lid);

    /*
     * Compute the cardinality of the interruptingEdge collection filtered by
     * the given metaclass.
     */
    @Override
    public int cardInterruptingEdge(Class<? extends IActivityEdge> arg) {
        int argMetaclassId = 0;

        try {
            // Any failure to resolve the class to a metaclass id becomes IllegalArgumentException
            // with the cause kept. The native count is then skipped.
            argMetaclassId = ObMetaclassCache.getMetaclassId(arg);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredInterruptingEdge(_sessionId, getMetaclassId(), _hid, _lid, argMetaclassId);
    }

    private native int _cardFilteredInterruptingEdge(int sessionId, int metaclassId, long hid, long lid, int argMetaclassId);

    /**
     * Retrieves the interruptingEdge collection.
     */
    @Override
    public ObList<IActivityEdge> getInterruptingEdge() {
        // Arrays.asList wraps the native array without copying it.
        return new ObList<IActivityEdge>(Arrays.asList(_getInterruptingEdge(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /*
     * Native method used to implement the getInterruptingEdge method on the
     * interruptingEdge's collection.
     */
    private native IActivityEdge[] _getInterruptingEdge(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Retrieves the interruptingEdge collection filtered by the type specified
     * in the parameter class.
     */
    @Override
    public <T extends IActivityEdge> ObList<T> getInterruptingEdge(Class<T> filterClass) {
        int filterClassId = 0;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast is unchecked: T erases to IActivityEdge, so no runtime check confirms the
        // elements match filterClass.
        return new ObList<T>((T[]) _getFilteredInterruptingEdge(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    /*
     * Native method used to implement the getFilteredInterruptingEdge method on
     * the interruptingEdge's collection.
     */
    private native IActivityEdge[] _getFilteredInterruptingEdge(int sessionId, int metaclassId, long hid, long lid,
            int filterClassId);

    /**
     * Removes a link from the interruptingEdge collection.
     */
    @Override
    public void removeInterruptingEdge(IActivityEdge element) {
        if (element == null) {
            throw new NullPointerException("removeInterruptingEdge: The parameter 'element' cannot be null");
        }

        // The edge to unlink is named by metaclass id, hid and lid, not by Java object identity.
        _removeInterruptingEdge(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement the removeInterruptingEdge method on the
     * interruptingEdge's collection.
     */
    private native void _removeInterruptingEdge(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);

}
