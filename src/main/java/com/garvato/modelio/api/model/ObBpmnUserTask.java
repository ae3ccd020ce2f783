package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnUserTask;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * {@link IBpmnUserTask} implementation class
 * 
 */
@UMLMetaclassName("BpmnUserTask")
public class ObBpmnUserTask extends ObBpmnTask implements IBpmnUserTask {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Metaclass Id */
    static final int _MetaclassId = 146;
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName () {
         return "BpmnUserTask";
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId () {
         // Overrides the 203 of ObBpmnTask, so inherited task accessors such as getCaller send 146
         // to the native side for user tasks.
         return 146;
    }
    /**
     * Constructor. Should not be used directly.
     * 
     * @param s session id
     * @param h MObject repository hid
     * @param l MObject repository lid
     */
    ObBpmnUserTask(int s, long h, long l) {
        super(s, h, l);
    }
    
      /**
     * Call the proper visit method for this metaclass on the visitor.
     * 
     * @param visitor the visitor to accept
     * @return the result of the visit
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnUserTask(this);
    }

      
      
      
      
      

      /**
       * {@inheritDoc}
       */
       @Override
      public String getImplementation() {

          // Decoded with CharsetUtils.modelCharset, matching the encoding used in
          // setImplementation.
          byte[] b = _getImplementation(_sessionId, getMetaclassId(), _hid, _lid);
          return new String(b, CharsetUtils.modelCharset);
      }
      
          private native byte[] _getImplementation(int sessionId, int metaclassId, long hid, long lid);

          
      /**
       * {@inheritDoc}
       */
       @Override
      public void setImplementation(String value) {
          // Null is rejected before encoding, so no native call is made.
          if (value == null) {
              throw new NullPointerException("setImplementation: The parameter 'value' cannot be null");
          }
          _setImplementation(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
      }
      
          private native void _setImplementation(int sessionId, int metaclassId, long hid, long lid, byte[] value);


}
