/*
 * Common base for BPMN elements that manages four many-valued links held on the native side:
 * outgoing and incoming associations, and incoming and outgoing message flows. Each link has the
 * same six operations: add, remove, count, filtered count, list, and filtered list. Each operation
 * forwards the inherited session id, the runtime metaclass id and the hid/lid pair to its own
 * native method. The filtered forms first turn a Java interface class into a metaclass number
 * through ObMetaclassCache and pass it as typeMeta, so the filtering happens in native code.
 * Subclasses inherit all of this unchanged and differ only in the metaclass id they report.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnBaseElement;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("BpmnBaseElement")
public abstract class ObBpmnBaseElement extends ObModelElement implements IBpmnBaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Metaclass number 252. Because getMetaclassId is overridden further down the hierarchy, an
     * instance reports this value only if its runtime class does not override it.
     */
    final static int _MetaclassId = 252;

    @Override
    public String getMetaclassName() {
        return "BpmnBaseElement";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Simple constructor, must not be called by user code.
     * @param sessionId session identifier
     * @param hid high part of the element identifier
     * @param lid low part of the element identifier
     */
    ObBpmnBaseElement(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }


    /**
     * Visitor entry for this level. Subclasses override accept so a visitor receives the most
     * specific type.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnBaseElement(this);
    }

    /* SubElements management */


    // 'JavaApi::Outgoing' management (add/remove/getall)

    @Override
    public void addOutgoingAssoc(IBpmnAssociation element) {
        // Null is rejected here because the element's getMetaclassId, getHid and getLid must be
        // read to build the native call.
        if (element == null) {
            throw new NullPointerException("addOutgoingAssoc: The 'element' parameter cannot be null.");
        }
        _addOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOutgoingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);

    @Override
    public int cardOutgoingAssoc() {
        // Unfiltered count of outgoing associations. It is a direct native call, with no list
        // built on the Java side.
        return _cardOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOutgoingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
    public int cardOutgoingAssoc(Class<? extends IBpmnAssociation> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The looked-up metaclass number is passed as typeMeta, so the native side counts only
        // associations of that metaclass.
        return _cardFilteredOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredOutgoingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public ObList<IBpmnAssociation> getOutgoingAssoc() {
    	// The native method returns an array. It is wrapped with Arrays.asList and then copied
    	// into an ObList for the caller.
    	return new ObList<IBpmnAssociation>(Arrays.asList(_getOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IBpmnAssociation[] _getOutgoingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
	public <T extends IBpmnAssociation> ObList<T> getOutgoingAssoc(Class<T> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The filtered array is handed to ObList directly rather than through Arrays.asList, so
        // this relies on an ObList constructor that takes an array.
        return new ObList<T>(_getFilteredOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));

    }

    private native IBpmnAssociation[] _getFilteredOutgoingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public void removeOutgoingAssoc(IBpmnAssociation element) {
        if (element == null) {
            throw new NullPointerException("removeOutgoingAssoc: The parameter 'element' cannot be null");
        }
        _removeOutgoingAssoc(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOutgoingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);


    // 'JavaApi::Incoming' management (add/remove/getall)

    @Override
    public void addIncomingAssoc(IBpmnAssociation element) {
        // Same null check and identifier forwarding as addOutgoingAssoc, but for the incoming
        // side.
        if (element == null) {
            throw new NullPointerException("addIncomingAssoc: The 'element' parameter cannot be null.");
        }
        _addIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addIncomingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);

    @Override
    public int cardIncomingAssoc() {
        return _cardIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardIncomingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
    public int cardIncomingAssoc(Class<? extends IBpmnAssociation> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        // The filter class is resolved exactly as in the outgoing variants. A lookup failure
        // surfaces as IllegalArgumentException.
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredIncomingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public ObList<IBpmnAssociation> getIncomingAssoc() {
    	// The native array is wrapped and copied into an ObList, as in getOutgoingAssoc.
    	return new ObList<IBpmnAssociation>(Arrays.asList(_getIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IBpmnAssociation[] _getIncomingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
	public <T extends IBpmnAssociation> ObList<T> getIncomingAssoc(Class<T> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        return new ObList<T>(_getFilteredIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));

    }

    private native IBpmnAssociation[] _getFilteredIncomingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public void removeIncomingAssoc(IBpmnAssociation element) {
        // Null is rejected before the native call, because its identifiers are needed to name the
        // association to remove.
        if (element == null) {
            throw new NullPointerException("removeIncomingAssoc: The parameter 'element' cannot be null");
        }
        _removeIncomingAssoc(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeIncomingAssoc(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);


    // 'JavaApi::IncomingFlow' management (add/remove/getall)

    @Override
    public void addIncomingFlow(IBpmnMessageFlow element) {
        // Message-flow links follow the association pattern, but the element type is
        // IBpmnMessageFlow.
        if (element == null) {
            throw new NullPointerException("addIncomingFlow: The 'element' parameter cannot be null.");
        }
        _addIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addIncomingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);

    @Override
    public int cardIncomingFlow() {
        return _cardIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardIncomingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
    public int cardIncomingFlow(Class<? extends IBpmnMessageFlow> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        // The type filter is bounded to IBpmnMessageFlow subtypes and resolved to a metaclass
        // number before the native count.
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredIncomingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public ObList<IBpmnMessageFlow> getIncomingFlow() {
    	// The incoming flows come back as a native array and are wrapped into an ObList.
    	return new ObList<IBpmnMessageFlow>(Arrays.asList(_getIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IBpmnMessageFlow[] _getIncomingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
	public <T extends IBpmnMessageFlow> ObList<T> getIncomingFlow(Class<T> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        return new ObList<T>(_getFilteredIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));

    }

    private native IBpmnMessageFlow[] _getFilteredIncomingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public void removeIncomingFlow(IBpmnMessageFlow element) {
        // Removal of a flow identifies it by its metaclass id, hid and lid.
        if (element == null) {
            throw new NullPointerException("removeIncomingFlow: The parameter 'element' cannot be null");
        }
        _removeIncomingFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeIncomingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);


    // 'JavaApi::OutgoingFlow' management (add/remove/getall)

    @Override
    public void addOutgoingFlow(IBpmnMessageFlow element) {
        // Outgoing message flows mirror the incoming ones. Null is rejected before the native add.
        if (element == null) {
            throw new NullPointerException("addOutgoingFlow: The 'element' parameter cannot be null.");
        }
        _addOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOutgoingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);

    @Override
    public int cardOutgoingFlow() {
        return _cardOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOutgoingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
    public int cardOutgoingFlow(Class<? extends IBpmnMessageFlow> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        // The filter class is turned into typeMeta for the native filtered count. Lookup errors
        // become IllegalArgumentException.
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredOutgoingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public ObList<IBpmnMessageFlow> getOutgoingFlow() {
    	// The native array is wrapped and copied into a new ObList on each call.
    	return new ObList<IBpmnMessageFlow>(Arrays.asList(_getOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IBpmnMessageFlow[] _getOutgoingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
	public <T extends IBpmnMessageFlow> ObList<T> getOutgoingFlow(Class<T> filterClass) {
        // Get metaclass Id of filterClass.
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        return new ObList<T>(_getFilteredOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));

    }

    private native IBpmnMessageFlow[] _getFilteredOutgoingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId, int typeMeta);

    @Override
    public void removeOutgoingFlow(IBpmnMessageFlow element) {
        // Null is rejected here so the native removal always receives real identifiers.
        if (element == null) {
            throw new NullPointerException("removeOutgoingFlow: The parameter 'element' cannot be null");
        }
        _removeOutgoingFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOutgoingFlow(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);


}
