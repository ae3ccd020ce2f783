/*
 * Gives a BPMN transaction model element held outside the JVM a Java view of its Protocol string
 * and its Method value, on top of what ObBpmnSubProcess provides. The string crosses to native
 * code as bytes in CharsetUtils.modelCharset. The enum crosses as its ordinal int and is rebuilt
 * by indexing ObTransactionMethodEnum.values().
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnTransaction;
import com.garvato.modelio.api.model.bpmn.ObTransactionMethodEnum;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * {@link IBpmnTransaction} implementation class
 * 
 */
@UMLMetaclassName("BpmnTransaction")
public class ObBpmnTransaction extends ObBpmnSubProcess implements IBpmnTransaction {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Metaclass Id */
    static final int _MetaclassId = 148;
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName () {
         return "BpmnTransaction";
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId () {
         return 148;
    }
    /**
     * Constructor. Should not be used directly.
     * 
     * @param s session id
     * @param h MObject repository hid
     * @param l MObject repository lid
     */
    ObBpmnTransaction(int s, long h, long l) {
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
        return visitor.visitBpmnTransaction(this);
    }

      
      
      
      
      

      /**
       * {@inheritDoc}
       */
       @Override
      public String getProtocol() {

          // Decoded with the same charset setProtocol encodes with.
          byte[] b = _getProtocol(_sessionId, getMetaclassId(), _hid, _lid);
          return new String(b, CharsetUtils.modelCharset);
      }
      
          private native byte[] _getProtocol(int sessionId, int metaclassId, long hid, long lid);

          
      /**
       * {@inheritDoc}
       */
       @Override
      public void setProtocol(String value) {
          // Null is rejected before encoding to bytes with modelCharset.
          if (value == null) {
              throw new NullPointerException("setProtocol: The parameter 'value' cannot be null");
          }
          _setProtocol(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
      }
      
          private native void _setProtocol(int sessionId, int metaclassId, long hid, long lid, byte[] value);


      /**
       * {@inheritDoc}
       */
       @Override
      public ObTransactionMethodEnum getMethod() {

          // The native int is used as an index into values(): a stored 2 yields the constant at
          // ordinal 2, and a number outside the enum's range throws
          // ArrayIndexOutOfBoundsException. Because setMethod stores ordinal(), reordering the
          // enum constants would change which constant existing stored values map to.
          return ObTransactionMethodEnum.values()[_getMethod(_sessionId, getMetaclassId(), _hid, _lid)];
      }

          private native int _getMethod(int sessionId, int metaclassId, long hid, long lid);


      /**
       * {@inheritDoc}
       */
      @Override
      public void setMethod(ObTransactionMethodEnum value) {
          // Null has no ordinal, so it is refused with an explicit message rather than failing
          // inside ordinal().
          if (value == null) {
              throw new NullPointerException("setMethod: The parameter 'value' cannot be null");
          }
          // Only the ordinal is sent, which is the index getMethod reads back.
          _setMethod(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
      }

          private native void _setMethod(int sessionId, int metaclassId, long hid, long lid, int value);

}
