/*
 * Exposes an activity edge model element through native calls. It covers two string properties
 * (guard and weight), three single references (target, source and the interrupts region) and one
 * collection of realized information flows. Strings cross the native boundary as byte arrays,
 * encoded and decoded with CharsetUtils.modelCharset, so reads and writes use one charset. The
 * single-reference setters accept null and send the triple 0, 0L, 0L in its place, while the
 * collection's add and remove throw on null. Filtered collection calls resolve a Java class to a
 * metaclass id through ObMetaclassCache before calling native code.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInterruptibleActivityRegion;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Abstract; getMetaclassName() returns the same literal as this annotation.
 */
@UMLMetaclassName("ActivityEdge")
public abstract class ObActivityEdge extends ObModelElement implements IActivityEdge {
    /**
     * Sent as the metaclass id only when the runtime class does not override getMetaclassId().
     */
    static final int _MetaclassId = 170;

    private static final long serialVersionUID = -1323694635942484246L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ActivityEdge";
    }

    ObActivityEdge(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor mmElementVisitor) {
        return mmElementVisitor.visitActivityEdge(this);
    }

    @Override
    public String getGuard() {
        // The native side returns raw bytes; decoding with modelCharset matches the encoding that
        // setGuard applies.
        final byte[] ba = _getGuard(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(ba, CharsetUtils.modelCharset);
    }

    private native byte[] _getGuard(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setGuard(final String newValue) {
        // Null is rejected rather than treated as a clear, so the native layer only ever receives
        // an encoded string.
        if (newValue == null) {
            throw new java.lang.NullPointerException("setGuard: The parameter 'value' cannot be null");
        }

        _setGuard(_sessionId, getMetaclassId(), _hid, _lid, newValue.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setGuard(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final byte[] ba);

    @Override
    public String getWeight() {
        final byte[] ba = _getWeight(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same charset that setWeight uses for encoding.
        return new String(ba, CharsetUtils.modelCharset);
    }

    private native byte[] _getWeight(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setWeight(final String newValue) {
        // Same null rule and modelCharset encoding as setGuard.
        if (newValue == null) {
            throw new java.lang.NullPointerException("setWeight: The parameter 'value' cannot be null");
        }

        _setWeight(_sessionId, getMetaclassId(), _hid, _lid, newValue.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setWeight(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final byte[] ba);

    @Override
    public IActivityNode getTarget() {
        // Returns the native result directly; no Java-side lookup or wrapping happens.
        return _getTarget(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IActivityNode _getTarget(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setTarget(final IActivityNode newValue) {
        // A null target is not rejected here: setTarget(null) sends metaclass id 0 with hid and
        // lid 0L. This differs from addRealizedInformationFlow, which throws on null.
        if (newValue == null) {
            _setTarget(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            // Otherwise the node's own id triple is forwarded.
            _setTarget(_sessionId, getMetaclassId(), _hid, _lid, newValue.getMetaclassId(), newValue.getHid(), newValue.getLid());
        }
    }

    private native void _setTarget(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int newValueMId, final long newValueHi,
            final long newValueLo);

    @Override
    public IActivityNode getSource() {
        return _getSource(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IActivityNode _getSource(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setSource(final IActivityNode newValue) {
        // Same null encoding as setTarget: setSource(null) sends 0, 0L, 0L.
        if (newValue == null) {
            _setSource(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setSource(_sessionId, getMetaclassId(), _hid, _lid, newValue.getMetaclassId(), newValue.getHid(), newValue.getLid());
        }
    }

    private native void _setSource(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int newValueMId, final long newValueHi,
            final long newValueLo);

    @Override
    public IInterruptibleActivityRegion getInterrupts() {
        return _getInterrupts(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IInterruptibleActivityRegion _getInterrupts(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setInterrupts(final IInterruptibleActivityRegion newValue) {
        // Same null-to-zero encoding as the other reference setters.
        if (newValue == null) {
            _setInterrupts(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setInterrupts(_sessionId, getMetaclassId(), _hid, _lid, newValue.getMetaclassId(), newValue.getHid(), newValue.getLid());
        }
    }

    private native void _setInterrupts(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int newValueMId, final long newValueHi,
            final long newValueLo);

    @Override
    public void addRealizedInformationFlow(final IInformationFlow element) {
        // Collection add: null is rejected before the native call, and the flow is identified by
        // its metaclass id, hid and lid.
        if (element == null) {
            throw new java.lang.NullPointerException("addRealizedInformationFlow: The 'element' parameter cannot be null.");
        }
        _addRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

    }

    private native void _addRealizedInformationFlow(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementmId,
            final long elementHi, final long elementLo);

    @Override
    public int cardRealizedInformationFlow() {
        // Counted natively, without building the list.
        return _cardRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRealizedInformationFlow(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public int cardRealizedInformationFlow(final Class<? extends IInformationFlow> elementType) {
        int elementClassMetaclassId;
        try {
            // Lookup exceptions are rethrown as IllegalArgumentException with the cause kept,
            // before any native call runs.
            elementClassMetaclassId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, elementClassMetaclassId);
    }

    private native int _cardFilteredRealizedInformationFlow(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo,
            final int elementClassMetaclassId);

    @Override
    public ObList<IInformationFlow> getRealizedInformationFlow() {
        // A fixed-size Arrays.asList view over the native array, handed to ObList.
        return new ObList<IInformationFlow>(Arrays.asList(_getRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IInformationFlow[] _getRealizedInformationFlow(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(final Class<T> elementType) {
        int setElementMId;
        try {
            setElementMId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Raw ObList, an unchecked conversion to ObList<T>; elements are not checked against
        // elementType here.
        return new ObList(_getFilteredRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, setElementMId));
    }

    private native IInformationFlow[] _getFilteredRealizedInformationFlow(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo,
            final int elementClassMetaclassId);

    @Override
    public void removeRealizedInformationFlow(final IInformationFlow element) {
        // Null is rejected before the native removal call.
        if (element == null) {
            throw new java.lang.NullPointerException("removeRealizedInformationFlow: The parameter 'element' cannot be null");
        }
        _removeRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRealizedInformationFlow(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementmId,
            final long elementHi, final long elementLo);

}
