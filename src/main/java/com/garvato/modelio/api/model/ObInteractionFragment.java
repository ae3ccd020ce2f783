/*
 * Java-side wrapper for the UML InteractionFragment metaclass, whose state is held on the native
 * side. Each accessor forwards the session id, the metaclass id from getMetaclassId() and this
 * element's hid and lid to a private native method. Other elements are passed as a triple of
 * metaclass id, hid and lid. The enclosing interaction and enclosing operand each take one value,
 * while covered lifelines form a list that can be added to, removed from, counted, listed and
 * filtered by a lifeline subtype.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * InteractionFragment
 */
@UMLMetaclassName("InteractionFragment")
abstract public class ObInteractionFragment extends ObModelElement implements IInteractionFragment {

    private static final long serialVersionUID = 2632285014342672958L;

    /**
     * Metaclass key returned by getMetaclassId() and so sent to every native call below, so it
     * must match what the native side expects for this metaclass.
     */
    final static int _MetaclassId = 114;
    
    public int getLineNumber() {
        // getMetaclassId() is called here instead of reading the field, so a subclass that
        // overrides it sends its own id to the native side.
        return _getLineNumber(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    public int getMetaclassId() {
        return _MetaclassId;
    }
    
    public String getMetaclassName() {
        return "InteractionFragment";
    }
    
    public void setLineNumber(int newLineNumber) {
        _setLineNumber(_sessionId, getMetaclassId(), _hid, _lid, newLineNumber);
    }
    
    private native int _getLineNumber(int sessionId, int metaclassId, long hid, long lid);
    
    private native void _setLineNumber(int sessionId, int metaclassId, long hid, long lid, int newLineNumber);
    
    /**
     * Package-private, so only classes in this package can create instances; the session id and
     * hid/lid pair are kept by ObModelElement and reused by every call here.
     */
    ObInteractionFragment(int sessionId, long inhid, long inlid) {
        super(sessionId, inhid, inlid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: the visitor picks its InteractionFragment handler, and whatever that
        // handler returns is passed back unchanged.
        return visitor.visitInteractionFragment(this);
    }

    public IInteraction getEnclosingInteraction() {
        return _getEnclosingInteraction(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native IInteraction _getEnclosingInteraction(int _sessionId2, int metaclassId, long _hid2, long _lid2);

    public void setEnclosingInteraction(IInteraction enclosingInteraction) {
        // A null argument is sent as a zero metaclass id and zero hid and lid instead of being
        // rejected.
        if (enclosingInteraction == null) {
            _setEnclosingInteraction(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
        else {
            _setEnclosingInteraction(_sessionId, getMetaclassId(), _hid, _lid, enclosingInteraction.getMetaclassId(), enclosingInteraction.getHid(), enclosingInteraction.getLid());
        }
    }
    
    private native void _setEnclosingInteraction(int _sessionId2, int metaclassId, long _hid2, long _lid2, int enclosingInteractionMetaclassKey, long enclosingInteractionHid, long enclosingInteractionLid);

    public IInteractionOperand getEnclosingOperand() {
        return _getEnclosingOperand(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native IInteractionOperand _getEnclosingOperand(int _sessionId2, int metaclassId, long _hid2, long _lid2);

    public void setEnclosingOperand(IInteractionOperand enclosingOperand) {
        // Same null handling as setEnclosingInteraction: zeros go to the native setter.
        if (enclosingOperand == null) {
            _setEnclosingOperand(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
        else {
            _setEnclosingOperand(_sessionId, getMetaclassId(), _hid, _lid, enclosingOperand.getMetaclassId(), enclosingOperand.getHid(), enclosingOperand.getLid());
        }
    }
    
    private native void _setEnclosingOperand(int _sessionId2, int metaclassId, long _hid2, long _lid2, int enclosingOperandMetaclassKey, long enclosingOperandHid, long enclosingOperandLid);

    public void addCovered(ILifeline element) {
        // Null is rejected before any native call because the element's metaclass id, hid and lid
        // must be read to build the arguments.
        if (element == null) {
            throw new NullPointerException("addCovered: The 'element' parameter cannot be null.");
        }
        _addCovered(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addCovered(int _sessionId2, int metaclassId, long _hid2, long _lid2, int elementMetaclassKey, long elementHid, long elementLid);

    public int cardCovered() {
        return _cardCovered(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native int _cardCovered(int _sessionId2, int metaclassId, long _hid2, long _lid2);

    public int cardCovered(Class<? extends ILifeline> elementClass) {
        int elementMCId;
        try {
            // The subtype class is mapped to its metaclass id through ObMetaclassCache so the
            // native side can filter by that key.
            elementMCId = ObMetaclassCache.getMetaclassId(elementClass);
        }
        catch (Exception e) {
            // Any failure of the lookup, for example a class the cache cannot resolve, becomes an
            // IllegalArgumentException with the original exception as its cause.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredCovered(_sessionId, getMetaclassId(), _hid, _lid, elementMCId);
    }
    
    private native int _cardFilteredCovered(int _sessionId2, int metaclassId, long _hid2, long _lid2, int elementMetaclassKey);

    public ObList<ILifeline> getCovered() {
        // The native array is wrapped with Arrays.asList before it is passed to ObList.
        return new ObList<ILifeline>(Arrays.asList(_getCovered(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    private native ILifeline[] _getCovered(int _sessionId2, int metaclassId, long _hid2, long _lid2);

    public <T extends ILifeline> ObList<T> getCovered(Class<T> elementClass) {
        int elementMCId;
        try {
            elementMCId = ObMetaclassCache.getMetaclassId(elementClass);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unlike getCovered(), the native array is passed straight to the ObList constructor
        // without Arrays.asList.
        return new ObList<T>(_getFilteredCovered(_sessionId, getMetaclassId(), _hid, _lid, elementMCId));
    }
    
    private native ILifeline[] _getFilteredCovered(int _sessionId2, int metaclassId, long _hid2, long _lid2, int elementMetaclassKey);

    public void removeCovered(ILifeline element) {
        // Null is rejected for the same reason as in addCovered: the element's ids are needed for
        // the native call.
        if (element == null) {
            throw new NullPointerException("removeCovered: The parameter 'element' cannot be null");
        }
        _removeCovered(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeCovered(int _sessionId2, int metaclassId, long _hid2, long _lid2, int elementMetaclassKey, long elementHid, long elementLid);


}
