/*
 * Exposes a BPMN message event definition whose data is held on the native side, using the
 * inherited session id and hid/lid pair to address it. Each getter and setter forwards these
 * values, plus this class's metaclass id, to a matching private native method, so the Java object
 * stores no reference values of its own.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of {@link com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition IBpmnMessageEventDefinition}.
 */
@UMLMetaclassName("BpmnMessageEventDefinition")
public class ObBpmnMessageEventDefinition extends ObBpmnEventDefinition implements IBpmnMessageEventDefinition
{
    private static final long serialVersionUID = 1L;

    /**
     * Returned by getMetaclassId and sent as the metaclass argument of each native call below.
     */
    final static int _MetaclassId = 222;

    public String getMetaclassName() { return "BpmnMessageEventDefinition"; }
    public int getMetaclassId() { return _MetaclassId; }

    /**
     * Only modelio native code can build a context.
     */
    ObBpmnMessageEventDefinition(int sessionId , long hid , long lid)
    {
        super(sessionId , hid , lid);
    }


    @Override
    public Object accept (IMetamodelVisitor v) {
        // Double dispatch: the visitor's BpmnMessageEventDefinition overload runs, and its result
        // is returned unchanged.
        return v.visitBpmnMessageEventDefinition(this);
    }


    public IBpmnOperation getOperationRef()
    {
         return _getOperationRef(_sessionId , getMetaclassId() , _hid , _lid);
    }
    private native IBpmnOperation _getOperationRef(int sessionId , int metaclassId , long hid ,long lid);

    public void setOperationRef(IBpmnOperation ibo)
    {

        // A null argument is not passed through; it becomes a metaclass id and hid/lid of all
        // zeros.
        if(ibo == null)
        {
            _setOperationRef(_sessionId , getMetaclassId() , _hid , _lid, 0 , 0 , 0);
         
        }
        else
        {
            // The target is passed as its own metaclass id and hid/lid, not as a Java object.
            _setOperationRef(_sessionId , getMetaclassId() , _hid , _lid , ibo.getMetaclassId() , ibo.getHid() , ibo.getLid());
        }
    }
    private native void _setOperationRef(int sessionId , int metaclassId , long hid , long lid, int arg0MetaClassID, long arg0hid, long arg0lid);

    public IBpmnMessage getMessageRef()
    {
         return _getMessageRef(_sessionId , getMetaclassId() , _hid , _lid);
    }
    private native IBpmnMessage _getMessageRef(int sessionId , int metaclassId , long hid ,long lid);

    public void setMessageRef(IBpmnMessage ibm)
    {

        // Uses the same null-to-zeros handling as setOperationRef.
        if(ibm == null)
        {
            _setMessageRef(_sessionId , getMetaclassId() , _hid , _lid, 0 , 0 , 0);
         
        }
        else
        {
            _setMessageRef(_sessionId , getMetaclassId() , _hid , _lid , ibm.getMetaclassId() , ibm.getHid() , ibm.getLid());
        }
    }
    private native void _setMessageRef(int sessionId , int metaclassId , long hid , long lid, int arg0MetaClassID, long arg0hid, long arg0lid);


}
