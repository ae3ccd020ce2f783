/*
 * Java handle for a BPMN artifact element whose data lives on the native side. The object holds no
 * attribute values of its own: each accessor passes the inherited session id, the runtime
 * metaclass id and the two-part element identifier to a private native method, and that method
 * does the read or write. Collaboration, SubProcess and Process are each a plain getter and setter
 * pair. The class is abstract, so concrete subclasses such as ObBpmnAssociation supply their own
 * metaclass id and visitor entry.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnArtifact")
public abstract class ObBpmnArtifact extends ObBpmnBaseElement implements IBpmnArtifact {
    private static final long serialVersionUID = 1L;

    /**
     * Metaclass number 211 for this level. A subclass declares its own field with the same name,
     * which hides this one, and overrides getMetaclassId to return it.
     */
    final static int _MetaclassId = 211;

    @Override
    public String getMetaclassName() {
        return "BpmnArtifact";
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
    ObBpmnArtifact(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }


    /**
     * Double dispatch: this element goes to the visitor's BpmnArtifact entry, and whatever that
     * visit method returns is passed back unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnArtifact(this);
    }

    /* Properties accessors */



    // Accessors for attribute 'JavaApi::Collaboration'

    @Override
    public IBpmnCollaboration getCollaboration() {
        // getMetaclassId() is virtual, so the native call receives the runtime class's id. On an
        // ObBpmnAssociation this sends 127, not 211.
        return _getCollaboration(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnCollaboration _getCollaboration(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setCollaboration(IBpmnCollaboration value) {
        // A null value has no identifiers to read, so it is sent as metaclass id 0 with both
        // identifier halves 0. Otherwise the target's own metaclass id, hid and lid are sent.
        if (value == null) {
            _setCollaboration(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setCollaboration(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setCollaboration(int sessionId, int metaclassId, long hid, long lid, int otherMetaId, long otherHid, long otherLid);



    // Accessors for attribute 'JavaApi::SubProcess'

    @Override
    public IBpmnSubProcess getSubProcess() {
        return _getSubProcess(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnSubProcess _getSubProcess(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setSubProcess(IBpmnSubProcess value) {
        // Same null encoding as setCollaboration: zeros instead of the target's identifiers.
        if (value == null) {
            _setSubProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setSubProcess(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setSubProcess(int sessionId, int metaclassId, long hid, long lid, int otherMetaId, long otherHid, long otherLid);



    // Accessors for attribute 'JavaApi::Process'

    @Override
    public IBpmnProcess getProcess() {
        return _getProcess(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnProcess _getProcess(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setProcess(IBpmnProcess value) {
        // Same null encoding as the other two reference setters in this class.
        if (value == null) {
            _setProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setProcess(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setProcess(int sessionId, int metaclassId, long hid, long lid, int otherMetaId, long otherHid, long otherLid);


}
