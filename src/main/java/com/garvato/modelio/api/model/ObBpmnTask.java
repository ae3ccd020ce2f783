/*
 * Exposes a BPMN task model element held outside the JVM as a Java object whose property and link
 * accessors each forward to a private native method. Every native call receives the inherited
 * _sessionId, _hid and _lid plus the value of getMetaclassId(). A subclass that overrides that
 * method, such as ObBpmnUserTask returning 146, therefore has its own id sent instead of 203.
 * Linked call activities cross the boundary as a metaclass id, hid and lid triple, and the
 * filtered variants first turn a Java type into a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * {@link IBpmnTask} implementation class
 * 
 */
@UMLMetaclassName("BpmnTask")
public class ObBpmnTask extends ObBpmnActivity implements IBpmnTask {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Metaclass Id */
    static final int _MetaclassId = 203;
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName () {
         return "BpmnTask";
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId () {
         // Returns the literal rather than _MetaclassId; both are 203 here, so they must stay
         // equal if either is changed.
         return 203;
    }
    /**
     * Constructor. Should not be used directly.
     * 
     * @param s session id
     * @param h MObject repository hid
     * @param l MObject repository lid
     */
    ObBpmnTask(int s, long h, long l) {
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
        // Double dispatch: the visitor's BpmnTask handler is chosen through this call, and its
        // result is returned unchanged.
        return visitor.visitBpmnTask(this);
    }

      
      
      
      
      

      /**
       * {@inheritDoc}
       */
       @Override
      public boolean isGlobal() {

          return _isIsGlobal(_sessionId, getMetaclassId(), _hid, _lid);
      }

          /**
           * Implemented outside Java; like the other native methods here, it takes the session id,
           * the metaclass id from getMetaclassId() and this object's hid and lid.
           */
          private native boolean _isIsGlobal(int sessionId, int metaclassId, long hid, long lid);


      /**
       * {@inheritDoc}
       */
       @Override
      public void setGlobal(boolean global) {

          _setIsGlobal(_sessionId, getMetaclassId(), _hid, _lid, global);
      }

          private native void _setIsGlobal(int sessionId, int metaclassId, long hid, long lid, boolean value);



      
      
       

      /**
       * {@inheritDoc}
       */
      @Override
      public void addCaller(IBpmnCallActivity element) {
          // A null element is rejected before any native call, because its metaclass id, hid and
          // lid are read below to identify it.
          if (element == null) {
              throw new NullPointerException("addCaller: The 'element' parameter cannot be null.");
          }
          // The target is identified by the element's own getMetaclassId(), getHid() and getLid(),
          // not by anything stored in this class.
          _addCaller(_sessionId, getMetaclassId(), _hid, _lid, 
              element.getMetaclassId(), element.getHid(), element.getLid());
      }

          private native void _addCaller(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

      /**
       * {@inheritDoc}
       */
       @Override
      public int cardCaller() {

          return _cardCaller(_sessionId, getMetaclassId(), _hid, _lid);
      }

          private native int _cardCaller(int sessionId, int metaclassId, long hid, long lid);


      /**
       * {@inheritDoc}
       */
      @Override
      public int cardCaller(Class<? extends IBpmnCallActivity> filterModelElementType) {
          
          // Any exception from resolving the filter class to a metaclass id is rethrown as
          // IllegalArgumentException with the original as cause.
          int filterMetaclassId;
          try {
              filterMetaclassId = ObMetaclassCache.getMetaclassId(filterModelElementType);
          } catch (Exception e) {
              throw new IllegalArgumentException(e);
          }
          return _cardFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
      }

          private native int _cardFilteredCaller(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);


      /**
       * {@inheritDoc}
       */
       @Override
      public ObList<IBpmnCallActivity> getCaller() {

          // The native array is wrapped by Arrays.asList, a fixed-size view over that array,
          // before being handed to ObList.
          return new ObList<IBpmnCallActivity>(Arrays.asList(_getCaller(_sessionId, getMetaclassId(), _hid, _lid)));
      }

          private native IBpmnCallActivity[] _getCaller(int sessionId, int metaclassId, long hid, long lid);


      /**
       * {@inheritDoc}
       */
      @Override
      public <T extends IBpmnCallActivity> ObList<T> getCaller(Class<T> filterModelElementType) {
          
          int filterMetaclassId;
          try {
              filterMetaclassId = ObMetaclassCache.getMetaclassId(filterModelElementType);
          } catch (Exception e) {
              throw new IllegalArgumentException(e);
          }
          // Unlike the unfiltered getter, the array goes to ObList directly through an unchecked
          // cast to T[]; the filter's metaclass id is what the native side receives to select the
          // elements.
          return new ObList<T>((T[]) _getFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
      }

          private native IBpmnCallActivity[] _getFilteredCaller(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);


      /**
       * {@inheritDoc}
       */
      @Override
      public void removeCaller(IBpmnCallActivity element) {
          // Same null rule as addCaller: the element's identifiers are needed for the native
          // removal call.
          if (element == null) {
              throw new NullPointerException("removeCaller: The parameter 'element' cannot be null");
          }
          _removeCaller(_sessionId, getMetaclassId(), _hid, _lid, 
              element.getMetaclassId(), element.getHid(), element.getLid());
      }

          private native void _removeCaller(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

}
