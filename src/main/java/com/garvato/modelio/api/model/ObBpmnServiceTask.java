package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * O-Branch implementation for 'BpmnServiceTask' metaclass.
 * 
 * A Service Task is a task that uses some kind of service, which can be a Web
 * service or an automated application.
 *
 */
@UMLMetaclassName("BpmnServiceTask")
public class ObBpmnServiceTask extends ObBpmnTask implements IBpmnServiceTask {
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = 1;
    
    /**
     * The metaclass id.
     */
    final static int _MetaclassId = 214;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName()
    {
        return "BpmnServiceTask";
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
    ObBpmnServiceTask(int sessionId, long hid, long lid)
    {
        super(sessionId, hid, lid);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor visitor)
    {
        return visitor.visitBpmnServiceTask(this);
    }
    
    
    
    /**
     * The technical identifier of the implementation that has to be used to
     * implement the service.
     */
    @Override
    public String getImplementation()
    {
        byte[] b = _getImplementation(_sessionId, getMetaclassId(), _hid, _lid);
    
    
        // Decoded with CharsetUtils.modelCharset, the same charset setImplementation encodes with.
        // Changing one side alone would garble characters the two charsets encode differently.
        return new String(b, CharsetUtils.modelCharset);
    }
    
    private native byte[] _getImplementation(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * The technical identifier of the implementation that has to be used to
     * implement the service.
     */
    @Override
    public void setImplementation(String element)
    {
        // Null is refused with a named message. getBytes would otherwise fail on it with no
        // context.
        if (element == null)
            throw new NullPointerException("setImplementation: The parameter 'value' cannot be null");
        _setImplementation(_sessionId, getMetaclassId(), _hid, _lid, element.getBytes(CharsetUtils.modelCharset));
    }
    
    
    private native void _setImplementation(int sessionId, int metaclassId, long hid, long lid, byte[] element);
    
    
    
    /**
     * Getter and setter for the 'operationRef' association.
     */
    @Override
    public IBpmnOperation getOperationRef()
    {
        return _getOperationRef(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native IBpmnOperation _getOperationRef(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Getter and setter for the 'operationRef' association.
     */
    @Override
    public void setOperationRef(IBpmnOperation element)
    {
        // Unlike setImplementation, null is accepted here. It is forwarded as metaclass id 0 with
        // hid and lid 0 in place of an element identity.
        if (element == null)
            _setOperationRef(_sessionId, getMetaclassId(), _hid, _lid, 0,0,0);
        else    
            _setOperationRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(),element.getLid());
    }
    
    private native void _setOperationRef(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
    
    
    /**
     * Getter and setter for the 'calledOperation' association:
     */
    @Override
    public IOperation getCalledOperation()
    {
        return _getCalledOperation(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native IOperation _getCalledOperation(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Getter and setter for the 'calledOperation' association:
     */
    @Override
    public void setCalledOperation(IOperation element)
    {
        // Same null handling as setOperationRef: a null operation is sent as the zero triple, not
        // rejected.
        if (element == null)
            _setCalledOperation(_sessionId, getMetaclassId(), _hid, _lid, 0,0,0);
        else    
            _setCalledOperation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(),element.getLid());
    }
    
    private native void _setCalledOperation(int sessionId, int metaclassId, long hid, long lid, int eltMetaclassId, long eltHid, long eltLid);
    
}
