package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * O-Branch implementation for 'BpmnSubProcess' metaclass.
 * 
 * Allows the definition of a Sub-Process which is as an activity whose content
 * is defined in detail using activities, gateways, events, etc.
 *
 */
@UMLMetaclassName("BpmnSubProcess")
public class ObBpmnSubProcess extends ObBpmnActivity implements IBpmnSubProcess {
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = 1;
    
    /**
     * The metaclass id.
     */
    final static int _MetaclassId = 228;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName()
    {
        return "BpmnSubProcess";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }
    
    /**
     * Should not be instantiated directly.
     */
    ObBpmnSubProcess(int sessionId, long hid, long lid)
    {
        // Package-private, so instances come only from code in this package. The inherited session
        // id, hid and lid are passed to every native call.
        super(sessionId, hid, lid);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor visitor)
    {
        return visitor.visitBpmnSubProcess(this);
    }
    
    
    
    /**
     * When set to true, this sub-process is triggered by an event and can
     * starts when the trigger event occurs.
     */
    @Override
    public boolean isTriggeredByEvent()
    {
        // Read through native code on every call. Nothing is cached in this object.
        return _isTriggeredByEvent(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native boolean _isTriggeredByEvent(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * When set to true, this sub-process is triggered by an event and can
     * starts when the trigger event occurs.
     */
    @Override
    public void setTriggeredByEvent(boolean element)
    {
        _setTriggeredByEvent(_sessionId, getMetaclassId(), _hid, _lid, element);
    }
    
    private native void _setTriggeredByEvent(int sessionId, int metaclassId, long hid, long lid, boolean element);
    
    
    
    /**
     * Defines the BPMN FlowElements available in the activity.
     * 
     * FlowElement is the abstract super-class used to define the common
     * attributes and associations of a flow element.
     */
    @Override
    public void addFlowElement(IBpmnFlowElement element)
    {
        // Null is rejected with a named message before the element's identity is read.
        if (element == null)
            throw new NullPointerException("addFlowElement: The 'element' parameter cannot be null.");
        // Flow elements, artifacts and lane sets all follow one pattern: add, count, list,
        // filtered count, filtered list and remove. Each passes the element as metaclass id, hid
        // and lid.
        _addFlowElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(),element.getLid());
    }
    
    /**
     * Native methods bind by name and signature. Renaming any private native method, or changing
     * its parameters, breaks linking when it is first called.
     */
    private native void _addFlowElement(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
    
    /**
     * Defines the BPMN FlowElements available in the activity.
     * 
     * FlowElement is the abstract super-class used to define the common
     * attributes and associations of a flow element.
     */
    @Override
    public int cardFlowElement()
    {
        // Counted through native code without building a list.
        return _cardFlowElement(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native int _cardFlowElement(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Defines the BPMN FlowElements available in the activity.
     * 
     * FlowElement is the abstract super-class used to define the common
     * attributes and associations of a flow element.
     */
    @Override
    public int cardFlowElement(Class<? extends IBpmnFlowElement> type) 
    {
        int filterMetaclassId;
        try {
            // Checked and unchecked failures from ObMetaclassCache are both rethrown as
            // IllegalArgumentException with the cause kept, so any failure to resolve type
            // surfaces as a bad argument.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredFlowElement(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    
    private native int _cardFilteredFlowElement(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
    
    
    
    /**
     * Defines the BPMN FlowElements available in the activity.
     * 
     * FlowElement is the abstract super-class used to define the common
     * attributes and associations of a flow element.
     */
    @Override
    public ObList<IBpmnFlowElement> getFlowElement()
    {
        // The native array is wrapped as a fixed-size list view for ObList. An empty array gives
        // an empty list.
        return new ObList<IBpmnFlowElement>(
                Arrays.<IBpmnFlowElement>asList(_getFlowElement(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IBpmnFlowElement[] _getFlowElement(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Defines the BPMN FlowElements available in the activity.
     * 
     * FlowElement is the abstract super-class used to define the common
     * attributes and associations of a flow element.
     */
    @Override
    public <T extends IBpmnFlowElement> ObList<T> getFlowElement(Class<T> type) 
    {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked cast: T[] erases to IBpmnFlowElement[], so no element is checked here. A
        // mismatch would surface only when a caller reads an element as T.
        return new ObList<T>((T[]) _getFilteredFlowElement(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    
    
    private native IBpmnFlowElement[] _getFilteredFlowElement(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
    
    
    
    /**
     * Defines the BPMN FlowElements available in the activity.
     * 
     * FlowElement is the abstract super-class used to define the common
     * attributes and associations of a flow element.
     */
    @Override
    public void removeFlowElement(IBpmnFlowElement element)
    {
        if (element == null)
            throw new NullPointerException("removeFlowElement: The parameter 'element' cannot be null");
        // Removal identifies the element only by its metaclass id, hid and lid, the same triple
        // used to add it.
        _removeFlowElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    
    private native void _removeFlowElement(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
    
    /**
     * Defines the BPMN Artifacts available in the activity.
     * 
     * Used to represent an Artifact.
     */
    @Override
    public void addArtifact(IBpmnArtifact element)
    {
        // Artifacts follow the flow-element pattern: null is refused here, before any native call.
        if (element == null)
            throw new NullPointerException("addArtifact: The 'element' parameter cannot be null.");
        _addArtifact(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(),element.getLid());
    }
    
    private native void _addArtifact(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
    
    /**
     * Defines the BPMN Artifacts available in the activity.
     * 
     * Used to represent an Artifact.
     */
    @Override
    public int cardArtifact()
    {
        // Count of all artifacts, taken natively without building a list.
        return _cardArtifact(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native int _cardArtifact(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Defines the BPMN Artifacts available in the activity.
     * 
     * Used to represent an Artifact.
     */
    @Override
    public int cardArtifact(Class<? extends IBpmnArtifact> type) 
    {
        int filterMetaclassId;
        try {
            // Resolution failures become IllegalArgumentException with the original as cause, as
            // for flow elements.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredArtifact(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    
    private native int _cardFilteredArtifact(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
    
    
    
    /**
     * Defines the BPMN Artifacts available in the activity.
     * 
     * Used to represent an Artifact.
     */
    @Override
    public ObList<IBpmnArtifact> getArtifact()
    {
        // Wraps the native array as a fixed-size list view before ObList receives it.
        return new ObList<IBpmnArtifact>(
                Arrays.<IBpmnArtifact>asList(_getArtifact(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IBpmnArtifact[] _getArtifact(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Defines the BPMN Artifacts available in the activity.
     * 
     * Used to represent an Artifact.
     */
    @Override
    public <T extends IBpmnArtifact> ObList<T> getArtifact(Class<T> type) 
    {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Same unchecked array cast as getFlowElement(Class): T[] erases to IBpmnArtifact[], so
        // element types are checked only where callers use them as T.
        return new ObList<T>((T[]) _getFilteredArtifact(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    
    
    private native IBpmnArtifact[] _getFilteredArtifact(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
    
    
    
    /**
     * Defines the BPMN Artifacts available in the activity.
     * 
     * Used to represent an Artifact.
     */
    @Override
    public void removeArtifact(IBpmnArtifact element)
    {
        // Null is refused. Otherwise the artifact's identity triple is forwarded for removal.
        if (element == null)
            throw new NullPointerException("removeArtifact: The parameter 'element' cannot be null");
        _removeArtifact(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    
    private native void _removeArtifact(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
    
    /**
     * Defines the BPMN LaneSets available in the activity.
     * 
     * Used to represent a Lane Set.
     */
    @Override
    public void addLaneSet(IBpmnLaneSet element)
    {
        // Lane sets repeat the same pattern. Null is refused before the identity is read.
        if (element == null)
            throw new NullPointerException("addLaneSet: The 'element' parameter cannot be null.");
        _addLaneSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(),element.getLid());
    }
    
    private native void _addLaneSet(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
    
    /**
     * Defines the BPMN LaneSets available in the activity.
     * 
     * Used to represent a Lane Set.
     */
    @Override
    public int cardLaneSet()
    {
        // Unfiltered count of lane sets, taken natively.
        return _cardLaneSet(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native int _cardLaneSet(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Defines the BPMN LaneSets available in the activity.
     * 
     * Used to represent a Lane Set.
     */
    @Override
    public int cardLaneSet(Class<? extends IBpmnLaneSet> type) 
    {
        int filterMetaclassId;
        try {
            // Wrapped as IllegalArgumentException with the original as cause, so callers see a
            // single unchecked type.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredLaneSet(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }
    
    private native int _cardFilteredLaneSet(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
    
    
    
    /**
     * Defines the BPMN LaneSets available in the activity.
     * 
     * Used to represent a Lane Set.
     */
    @Override
    public ObList<IBpmnLaneSet> getLaneSet()
    {
        // The native array is wrapped as a fixed-size list view.
        return new ObList<IBpmnLaneSet>(
                Arrays.<IBpmnLaneSet>asList(_getLaneSet(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IBpmnLaneSet[] _getLaneSet(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Defines the BPMN LaneSets available in the activity.
     * 
     * Used to represent a Lane Set.
     */
    @Override
    public <T extends IBpmnLaneSet> ObList<T> getLaneSet(Class<T> type) 
    {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked cast: T[] erases to IBpmnLaneSet[], so element types are checked only where
        // callers use them as T.
        return new ObList<T>((T[]) _getFilteredLaneSet(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }
    
    
    private native IBpmnLaneSet[] _getFilteredLaneSet(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
    
    
    
    /**
     * Defines the BPMN LaneSets available in the activity.
     * 
     * Used to represent a Lane Set.
     */
    @Override
    public void removeLaneSet(IBpmnLaneSet element)
    {
        // Null is refused with a named message. The identity triple is used for removal.
        if (element == null)
            throw new NullPointerException("removeLaneSet: The parameter 'element' cannot be null");
        _removeLaneSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    
    private native void _removeLaneSet(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
}
