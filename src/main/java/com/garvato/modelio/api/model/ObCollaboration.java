package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Handle to a Collaboration element. Each getter and setter forwards the session id, the metaclass
 * id and the hid/lid pair to a native method. No value is cached on the Java side.
 */
@UMLMetaclassName("Collaboration")
public class ObCollaboration extends ObNameSpace implements ICollaboration {
    /**
     * Keep this constant so that serialized handles stay compatible.
     */
    private static final long serialVersionUID = -3892623107343235386L;
    /**
     * This id tells the native layer which metaclass the handle belongs to. It must match that
     * layer's id for Collaboration.
     */
    static final int _MetaclassId = 52;
    @Override
    public int getMetaclassId() {
        // Callers and native calls use getMetaclassId(), so a subclass override changes the id
        // they send.
        return _MetaclassId;
    }
    @Override
    public String getMetaclassName() {
        return "Collaboration";
    }
    /**
     * Package-private, so handles are only created from within this package.
     */
    ObCollaboration(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitCollaboration(this);
    }

  // ###############################################
  // # Simple T_REL relations
  // ###############################################

   /**
    * Get the attribute 'isConcurrent'<p>
    * @return the attribute, cannot be null, (Associated to '[1..1]' multiplicity)
    */
   public boolean isConcurrent(){
      // Every call asks the native side again. Nothing is stored in this object.
      return _isIsConcurrent(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native boolean _isIsConcurrent(int sessionId, int thisMetaclassId, long hid, long lid);


   /**
    * Set the attribute 'isConcurrent'.<p>
    * @param bool the attribute, cannot be null, (Associated to '[1..1]' multiplicity)
    */
   public void setConcurrent(boolean bool){

      // The parameter is a primitive boolean, so there is no null case to check.
      _setIsConcurrent(_sessionId, getMetaclassId(), _hid, _lid, bool);
      
   }

   private native void _setIsConcurrent(int sessionId, int thisMetaclassId, long hid, long lid, boolean bool);


   /**
    * Get the attribute 'bRepresented'<p>
    * docs: a Behavior that may be realized by the Collaboration. 
    * @return the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public IBehavior getBRepresented(){
      // Returns null when no Behavior is linked, as the [0..1] multiplicity allows.
      return _getBRepresented(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native IBehavior _getBRepresented(int sessionId, int thisMetaclassId, long hid, long lid);


   /**
    * Set the attribute 'bRepresented'.<p>
    * docs: a Behavior that may be realized by the Collaboration. 
    * @param element the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public void setBRepresented(IBehavior element){
      
      // Null unlinks the Behavior. It is encoded as a zero metaclass id, hid and lid rather than
      // rejected.
      if (element==null) {
         _setBRepresented(_sessionId, getMetaclassId(), _hid, _lid, 0,0,0);
      }
      else {
         // The target is passed by its metaclass id and hid/lid pair, not as a Java object.
         _setBRepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
      }
      
   }

   private native void _setBRepresented(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);


   /**
    * Get the attribute 'oRepresented'<p>
    * docs: An Operation that may be realized by the Collaboration. 
    * @return the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public IOperation getORepresented(){
      return _getORepresented(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native IOperation _getORepresented(int sessionId, int thisMetaclassId, long hid, long lid);


   /**
    * Set the attribute 'oRepresented'.<p>
    * docs: An Operation that may be realized by the Collaboration. 
    * @param element the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public void setORepresented(IOperation element){
      
      // The same zero encoding as setBRepresented clears the Operation link.
      if (element==null) {
         _setORepresented(_sessionId, getMetaclassId(), _hid, _lid, 0,0,0);
      }
      else {
         _setORepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
      }
      
   }

   private native void _setORepresented(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);


   // ********** 'occurrence' association *********

   // ------------------- 3 * 0..* methods ---------------------

   /**
    * Adds 'element' in {@link Collection} 'occurrence'.
    * @param element the element to add (non null).
    */
   public void addOccurrence(ICollaborationUse element){

      // Null is refused here, while the single-valued setters accept it.
      if (element==null) {
         throw new NullPointerException("addOccurrence: The 'element' parameter cannot be null.");
      }
      _addOccurrence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

   }

   private native void _addOccurrence(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2) ;

   /**
    * Get all elements in Collection 'occurrence'.
    * @return list of result elements.
    */
   public ObList<ICollaborationUse> getOccurrence(){
      // The native array is wrapped without copying. No occurrences gives an empty list, not null.
      ICollaborationUse[] array = _getOccurrence(_sessionId, getMetaclassId(), _hid, _lid);
      return new ObList<ICollaborationUse>(Arrays.asList(array));
   }

   private native ICollaborationUse[] _getOccurrence(int sessionId, int thisMetaclassId, long hid, long lid) ;

   /**
    * Get the cardinality of the Collection 'occurrence'.
    * @return an int for the cardinality.
    */
   public int cardOccurrence(){
      // The size comes from the native side, so no list is built just to count.
      return _cardOccurrence(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native int _cardOccurrence(int sessionId, int thisMetaclassId, long hid, long lid) ;



   /**
    * Get all elements in Collection 'occurrence' filtered with the Java class (meta-class) given as
    *         the parameter.
    *         <p>All elements that are instance of the class are returned.
    *         @param filterMetaclass all returned elements will be instances of this class
    *         @throws IllegalArgumentException if the given class is not valid (unknown class) 
    */
   public <T extends ICollaborationUse> ObList<T> getOccurrence(Class<T> filterMetaclass){

     int filterMetaclassId;
     try {
         // Every exception from the lookup becomes IllegalArgumentException with the original as
         // its cause.
         filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
      } catch (Exception exception) {
         throw new IllegalArgumentException(exception);
      }
      // The native side selects the elements by metaclass id. Java does no type test.
      ICollaborationUse[] array = _getFilteredOccurrence(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
      // Casting to IElement[] picks the ObList array constructor. The elements are not checked
      // against T here.
      return new ObList<T>((IElement[]) array);

   }

   private native ICollaborationUse[] _getFilteredOccurrence(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId) ;

   /**
    * Get  the cardinality of the Collection 'occurrence' filtered with the Java class (meta-class) given 
    *         as the parameter.
    *        All elements that are instance of the class are counted.
    *        @param filterMetaclass all counted elements will be instances of this class
    *        @throws IllegalArgumentException if the given class is not valid (unknown class)
    */

   public int cardOccurrence(Class<? extends ICollaborationUse> filterMetaclass)
   {
      int filterMetaclassId;
      try {
         // The lookup fails the same way as in getOccurrence(Class).
         filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
      } catch (Exception exception) {
         throw new IllegalArgumentException(exception);
      }
      return _cardFilteredOccurrence(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);

   }

   private native int _cardFilteredOccurrence(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId) ;


   /**
    * Removes 'element' from {@link Collection} 'occurrence'.
    * @param element the element to remove (non null).
    */
   public void removeOccurrence(ICollaborationUse element){


      // Null is refused before anything reaches the native side.
      if (element==null) {
         throw new java.lang.NullPointerException("removeOccurrence: The parameter 'element' cannot be null");
      }
      _removeOccurrence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());


   }

   private native void _removeOccurrence(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);

}
