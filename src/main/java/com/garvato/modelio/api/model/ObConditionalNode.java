/*
 * A Java handle for a conditional activity node stored natively. Each method forwards the
 * element's session id, metaclass id and hid/lid pair to a private native method. The two boolean
 * flags, isDeterminate and isAssured, pass through with no conversion. The multi-valued
 * OwnedClause relation has add, remove, count, list and class-filtered forms. Clauses are
 * identified to the native side only by their metaclass id, hid and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The _sessionId, _hid and _lid fields used below are declared in the superclass chain. Instances
 * are made only through the package-private constructor.
 */
@UMLMetaclassName("ConditionalNode")
public class ObConditionalNode extends ObStructuredActivityNode implements IConditionalNode 
{  
  /**
  * @uml.property name="_MetaclassId"
   */
  static final int _MetaclassId = 166;

  private static final long serialVersionUID = 3129851732968719959L;

  /**
   * {@inheritDoc}
   */
  @Override
  public int getMetaclassId() {
      // The methods below call getMetaclassId() rather than reading the constant, so an overriding
      // subclass would send its own id instead of 166.
      return _MetaclassId;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getMetaclassName() {
      return "ConditionalNode";
  }

  /**
   * Package-private constructor. Do not ever use this. It is used internally to generate model element
   *   from UUID.
   * @param sessionId
   * @param hid
   * @param lid
   */
  ObConditionalNode(int sessionId, long hid, long lid)
  {
  	super(sessionId, hid, lid);
  }
  
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // The visitor's visitConditionalNode overload is selected, and its return value is passed
        // back unchanged.
        return v.visitConditionalNode(this);
    }


   	/**
	 * java access to CATALOGx ConditionalNode.isDeterminate (getter).
   	 */
	@Override
	public boolean isDeterminate() {
		// The boolean comes back from the native method as is, with no Java-side mapping or
		// default.
		return _isIsDeterminate(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native boolean _isIsDeterminate(
		int                     sessionId,
		int                     elementClassId,
		long                    elementHid,
		long                    elementLid);

   	/**
	 * java access to CATALOGx ConditionalNode.isDeterminate (setter).
   	 */
	@Override
	public void setDeterminate(boolean value) {
		// The parameter is a primitive, so it needs no null check, unlike the String and relation
		// setters.
		_setIsDeterminate(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);

	}

	private native void _setIsDeterminate(
		int     		sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid,
		boolean 		value);

   	/**
	 * java access to CATALOGx ConditionalNode.isAssured (getter).
   	 */
	@Override
	public boolean isAssured() {
		return _isIsAssured(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native boolean _isIsAssured(
		int                     sessionId,
		int                     elementClassId,
		long                    elementHid,
		long                    elementLid);

   	/**
	 * java access to CATALOGx ConditionalNode.isAssured (setter).
   	 */
	@Override
	public void setAssured(boolean value) {
		// This works like setDeterminate: the flag goes straight to the native setter.
		_setIsAssured(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);

	}

	private native void _setIsAssured(
		int     		sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid,
		boolean 		value);

   	/**
	 * java access to CATALOGx relation ConditionalNode.OwnedClause
   	 */
	public void addOwnedClause(IClause element) {
		if (element==null)
			throw new NullPointerException("addOwnedClause: The 'element' parameter cannot be null.");
		// A null clause would have no identity to send, so it is rejected with
		// NullPointerException before the native call. Otherwise the clause's metaclass id, hid
		// and lid identify it.
		_addOwnedClause(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

    private native void _addOwnedClause(
	    int					sessionId,
	    int					elementClassId,
	    long				elementHid,
	    long				elementLid,
	    int					ownedClauseClassId,
	    long				ownedClauseHid,
	    long				ownedClauseLid);

   	/**
	 * java access to CATALOGx relation ConditionalNode.OwnedClause (cardinality).
   	 */
	@Override
	public int cardOwnedClause() {
		// The count is computed natively, and no clause list is built on the Java side.
		return _cardOwnedClause(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardOwnedClause(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid);

	/**
	 * java access to CATALOGx relation ConditionalNode.OwnedClause with filter (cardinality).
	 */
	@Override
	public int cardOwnedClause(Class<? extends IClause> filter) {
		 int metaclassId;
		 try {
			 // The filter class is mapped to a metaclass id through ObMetaclassCache. Any
			 // exception from that mapping is rethrown as IllegalArgumentException wrapping the
			 // original exception.
			 metaclassId = ObMetaclassCache.getMetaclassId(filter);
		 } catch (Exception e) {
			 throw new IllegalArgumentException(e);
		 } 
		return _cardFilteredOwnedClause(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
	}

	private native int _cardFilteredOwnedClause(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid,
		int						filterClass);

	/**
	 * java access to CATALOGx relation ConditionalNode.OwnedClause (getter).
     */
	@Override
	public ObList< IClause > getOwnedClause() {		
		// Arrays.asList gives a fixed-size view over the native array, and ObList is built from
		// that view. An empty array gives an empty list.
		return new ObList< IClause >(Arrays.asList(_getOwnedClause(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
	}
	
	private native IClause [] _getOwnedClause(
		int				sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid);
	
	/**
	 * java access to CATALOGx relation ConditionalNode.OwnedClause (getter) with class filter.
   	 */
	@Override
	public < T extends IClause > ObList< T > getOwnedClause(Class< T > filter) {
		int metaclassId;
		try {
			 metaclassId = ObMetaclassCache.getMetaclassId(filter);
		 } catch (Exception e) {
			 throw new IllegalArgumentException(e);
		 }
		// The filter is resolved as in cardOwnedClause(Class). The native method returns only
		// matching clauses, and that array is cast to T[] for the typed list.
		return new ObList< T >((T[]) _getFilteredOwnedClause(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
	}
	
	private native IClause [] _getFilteredOwnedClause(
		int				sessionId,
		int             elementClassId,
		long            elementHid,
		long            elementLid,
		int				filterClass);

   	/**
	 * java access to CATALOGx relation ConditionalNode.OwnedClause (removing).
   	 */
	public void removeOwnedClause(IClause element) {
		if (element==null)
			throw new NullPointerException("removeOwnedClause: The parameter 'element' cannot be null");
		// Only the clause's identity triple is sent, so any object carrying the same metaclass id,
		// hid and lid removes the same link.
		_removeOwnedClause(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

    private native void _removeOwnedClause(
    	int					sessionId,
	    int         		elementClassId,
	    long        		elementHid,
	    long        		elementLid,
	    int					elementToRemoveClassId,
	    long				elementToRemoveHid,
	    long				elementToRemoveLid);

}
