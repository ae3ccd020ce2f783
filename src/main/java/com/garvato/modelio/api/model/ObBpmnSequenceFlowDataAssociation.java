/*
 * Wraps a model element that lives on the native side and keeps no attribute state in Java. Each
 * public method passes the session id, getMetaclassId() and this element's hid/lid pair to a
 * matching private native method. Other elements cross the boundary the same way, as their own
 * metaclass id with their hid/lid pair. Typed queries first turn a Class into a metaclass id
 * through ObMetaclassCache, and list results come back wrapped in ObList.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlowDataAssociation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * O-Branch implementation for 'BpmnSequenceFlowDataAssociation' metaclass.
 * 
 * Link between DataAssociations and a SequenceFlow.
 *
 */
@UMLMetaclassName("BpmnSequenceFlowDataAssociation")
public class ObBpmnSequenceFlowDataAssociation extends ObBpmnBaseElement implements IBpmnSequenceFlowDataAssociation {
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = 1;
    
    /**
     * The metaclass id.
     */
    final static int _MetaclassId = 115;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName()
    {
        return "BpmnSequenceFlowDataAssociation";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId()
    {
        // The native calls below read this through getMetaclassId() rather than the field, so an
        // override in a subclass would change the id every one of them sends.
        return _MetaclassId;
    }
    
    /**
     * Should not be instantiated directly.
     */
    ObBpmnSequenceFlowDataAssociation(int sessionId, long hid, long lid)
    {
        // Package-private, so only code in this package can build a wrapper from a session id and
        // a hid/lid pair.
        super(sessionId, hid, lid);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor visitor)
    {
        return visitor.visitBpmnSequenceFlowDataAssociation(this);
    }
    
    
    
    /**
     * Adds a new DataAssociation.
     */
    @Override
    public void addDataAssociation(IBpmnDataAssociation element)
    {
        // The check comes first because element.getMetaclassId() on the next line would otherwise
        // fail with a bare NullPointerException that lacks this message.
        if (element == null)
            throw new NullPointerException("addDataAssociation: The 'element' parameter cannot be null.");
        // The call carries two identity triples: this element's (115, _hid, _lid), then the added
        // element's own metaclass id, hid and lid.
        _addDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(),element.getLid());
    }
    
    private native void _addDataAssociation(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
    
    /**
     * The DataAssociations of this SequenceFlowDataAssociation.
     */
    @Override
    public int cardDataAssociation()
    {
        // With no filter, this counts every linked DataAssociation whatever its subtype.
        return _cardDataAssociation(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native int _cardDataAssociation(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * The DataAssociations of this SequenceFlowDataAssociation.
     */
    @Override
    public int cardDataAssociation(Class<? extends IBpmnDataAssociation> type) 
    {
        int filterMetaclassId;
        try {
            // Any failure to resolve the type, checked or not, reaches the caller as an
            // IllegalArgumentException that wraps the original cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The same triple as the unfiltered count is sent, plus the resolved id that selects which
        // linked elements are counted.
        return _cardFilteredDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    
    private native int _cardFilteredDataAssociation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
    
    
    
    /**
     * The DataAssociations of this SequenceFlowDataAssociation.
     */
    @Override
    public ObList<IBpmnDataAssociation> getDataAssociation()
    {
        // The native array is turned into a fixed-size list view by Arrays.asList before ObList
        // wraps it.
        return new ObList<IBpmnDataAssociation>(
                Arrays.<IBpmnDataAssociation>asList(_getDataAssociation(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IBpmnDataAssociation[] _getDataAssociation(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * The DataAssociations of this SequenceFlowDataAssociation.
     */
    @Override
    public <T extends IBpmnDataAssociation> ObList<T> getDataAssociation(Class<T> type) 
    {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unlike the unfiltered getter, the array goes to ObList directly, and the cast to T[] is
        // not checked by the compiler, so the array's runtime type is whatever the native call
        // built.
        return new ObList<T>((T[]) _getFilteredDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    
    
    private native IBpmnDataAssociation[] _getFilteredDataAssociation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
    
    
    
    /**
     * The DataAssociations of this SequenceFlowDataAssociation.
     */
    @Override
    public void removeDataAssociation(IBpmnDataAssociation element)
    {
        if (element == null)
            throw new NullPointerException("removeDataAssociation: The parameter 'element' cannot be null");
        // Removal names the target element with the same three values addDataAssociation sends, so
        // an element is identified the same way on both paths.
        _removeDataAssociation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    
    private native void _removeDataAssociation(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    


    /**
     * The SequenceFlow connected to this BpmnSequenceFlowDataAssociation.
     */
    @Override
    public IBpmnSequenceFlow getConnected()
    {
        // The result comes straight from the native call, with no null check or wrapping on the
        // Java side.
        return _getConnected(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native IBpmnSequenceFlow _getConnected(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * The SequenceFlow connected to this BpmnSequenceFlowDataAssociation.
     */
    @Override
    public void setConnected(IBpmnSequenceFlow element)
    {
        // The [1..1] multiplicity means null is rejected here, so this setter offers no way to
        // clear the link.
        if (element == null)
            throw new NullPointerException("setConnected: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        _setConnected(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(),element.getLid());
    }
    
    private native void _setConnected(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
}
