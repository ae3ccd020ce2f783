/*
 * Provides the Java handle for a port element, forwarding every read and write to native methods
 * keyed by the session id, this class's metaclass id and the hid/lid pair. It covers three boolean
 * flags, a direction enum carried as an ordinal, and two multi-valued interface associations,
 * required and provided. Each association has add, count, filtered count, list, filtered list and
 * remove operations. The filtered variants turn a Java interface type into a metaclass id through
 * ObMetaclassCache and leave the filtering to the native side.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.statik.ObPortOrientationEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Original Modelio implementation class for <code>IPort</code> model element.
 * 
 * Refer to <code>IPort</code> for better documentation of the <code>IPort</code> model element.
 * 
 */
@UMLMetaclassName("Port")
public class ObPort extends ObBindableInstance implements IPort {
    /**
     * Sent as the class id on every native call of this class and returned by getMetaclassId.
     */
    static final int _MetaclassId = 78;
    private static final long serialVersionUID = -3032718578896837371L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Port";
    }

    ObPort(int sessionId, long hid, long lid) {
        super (sessionId,hid,lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitPort(this);
    }

    /**
     * Each flag getter and setter pair reads and writes one stored attribute. Setting a flag does
     * not touch the other two.
     */
    @Override
    public boolean isBehavior() {
        return _isIsBehavior(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsBehavior(int sessionId, int classId, long hid,
            long lid);

    @Override
    public void setBehavior(boolean isSet) {
        _setIsBehavior(_sessionId, getMetaclassId(), _hid, _lid, isSet);
    }

    private native void _setIsBehavior(int sessionId, int classId, long hid,
            long lid, boolean isSet);

    @Override
    public boolean isService() {
        return _isIsService(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsService(int sessionId, int classId, long hid,
            long lid);

    @Override
    public void setService(boolean isSet) {
        _setIsService(_sessionId, getMetaclassId(), _hid, _lid, isSet);
    }

    private native void _setIsService(int sessionId, int classId, long hid,
            long lid, boolean isSet);

    @Override
    public boolean isConjugated() {
        return _isIsConjugated(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsConjugated(int sessionId, int classId,
            long hid, long lid);

    @Override
    public void setConjugated(boolean isSet) {
        _setIsConjugated(_sessionId, getMetaclassId(), _hid, _lid, isSet);
    }

    private native void _setIsConjugated(int sessionId, int classId, long hid,
            long lid, boolean isSet);
    @Override
    public ObPortOrientationEnum getDirection() {
        // The native int is used as an index into the declared constants. For example, 0 maps to
        // the first declared constant, and a value outside the range throws
        // ArrayIndexOutOfBoundsException.
        return ObPortOrientationEnum.values()[_getDirection(_sessionId, getMetaclassId(), _hid, _lid)];
    }

    private native int  _getDirection(int sessionId, int classId, long hid,
            long lid);

    @Override
    public void setDirection(ObPortOrientationEnum value) {
        if (value == null) throw new NullPointerException("setDirection: The parameter 'value' cannot be null");
        // The ordinal sent here is what getDirection later indexes with, so the round trip holds
        // only while the enum's declaration order stays the same.
        _setDirection(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    private native void _setDirection(int sessionId, int classId, long hid,
            long lid,int value);
    /**
     * Null is rejected here because a multi-valued association has no zero-identity meaning for
     * add.
     */
    @Override
    public void addRequired(IRequiredInterface element) {
        if (element == null)
            throw new NullPointerException(
                    "addRequired: The 'element' parameter cannot be null.");

        _addRequired(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRequired(int sessionId, int classId, long hid,
            long lid, int metaclassId, long hid2, long lid2);

    @Override
    public int cardRequired() {
        return _cardRequired(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRequired(int sessionId, int classId, long hid,
            long lid);

    /**
     * Counts only the required interfaces of the given metaclass, letting the native side filter
     * by id instead of loading the whole list.
     */
    @Override
    public int cardRequired(Class<? extends IRequiredInterface> type) {
        int filterClassId;
        try {
            // Any failure to map the class to a metaclass id, whatever its exception type, reaches
            // the caller as an IllegalArgumentException wrapping the cause.
            filterClassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredRequired(_sessionId, getMetaclassId(), _hid, _lid,
                filterClassId);
    }

    private native int _cardFilteredRequired(int sessionId, int classId,
            long hid, long lid, int filterClassId);

    @Override
    public ObList<IRequiredInterface> getRequired() {
        // The native array is wrapped by Arrays.asList as a fixed-size view and then handed to
        // ObList. Each call builds a new list from a fresh native query.
        return new ObList<IRequiredInterface>(Arrays.asList(_getRequired(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IRequiredInterface[] _getRequired(int sessionId,
            int classId, long hid, long lid);

    @Override
    public <T extends IRequiredInterface> ObList<T> getRequired(
            Class<T> type) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast to T[] is unchecked: T erases to IRequiredInterface, so it cannot fail at
        // runtime, and the element types depend on the native filter matching filterClassId.
        return new ObList<T>((T[]) _getFilteredRequired(
                _sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    private native IRequiredInterface[] _getFilteredRequired(int sessionId,
            int classId, long hid, long lid, int filterClassId);

    @Override
    public void removeRequired(IRequiredInterface element) {
        // The removed interface is identified by its metaclass id, hid and lid, the same triple
        // used by addRequired.
        if (element == null)
            throw new NullPointerException(
                    "removeRequired: The parameter 'element' cannot be null");

        _removeRequired(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRequired(int sessionId, int classId, long hid,
            long lid, int metaclassId, long hid2, long lid2);

    /**
     * The provided-interface operations mirror the required-interface ones exactly, using their
     * own native methods.
     */
    @Override
    public void addProvided(IProvidedInterface element) {
        if (element == null)
            throw new NullPointerException(
                    "addProvided: The 'element' parameter cannot be null.");

        _addProvided(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addProvided(int sessionId, int classId, long hid,
            long lid, int metaclassId, long hid2, long lid2);

    @Override
    public int cardProvided() {
        return _cardProvided(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardProvided(int sessionId, int classId, long hid,
            long lid);

    /**
     * Unmappable types are wrapped in IllegalArgumentException here as well, just as in
     * cardRequired(type).
     */
    @Override
    public int cardProvided(Class<? extends IProvidedInterface> type) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredProvided(_sessionId, getMetaclassId(), _hid, _lid,
                filterClassId);
    }

    private native int _cardFilteredProvided(int sessionId, int classId,
            long hid, long lid, int filterClassId);

    @Override
    public ObList<IProvidedInterface> getProvided() {
        // Each call builds a new list from a fresh native array.
        return new ObList<IProvidedInterface>(Arrays.asList(_getProvided(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IProvidedInterface[] _getProvided(int sessionId,
            int classId, long hid, long lid);

    @Override
    public <T extends IProvidedInterface> ObList<T> getProvided(
            Class<T> type) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // This unchecked cast behaves the same way as the one in getRequired(type).
        return new ObList<T>((T[]) _getFilteredProvided(
                _sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    private native IProvidedInterface[] _getFilteredProvided(int sessionId,
            int classId, long hid, long lid, int filterClassId);

    @Override
    public void removeProvided(IProvidedInterface element) {
        // The null check here mirrors removeRequired's, so a null element never reaches the native
        // call.
        if (element == null)
            throw new NullPointerException(
                    "removeProvided: The parameter 'element' cannot be null");

        _removeProvided(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeProvided(int sessionId, int classId, long hid,
            long lid, int metaclassId, long hid2, long lid2);
}
