/*
 * Wraps an interruptible activity region held on the native side and keeps no edge data in Java.
 * Every method forwards the session id, this object's metaclass id and its hid/lid pair to a
 * matching private native method. Edges are passed the same way, by their own metaclass id and
 * hid/lid read from the argument. The filtered variants first map a Java interface class to a
 * metaclass id through ObMetaclassCache, then send that id as an extra argument.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.activity.IInterruptibleActivityRegion;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Proxy for an InterruptibleActivityRegion. It manages the interruptingEdge association through
 * add, card, get and remove, plus class-filtered card and get variants.
 */
@UMLMetaclassName("InterruptibleActivityRegion")
public class ObInterruptibleActivityRegion extends ObActivityGroup implements IInterruptibleActivityRegion {
    /**
     * Returned by getMetaclassId() and sent as the owner's metaclass id on every native call
     * below.
     */
    @SuppressWarnings("unused")
    final static int _MetaclassId = 131;
    private static final long serialVersionUID = -8262264421250541735L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    // ##################################################################################
    // # Kernel Element (InterruptibleActivityRegion)

    @Override
    public String getMetaclassName() {
        return "InterruptibleActivityRegion";
    }

    /**
     * Package-private: instances are created inside this package from an existing session and
     * hid/lid pair, which the superclass stores.
     */
    ObInterruptibleActivityRegion(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch: the visitor's visitInterruptibleActivityRegion runs, and whatever it
     * returns is passed back unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitInterruptibleActivityRegion(this);
    }

    // ##################################################################################
    // # getters / setters / add / remove

	// Association interruptingEdge
    public void addInterruptingEdge(IActivityEdge element) {
        // Null throws before the native call, so the association is left unchanged.
        if (element == null) {
            throw new NullPointerException("addInterruptingEdge: The 'element' parameter cannot be null.");
        }
        _addInterruptingEdge(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addInterruptingEdge(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

    public int cardInterruptingEdge() {
        // The count is asked of the native side on each call, so it reflects edges added or
        // removed through this proxy since the last read.
        return _cardInterruptingEdge(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _cardInterruptingEdge(int sessionId, int mid, long hid, long lid);

    /**
     * An unmapped filter class is rethrown as IllegalArgumentException, with the lookup failure as
     * its cause.
     */
    public int cardInterruptingEdge(Class<? extends IActivityEdge> filterClass) {
        // The 0 never reaches the native call, because the lookup either overwrites it or throws.
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredInterruptingEdge(_sessionId, this.getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredInterruptingEdge(int sessionId, int mid, long hid, long lid, int fmid);

    public ObList<IActivityEdge> getInterruptingEdge() {
        // Arrays.asList views the returned array without copying it.
        return new ObList<IActivityEdge>(Arrays.asList(_getInterruptingEdge(_sessionId, this.getMetaclassId(), _hid, _lid)));
    }

    private native IActivityEdge[] _getInterruptingEdge(int sessionId, int mid, long hid, long lid);

    @SuppressWarnings("unchecked")
    public <T extends IActivityEdge> ObList<T> getInterruptingEdge(Class<T> filterClass) {
        // The lookup is the same as in cardInterruptingEdge(Class): if the class cannot be mapped,
        // the native list is never requested.
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast to ObList<T> is unchecked. Element types are not tested here.
        return (ObList<T>) (ObList<?>) new ObList<IElement>(_getFilteredInterruptingEdge(_sessionId, this.getMetaclassId(), _hid, _lid, mid));
    }

    private native IActivityEdge[] _getFilteredInterruptingEdge(int sessionId, int mid, long hid, long lid, int filterMId);

    /**
     * A non-null edge is identified to the native side only by its metaclass id and hid/lid, not
     * by the Java object itself.
     */
    public void removeInterruptingEdge(IActivityEdge element) {
        if (element == null) {
            throw new NullPointerException("removeInterruptingEdge: The parameter 'element' cannot be null");
        }
        _removeInterruptingEdge(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeInterruptingEdge(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

}
