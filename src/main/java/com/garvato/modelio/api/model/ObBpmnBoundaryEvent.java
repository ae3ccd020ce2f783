/*
 * Java handle for a BPMN boundary event, a catch event attached to an activity. On top of what
 * ObBpmnCatchEvent provides, it adds a cancelActivity flag and a mandatory attached-activity
 * reference, both read and written through native methods. These methods receive the session id,
 * this class's metaclass id (180) and the hid/lid identifier pair. Visitors reach it through a
 * dedicated visitBpmnBoundaryEvent entry.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnBoundaryEvent")
public class ObBpmnBoundaryEvent extends ObBpmnCatchEvent implements IBpmnBoundaryEvent {
    private static final long serialVersionUID = 1L;

    final static int _MetaclassId = 180;

    @Override
    public String getMetaclassName() {
        return "BpmnBoundaryEvent";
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
    ObBpmnBoundaryEvent(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }


    /**
     * Routes to the visitor's boundary-event entry, so a visitor can treat boundary events apart
     * from other catch events.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnBoundaryEvent(this);
    }

    /* Properties accessors */



    // Accessors for attribute 'JavaApi::cancelActivity'

    @Override
    public boolean isCancelActivity() {
        // The flag is read from native code on every call and is not cached on the Java side.
        return _isCancelActivity(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isCancelActivity(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setCancelActivity(boolean value) {
        // A primitive boolean cannot be null, so unlike the reference setters this method needs no
        // check.
        _setCancelActivity(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setCancelActivity(int sessionId, int metaclassId, long hid, long lid, boolean value);


    /* SubElements management */


    // 'JavaApi::AttachedToRef' management (remove/set) [1..1] 
    

    @Override
    public IBpmnActivity getAttachedToRef() {
        return _getAttachedToRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnActivity _getAttachedToRef(int sessionId, int metaclassId, long sourceHId, long sourceLId);

    @Override
    public void setAttachedToRef(IBpmnActivity element) {
        // The attached activity is a [1..1] link, so it can be replaced but never cleared. Null
        // throws before any native call.
        if (element == null) {
            throw new NullPointerException("setAttachedToRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setAttachedToRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setAttachedToRef(int sessionId, int metaclassId, long sourceHId, long sourceLId, int targetMetaId, long targetHid, long targetLid);


}
