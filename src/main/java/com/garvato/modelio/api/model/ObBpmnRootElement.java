/*
 * Java handle for an abstract BPMN root element whose data lives in native code: the constructor
 * hands a session id and two long identifiers to the superclass, and each property call forwards
 * them with the metaclass id to a native method. The Owner property is read and written this way,
 * and accept dispatches to the visitor's root-element hook.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnRootElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnRootElement")
public abstract class ObBpmnRootElement extends ObBpmnBaseElement implements IBpmnRootElement {

    /**
     * Calls pass getMetaclassId() rather than this field, so a subclass that overrides it sends
     * its own id instead.
     */
    static final int _MetaclassId = 223;

    private static final long serialVersionUID = 1L;

    @Override
    public String getMetaclassName() {
        return "BpmnRootElement";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObBpmnRootElement(final int jniSessionId,final long jniHid,final long jniLid) {
        super(jniSessionId,jniHid,jniLid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitBpmnRootElement(this);
    }

    /**
     * Returns the value of the Owner property.
     *
     * @return potentially null.
     */
    public IBpmnBehavior getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnBehavior _getOwner(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the Owner property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setOwner(final IBpmnBehavior element) {
        // A null owner is sent as a zero metaclass id and zero identifiers, which resets the
        // property; otherwise the element's own three values are passed.
        if (element == null)
             _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setOwner(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

}
