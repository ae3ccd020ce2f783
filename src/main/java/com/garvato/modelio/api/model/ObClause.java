package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Handle to a Clause element. Every accessor passes the session id, the metaclass id and the
 * hid/lid pair from the superclass to a native method, so this class holds no attribute values of
 * its own.
 */
@UMLMetaclassName("Clause")
public class ObClause extends ObModelElement implements IClause {
    /**
     * Keep this fixed so that serialized handles stay readable after the class changes.
     */
    private static final long serialVersionUID = 731929507225417165L;
    /**
     * Sent on every native call to identify the metaclass. It must match the id the native layer
     * uses for Clause.
     */
    static final int _MetaclassId = 232;
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }
    @Override
    public String getMetaclassName() {
        return "Clause";
    }
    /**
     * Package-private, so code outside this package cannot create handles directly.
     */
    ObClause(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitClause(this);
    }

    /**
     * Gets the attribute 'test'.
     * @return the value
     */
    public String getTest(){
        // The text crosses the native boundary as raw bytes in the model charset.
        byte[] bytes = _getTest(_sessionId, getMetaclassId(), _hid, _lid);
        // This must use the same charset as setTest, or non-ASCII text comes back garbled.
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getTest(int sessionId, int elementMetaclassId,
			    	long hid, long lid);

   /**
    * Sets the attribute 'test'.
    * @param value the new value
    */
    public void setTest(String value){
        // The explicit check gives a message that names the method, instead of a bare failure
        // inside getBytes.
        if(value == null) throw new java.lang.NullPointerException("setTest: The parameter 'value' cannot be null");
        // getBytes swaps in replacement bytes for characters the model charset cannot represent,
        // so those characters do not survive a round trip.
        _setTest(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setTest(int sessionId, int elementMetaclassId,
			    	long hid, long lid, byte[] value);
  // ###############################################
  // # Simple T_REL relations
  // ###############################################

   /**
    * Get the attribute 'owner'<p>
    * docs: the owner of the receiver, i.e., the conditional node from which the receiver is one of the alternative clauses. 
    * @return the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public IConditionalNode getOwner(){
      return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native IConditionalNode _getOwner(int sessionId, int thisMetaclassId, long hid, long lid);


   /**
    * Set the attribute 'owner'.<p>
    * docs: the owner of the receiver, i.e., the conditional node from which the receiver is one of the alternative clauses. 
    * @param element the attribute, possibly null, (defined from '[0..1]' multiplicity)
    */
   public void setOwner(IConditionalNode element){
      
      // Null is sent as a zero metaclass id, hid and lid instead of being rejected, because the
      // [0..1] multiplicity allows a clause with no owner.
      if (element==null) {
         _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0,0,0);
      }
      else {
         _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
      }
      
   }

   private native void _setOwner(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);


   // ********** 'body' association *********

   // ------------------- 3 * 0..* methods ---------------------

   /**
    * Adds 'element' in {@link Collection} 'body'.
    * @param element the element to add (non null).
    */
   public void addBody(IActivityNode element){

      // Collection adders refuse null, unlike the [0..1] setters, which accept it.
      if (element==null) {
         throw new NullPointerException("addBody: The 'element' parameter cannot be null.");
      }
      _addBody(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

   }

   private native void _addBody(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2) ;

   /**
    * Get all elements in Collection 'body'.
    * @return list of result elements.
    */
   public ObList<IActivityNode> getBody(){
      // Arrays.asList wraps the array without copying it. An empty array gives an empty list.
      IActivityNode[] array = _getBody(_sessionId, getMetaclassId(), _hid, _lid);
      return new ObList<IActivityNode>(Arrays.asList(array));
   }

   private native IActivityNode[] _getBody(int sessionId, int thisMetaclassId, long hid, long lid) ;

   /**
    * Get the cardinality of the Collection 'body'.
    * @return an int for the cardinality.
    */
   public int cardBody(){
      // The count is taken on the native side, without building the element list.
      return _cardBody(_sessionId, getMetaclassId(), _hid, _lid);
   }

   private native int _cardBody(int sessionId, int thisMetaclassId, long hid, long lid) ;



   /**
    * Get all elements in Collection 'body' filtered with the Java class (meta-class) given as
    *         the parameter.
    *         <p>All elements that are instance of the class are returned.
    *         @param filterMetaclass all returned elements will be instances of this class
    *         @throws IllegalArgumentException if the given class is not valid (unknown class) 
    */
   public <T extends IActivityNode> ObList<T> getBody(Class<T> filterMetaclass){

     int filterMetaclassId;
     try {
         // Any failure to resolve the class is reported as IllegalArgumentException, with the
         // original exception kept as the cause, not only an unknown class.
         filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
      } catch (Exception exception) {
         throw new IllegalArgumentException(exception);
      }
      // Filtering by metaclass id is done natively. No instanceof check runs in Java.
      IActivityNode[] array = _getFilteredBody(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
      // The cast selects the ObList constructor that takes an IElement array. Nothing here checks
      // the elements against T.
      return new ObList<T>((IElement[]) array);

   }

   private native IActivityNode[] _getFilteredBody(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId) ;

   /**
    * Get  the cardinality of the Collection 'body' filtered with the Java class (meta-class) given 
    *         as the parameter.
    *        All elements that are instance of the class are counted.
    *        @param filterMetaclass all counted elements will be instances of this class
    *        @throws IllegalArgumentException if the given class is not valid (unknown class)
    */

   public int cardBody(Class<? extends IActivityNode> filterMetaclass)
   {
      int filterMetaclassId;
      try {
         filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
      } catch (Exception exception) {
         throw new IllegalArgumentException(exception);
      }
      return _cardFilteredBody(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);

   }

   private native int _cardFilteredBody(int sessionId, int thisMetaclassId, long hid, long lid, int filterMetaclassId) ;


   /**
    * Removes 'element' from {@link Collection} 'body'.
    * @param element the element to remove (non null).
    */
   public void removeBody(IActivityNode element){


      // Null is refused, as in addBody, before any native call.
      if (element==null) {
         throw new java.lang.NullPointerException("removeBody: The parameter 'element' cannot be null");
      }
      _removeBody(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());


   }

   private native void _removeBody(int sessionId, int thisMetaclassId, long hid, long lid, int metaclassId, long hid2, long lid2);

}
