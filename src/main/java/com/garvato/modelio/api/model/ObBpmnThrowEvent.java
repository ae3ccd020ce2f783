/*
 * Exposes a BPMN throw event model element held outside the JVM; being abstract, it is only
 * instantiated through subclasses. Its single data input and its list of data input associations
 * are read and changed through private native methods. Each of these takes the inherited
 * _sessionId, _hid and _lid together with getMetaclassId(). Linked elements cross the boundary as
 * a metaclass id, hid and lid triple, and the filtered list methods first map a Java type to a
 * metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * {@link IBpmnThrowEvent} implementation class
 * 
 */
@UMLMetaclassName("BpmnThrowEvent")
public abstract class ObBpmnThrowEvent extends ObBpmnEvent implements IBpmnThrowEvent {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** Metaclass Id */
    static final int _MetaclassId = 187;
    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName () {
         return "BpmnThrowEvent";
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId () {
         // Because the native calls below use getMetaclassId() rather than _MetaclassId, a
         // concrete subclass that overrides this method has its own id sent instead of 187.
         return 187;
    }
    /**
     * Constructor. Should not be used directly.
     * 
     * @param s session id
     * @param h MObject repository hid
     * @param l MObject repository lid
     */
    ObBpmnThrowEvent(int s, long h, long l) {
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
        // Dispatches to the visitor's throw-event handler and returns its result unchanged.
        return visitor.visitBpmnThrowEvent(this);
    }

      
      
      
          
      
      /**
       * {@inheritDoc}
       */
       @Override
      public IBpmnDataInput getDataInput () {
          // Returns whatever single IBpmnDataInput the native call yields; no conversion or check
          // is added here.
          return _getDataInput(_sessionId, getMetaclassId(), _hid, _lid);
      }

          /**
           * Implemented outside Java; like every native method in this class, it takes the session
           * id, the metaclass id from getMetaclassId() and this object's hid and lid.
           */
          private native IBpmnDataInput _getDataInput(int sessionId, int metaclassId, long hid, long lid);


      /**
       * {@inheritDoc}
       */
      @Override
      public void setDataInput (IBpmnDataInput element) {
          // Unlike addDataInputAssociation, null is accepted here: it is sent as metaclass id 0,
          // hid 0 and lid 0 in place of an element's identifiers, so the native call still runs.
          if (element == null) {
              _setDataInput(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
          } else {
              // A non-null element is identified by its own metaclass id, hid and lid.
              _setDataInput(_sessionId, getMetaclassId(), _hid, _lid, 
                  element.getMetaclassId(), element.getHid(), element.getLid());
          }
      }

          private native void _setDataInput(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

      
      
      
       

      /**
       * {@inheritDoc}
       */
      @Override
      public void addDataInputAssociation(IBpmnDataAssociation element) {
          // Null is rejected for this multi-valued link, since there is no element identity to
          // add.
          if (element == null) {
              throw new NullPointerException("addDataInputAssociation: The 'element' parameter cannot be null.");
          }
          _addDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, 
              element.getMetaclassId(), element.getHid(), element.getLid());
      }

          private native void _addDataInputAssociation(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

      /**
       * {@inheritDoc}
       */
       @Override
      public int cardDataInputAssociation() {

          return _cardDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid);
      }

          private native int _cardDataInputAssociation(int sessionId, int metaclassId, long hid, long lid);


      /**
       * {@inheritDoc}
       */
      @Override
      public int cardDataInputAssociation(Class<? extends IBpmnDataAssociation> filterModelElementType) {
          
          // Failure to resolve the filter type to a metaclass id becomes IllegalArgumentException,
          // keeping the original exception as its cause.
          int filterMetaclassId;
          try {
              filterMetaclassId = ObMetaclassCache.getMetaclassId(filterModelElementType);
          } catch (Exception e) {
              throw new IllegalArgumentException(e);
          }
          return _cardFilteredDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
      }

          private native int _cardFilteredDataInputAssociation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);


      /**
       * {@inheritDoc}
       */
       @Override
      public ObList<IBpmnDataAssociation> getDataInputAssociation() {

          // The native array becomes a fixed-size list view through Arrays.asList before ObList
          // receives it.
          return new ObList<IBpmnDataAssociation>(Arrays.asList(_getDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid)));
      }

          private native IBpmnDataAssociation[] _getDataInputAssociation(int sessionId, int metaclassId, long hid, long lid);


      /**
       * {@inheritDoc}
       */
      @Override
      public <T extends IBpmnDataAssociation> ObList<T> getDataInputAssociation(Class<T> filterModelElementType) {
          
          int filterMetaclassId;
          try {
              filterMetaclassId = ObMetaclassCache.getMetaclassId(filterModelElementType);
          } catch (Exception e) {
              throw new IllegalArgumentException(e);
          }
          // The filtered array is handed to ObList directly through an unchecked cast to T[]; only
          // the filter's metaclass id is sent to select the elements.
          return new ObList<T>((T[]) _getFilteredDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
      }

          private native IBpmnDataAssociation[] _getFilteredDataInputAssociation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);


      /**
       * {@inheritDoc}
       */
      @Override
      public void removeDataInputAssociation(IBpmnDataAssociation element) {
          // Null is refused before calling native code, matching addDataInputAssociation.
          if (element == null) {
              throw new NullPointerException("removeDataInputAssociation: The parameter 'element' cannot be null");
          }
          _removeDataInputAssociation(_sessionId, getMetaclassId(), _hid, _lid, 
              element.getMetaclassId(), element.getHid(), element.getLid());
      }

          private native void _removeDataInputAssociation(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

}
