package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Handle to a CollaborationUse element. State lives on the native side and is reached through the
 * session id, the metaclass id and the hid/lid pair.
 */
@UMLMetaclassName("CollaborationUse")
public class ObCollaborationUse extends ObModelElement implements ICollaborationUse {
    /**
     * Keep this constant so that serialized handles stay compatible.
     */
    private static final long serialVersionUID = -4266614906384394033L;
    /**
     * Passed to every native call. It must equal the native id for CollaborationUse.
     */
    static final int _MetaclassId = 53;
    @Override
    public int getMetaclassId() {
        // Native calls read this method, not the constant, so an override in a subclass changes
        // what they send.
        return _MetaclassId;
    }
    @Override
    public String getMetaclassName() {
        return "CollaborationUse";
    }
    /**
     * Package-private, so outside code cannot create handles.
     */
    ObCollaborationUse(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitCollaborationUse(this);
    }

  // ###############################################
  // # Simple T_REL relations
  // ###############################################

   /**
    * Get the attribute 'type'<p> 
    * @return the attribute, cannot be null, (Associated to '[1..1]' multiplicity)
    */
   public ICollaboration getType(){
      return _getType(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native ICollaboration _getType(int sessionId, int thisMetaclassId, long hid, long lid);


   /**
    * Set the attribute 'type'.<p> 
    * @param element the attribute, cannot be null, (Associated to '[1..1]' multiplicity)
    */
   public void setType(ICollaboration element){
      
      // The [1..1] multiplicity leaves no empty value, so null cannot use the zero encoding the
      // optional setters use and is refused.
      if (element==null) {
         throw new NullPointerException("setType: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
      }
      // The new type is sent by its metaclass id and hid/lid pair.
      _setType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
      
   }

   private native void _setType(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);


   /**
    * Get the attribute 'nRepresented'<p>
    * @return the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public INameSpace getNRepresented(){
      return _getNRepresented(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native INameSpace _getNRepresented(int sessionId, int thisMetaclassId, long hid, long lid);


   /**
    * Set the attribute 'nRepresented'.<p>
    * @param element the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public void setNRepresented(INameSpace element){
      
      // The [0..1] multiplicity allows no namespace. Null is sent as a zero metaclass id, hid and
      // lid.
      if (element==null) {
         _setNRepresented(_sessionId, getMetaclassId(), _hid, _lid, 0,0,0);
      }
      else {
         _setNRepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
      }
      
   }

   private native void _setNRepresented(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);


   /**
    * Get the attribute 'oRepresented'<p>
    * @return the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public IOperation getORepresented(){
      return _getORepresented(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native IOperation _getORepresented(int sessionId, int thisMetaclassId, long hid, long lid);


   /**
    * Set the attribute 'oRepresented'.<p>
    * @param element the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public void setORepresented(IOperation element){
      
      // The same zero encoding clears the Operation link.
      if (element==null) {
         _setORepresented(_sessionId, getMetaclassId(), _hid, _lid, 0,0,0);
      }
      else {
         _setORepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
      }
      
   }

   private native void _setORepresented(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);


   // ********** 'roleBinding' association *********

   // ------------------- 3 * 0..* methods ---------------------

   /**
    * Adds 'element' in {@link Collection} 'roleBinding'.
    * @param element the element to add (non null).
    */
   public void addRoleBinding(IBinding element){

      // Unlike the optional setters, collection adders throw on null.
      if (element==null) {
         throw new NullPointerException("addRoleBinding: The 'element' parameter cannot be null.");
      }
      _addRoleBinding(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

   }

   private native void _addRoleBinding(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2) ;

   /**
    * Get all elements in Collection 'roleBinding'.
    * @return list of result elements.
    */
   public ObList<IBinding> getRoleBinding(){
      // Arrays.asList wraps the native array without copying. An empty result gives an empty list.
      IBinding[] array = _getRoleBinding(_sessionId, getMetaclassId(), _hid, _lid);
      return new ObList<IBinding>(Arrays.asList(array));
   }

   private native IBinding[] _getRoleBinding(int sessionId, int thisMetaclassId, long hid, long lid) ;

   /**
    * Get the cardinality of the Collection 'roleBinding'.
    * @return an int for the cardinality.
    */
   public int cardRoleBinding(){
      // The count is taken natively, without building the list.
      return _cardRoleBinding(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native int _cardRoleBinding(int sessionId, int thisMetaclassId, long hid, long lid) ;



   /**
    * Get all elements in Collection 'roleBinding' filtered with the Java class (meta-class) given as
    *         the parameter.
    *         <p>All elements that are instance of the class are returned.
    *         @param filterMetaclass all returned elements will be instances of this class
    *         @throws IllegalArgumentException if the given class is not valid (unknown class) 
    */
   public <T extends IBinding> ObList<T> getRoleBinding(Class<T> filterMetaclass){

     int filterMetaclassId;
     try {
         // Any exception from resolving the class, not only an unknown class, becomes
         // IllegalArgumentException with its cause kept.
         filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
      } catch (Exception exception) {
         throw new IllegalArgumentException(exception);
      }
      // Filtering is done natively by metaclass id. Java makes no instanceof check.
      IBinding[] array = _getFilteredRoleBinding(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
      // The cast selects the ObList constructor that takes an IElement array. No check against T
      // is made here.
      return new ObList<T>((IElement[]) array);

   }

   private native IBinding[] _getFilteredRoleBinding(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId) ;

   /**
    * Get  the cardinality of the Collection 'roleBinding' filtered with the Java class (meta-class) 
    *         given as the parameter.
    *        All elements that are instance of the class are counted.
    *        @param filterMetaclass all counted elements will be instances of this class
    *        @throws IllegalArgumentException if the given class is not valid (unknown class)
    */

   public int cardRoleBinding(Class<? extends IBinding> filterMetaclass)
   {
      int filterMetaclassId;
      try {
         // Lookup failures are reported the same way as in getRoleBinding(Class).
         filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
      } catch (Exception exception) {
         throw new IllegalArgumentException(exception);
      }
      return _cardFilteredRoleBinding(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);

   }

   private native int _cardFilteredRoleBinding(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId) ;


   /**
    * Removes 'element' from {@link Collection} 'roleBinding'.
    * @param element the element to remove (non null).
    */
   public void removeRoleBinding(IBinding element){


      // Null is refused before the native call, as in addRoleBinding.
      if (element==null) {
         throw new java.lang.NullPointerException("removeRoleBinding: The parameter 'element' cannot be null");
      }
      _removeRoleBinding(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());


   }

   private native void _removeRoleBinding(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);

}
