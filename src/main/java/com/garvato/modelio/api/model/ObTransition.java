/*
 * Exposes a state-machine transition stored in a native model session as a Java object that holds
 * only the session id and hid/lid pair it inherits from ObModelElement. Each getter and setter
 * passes those values, with getMetaclassId(), to a matching private native method. Text attributes
 * such as effect, guard, post-condition and the event strings cross that boundary as byte arrays
 * encoded and decoded with CharsetUtils.modelCharset. Reference attributes are written as the
 * referenced element's metaclass id, hid and lid, and are read back as typed interface objects
 * returned by the native method.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An implementation of the {@link ITransition}<br/>
 * 
 */
@UMLMetaclassName("Transition")
public class ObTransition extends ObModelElement implements ITransition {
    /**
     * Identifier of the Transition metaclass. getMetaclassId() returns it, and each native call in
     * this class receives it through that method as its metaclass_id argument, so a wrong value
     * here would send every call about the wrong kind of element.
     */
    final static int _MetaclassId = 175;
    private static final long serialVersionUID = -9040082124405128656L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Transition";
    }

    /**
     * Package-private constructor. The session id and hid/lid pair go to ObModelElement, and this
     * class reads them back as _sessionId, _hid and _lid in each native call.
     */
    ObTransition(int session_id, long hid, long lid) {
        super(session_id, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch: the visitor's visitTransition overload is chosen at compile time from
        // this type, and whatever it returns is passed straight back to the caller.
        return v.visitTransition(this);
    }

    @Override
    public String getEffect() {
        // The native method returns the stored text as raw bytes, and decoding with the model
        // charset reverses the encoding done in setEffect. For example, "x := 0" set through
        // setEffect comes back here as the same string.
        byte[] bytes = _getEffect(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getEffect(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setEffect(String value) {
        // Null is rejected before any native call, so a null argument leaves the stored effect
        // untouched. All five text setters in this class follow this rule, unlike the reference
        // setters further down.
        if (value == null) {
            throw new NullPointerException("setEffect: The parameter 'value' cannot be null");
        }
        // The encoding must use the same charset that getEffect decodes with, or characters
        // outside ASCII would not survive a set/get round trip.
        _setEffect(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setEffect(int session_id, int metaclass_id, long hid, long lid, byte[] value);

    @Override
    public String getReceivedEvents() {
        // Same byte-and-charset path as getEffect, applied to the received-events text.
        byte[] bytes = _getReceivedEvents(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getReceivedEvents(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setReceivedEvents(String value) {
        if (value == null) {
            throw new NullPointerException("setReceivedEvents: The parameter 'value' cannot be null");
        }
        // Encoded with the same charset that getReceivedEvents decodes with.
        _setReceivedEvents(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setReceivedEvents(int session_id, int metaclass_id, long hid, long lid, byte[] value);

    @Override
    public String getSentEvents() {
        // Same decoding as the other text getters, here for the sent-events text.
        byte[] bytes = _getSentEvents(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getSentEvents(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setSentEvents(String value) {
        if (value == null) {
            throw new NullPointerException("setSentEvents: The parameter 'value' cannot be null");
        }
        _setSentEvents(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setSentEvents(int session_id, int metaclass_id, long hid, long lid, byte[] value);

    @Override
    public String getGuard() {
        // Returns the guard text, decoded like the other text attributes.
        byte[] bytes = _getGuard(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getGuard(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setGuard(String value) {
        // As with the other text setters, a null guard throws before anything is sent.
        if (value == null) {
            throw new NullPointerException("setGuard: The parameter 'value' cannot be null");
        }
        _setGuard(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setGuard(int session_id, int metaclass_id, long hid, long lid, byte[] value);

    @Override
    public String getPostCondition() {
        // Post-condition text, decoded with the model charset.
        byte[] bytes = _getPostCondition(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getPostCondition(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setPostCondition(String value) {
        if (value == null) {
            throw new NullPointerException("setPostCondition: The parameter 'value' cannot be null");
        }
        _setPostCondition(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setPostCondition(int session_id, int metaclass_id, long hid, long lid, byte[] value);

    @Override
    public IBehavior getBehaviorEffect() {
        // The native method builds and returns the IBehavior object itself; no wrapping is done on
        // the Java side.
        return _getBehaviorEffect(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBehavior _getBehaviorEffect(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setBehaviorEffect(IBehavior target) {
        // A null target is not rejected. It is sent as the triple 0, 0L, 0L in place of a
        // metaclass id, hid and lid, for example setBehaviorEffect(null) calls
        // _setBehaviorEffect(..., 0, 0L, 0L).
        if (target == null) {
            _setBehaviorEffect(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            // A non-null target is identified to the native side only by its metaclass id and
            // hid/lid pair, so only those three values of the argument are read.
            _setBehaviorEffect(_sessionId, getMetaclassId(), _hid, _lid, target.getMetaclassId(), target.getHid(),
                    target.getLid());
        }
    }

    private native void _setBehaviorEffect(int session_id, int metaclass_id, long hid, long lid,
            int target_metaclass_id, long target_hid, long target_lid);

    @Override
    public ISignal getEffects() {
        return _getEffects(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ISignal _getEffects(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setEffects(ISignal target) {
        // Same null convention as setBehaviorEffect: null becomes 0, 0L, 0L instead of an
        // exception.
        if (target == null) {
            _setEffects(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setEffects(_sessionId, getMetaclassId(), _hid, _lid, target.getMetaclassId(), target.getHid(),
                    target.getLid());
        }
    }

    private native void _setEffects(int session_id, int metaclass_id, long hid, long lid, int target_metaclass_id,
            long target_hid, long target_lid);

    @Override
    public IOperation getProcessed() {
        return _getProcessed(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getProcessed(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setProcessed(IOperation target) {
        // Null maps to the 0, 0L, 0L triple, as in the other reference setters.
        if (target == null) {
            _setProcessed(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setProcessed(_sessionId, getMetaclassId(), _hid, _lid, target.getMetaclassId(), target.getHid(), target.getLid());
        }
    }

    private native void _setProcessed(int session_id, int metaclass_id, long hid, long lid, int target_metaclass_id,
            long target_hid, long target_lid);

    @Override
    public IStateVertex getSource() {
        // Returns the vertex object produced by the native method for the source end.
        return _getSource(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IStateVertex _getSource(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setSource(IStateVertex target) {
        // Null is passed as 0, 0L, 0L rather than rejected, unlike the text setters, which throw
        // on null.
        if (target == null) {
            _setSource(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setSource(_sessionId, getMetaclassId(), _hid, _lid, target.getMetaclassId(), target.getHid(), target.getLid());
        }
    }

    private native void _setSource(int session_id, int metaclass_id, long hid, long lid, int target_metaclass_id,
            long target_hid, long target_lid);

    @Override
    public IStateVertex getTarget() {
        return _getTarget(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IStateVertex _getTarget(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setTarget(IStateVertex target) {
        // Same null handling as setSource, applied to the target end.
        if (target == null) {
            _setTarget(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setTarget(_sessionId, getMetaclassId(), _hid, _lid, target.getMetaclassId(), target.getHid(), target.getLid());
        }
    }

    private native void _setTarget(int session_id, int metaclass_id, long hid, long lid, int target_metaclass_id,
            long target_hid, long target_lid);

    @Override
    public IEvent getTrigger() {
        return _getTrigger(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IEvent _getTrigger(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setTrigger(IEvent target) {
        // The trigger follows the same rule as the other references: null is sent as 0, 0L, 0L,
        // and any other event is sent by its metaclass id, hid and lid.
        if (target == null) {
            _setTrigger(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setTrigger(_sessionId, getMetaclassId(), _hid, _lid, target.getMetaclassId(), target.getHid(), target.getLid());
        }
    }

    private native void _setTrigger(int session_id, int metaclass_id, long hid, long lid, int target_metaclass_id,
            long target_hid, long target_lid);
}
