package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnStandardLoopCharacteristics;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * O-Branch implementation for 'BpmnStandardLoopCharacteristics' metaclass.
 * 
 * Defines a standard loop for an activity.
 *
 */
@UMLMetaclassName("BpmnStandardLoopCharacteristics")
public class ObBpmnStandardLoopCharacteristics extends ObBpmnLoopCharacteristics implements IBpmnStandardLoopCharacteristics {
    
    /**
     * Serialization id.
     */
    private static final long serialVersionUID = 1;
    
    /**
     * The metaclass id.
     */
    final static int _MetaclassId = 183;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName()
    {
        return "BpmnStandardLoopCharacteristics";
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
    ObBpmnStandardLoopCharacteristics(int sessionId, long hid, long lid)
    {
        super(sessionId, hid, lid);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor visitor)
    {
        return visitor.visitBpmnStandardLoopCharacteristics(this);
    }
    
    
    
    /**
     * Indicates if the loopCondition has to be tested before the looping
     * behavior.
     */
    @Override
    public boolean isTestBefore()
    {
        return _isTestBefore(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native boolean _isTestBefore(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Indicates if the loopCondition has to be tested before the looping
     * behavior.
     */
    @Override
    public void setTestBefore(boolean element)
    {
        // The parameter is a primitive boolean, so there is no null case to check.
        _setTestBefore(_sessionId, getMetaclassId(), _hid, _lid, element);
    }
    
    private native void _setTestBefore(int sessionId, int metaclassId, long hid, long lid, boolean element);
    
    
    
    /**
     * Represents the loop condition of the standard loop.
     */
    @Override
    public String getLoopCondition()
    {
        byte[] b = _getLoopCondition(_sessionId, getMetaclassId(), _hid, _lid);
    
    
        // The condition is stored as bytes in CharsetUtils.modelCharset. Decoding here must use
        // the same charset that setLoopCondition encodes with.
        return new String(b, CharsetUtils.modelCharset);
    }
    
    private native byte[] _getLoopCondition(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Represents the loop condition of the standard loop.
     */
    @Override
    public void setLoopCondition(String element)
    {
        // Null is rejected with a named message before any encoding.
        if (element == null)
            throw new NullPointerException("setLoopCondition: The parameter 'value' cannot be null");
        _setLoopCondition(_sessionId, getMetaclassId(), _hid, _lid, element.getBytes(CharsetUtils.modelCharset));
    }
    
    
    private native void _setLoopCondition(int sessionId, int metaclassId, long hid, long lid, byte[] element);
    
    
    
    /**
     * Represents the loop maximum of the standard loop.
     */
    @Override
    public String getLoopMaximum()
    {
        byte[] b = _getLoopMaximum(_sessionId, getMetaclassId(), _hid, _lid);
    
    
        // The maximum is returned as text and never parsed here, so a non-numeric value reaches
        // callers as it is.
        return new String(b, CharsetUtils.modelCharset);
    }
    
    private native byte[] _getLoopMaximum(int sessionId, int metaclassId, long hid, long lid);
    
    
    
    /**
     * Represents the loop maximum of the standard loop.
     */
    @Override
    public void setLoopMaximum(String element)
    {
        // Null is rejected. The string is encoded with CharsetUtils.modelCharset to match the
        // decoding in getLoopMaximum.
        if (element == null)
            throw new NullPointerException("setLoopMaximum: The parameter 'value' cannot be null");
        _setLoopMaximum(_sessionId, getMetaclassId(), _hid, _lid, element.getBytes(CharsetUtils.modelCharset));
    }
    
    
    private native void _setLoopMaximum(int sessionId, int metaclassId, long hid, long lid, byte[] element);
    
}
