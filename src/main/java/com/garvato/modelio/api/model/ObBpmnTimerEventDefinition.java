/*
 * Holds the TimeCycle and TimeD strings of a BPMN timer event definition held outside the JVM,
 * moving them as byte arrays through private native methods. Getters decode the bytes with
 * CharsetUtils.modelCharset, and setters encode with that same charset, so a value written and
 * read back passes through one charset both ways. Each native call takes the inherited _sessionId,
 * _hid and _lid plus getMetaclassId().
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnTimerEventDefinition;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnTimerEventDefinition")
public class ObBpmnTimerEventDefinition extends ObBpmnEventDefinition implements IBpmnTimerEventDefinition {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Metaclass Id */
    static final int _MetaclassId = 200;
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName () {
         return "BpmnTimerEventDefinition";
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId () {
         // The native calls use getMetaclassId(), so an overriding subclass would send its own id
         // instead of 200.
         return 200;
    }
    /**
     * Constructor. Should not be used directly.
     * 
     * @param s session id
     * @param h MObject repository hid
     * @param l MObject repository lid
     */
    ObBpmnTimerEventDefinition(int s, long h, long l) {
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
        return visitor.visitBpmnTimerEventDefinition(this);
    }

      
      
      
      
      

      /**
       * {@inheritDoc}
       */
       @Override
      public String getTimeCycle() {

          byte[] b = _getTimeCycle(_sessionId, getMetaclassId(), _hid, _lid);
          // Decodes with the same charset setTimeCycle uses to encode, so characters survive a
          // write followed by a read as long as modelCharset can represent them.
          return new String(b, CharsetUtils.modelCharset);
      }
      
          private native byte[] _getTimeCycle(int sessionId, int metaclassId, long hid, long lid);

          
      /**
       * {@inheritDoc}
       */
       @Override
      public void setTimeCycle(String value) {
          // Null is refused with a message naming the method, since the value must be turned into
          // bytes.
          if (value == null) {
              throw new NullPointerException("setTimeCycle: The parameter 'value' cannot be null");
          }
          _setTimeCycle(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
      }
      
          private native void _setTimeCycle(int sessionId, int metaclassId, long hid, long lid, byte[] value);


      /**
       * {@inheritDoc}
       */
       @Override
      public String getTimeD() {

          // Same byte-array transfer as getTimeCycle, decoded with CharsetUtils.modelCharset.
          byte[] b = _getTimeD(_sessionId, getMetaclassId(), _hid, _lid);
          return new String(b, CharsetUtils.modelCharset);
      }
      
          private native byte[] _getTimeD(int sessionId, int metaclassId, long hid, long lid);

          
      /**
       * {@inheritDoc}
       */
       @Override
      public void setTimeD(String value) {
          // Rejects null before encoding, like setTimeCycle.
          if (value == null) {
              throw new NullPointerException("setTimeD: The parameter 'value' cannot be null");
          }
          _setTimeD(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
      }
      
          private native void _setTimeD(int sessionId, int metaclassId, long hid, long lid, byte[] value);


}
