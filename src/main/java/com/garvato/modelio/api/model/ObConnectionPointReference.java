/*
 * A Java handle for a connection point reference in a state machine. It exposes three
 * single-valued relations: the entry pseudo-state, the exit pseudo-state and the owning state.
 * Each getter and setter forwards the element's session id, metaclass id and hid/lid pair to a
 * private native method. Setters send the target's metaclass id, hid and lid, and null is encoded
 * as the triple (0, 0, 0).
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The _sessionId, _hid and _lid fields read below are declared in the superclass chain. Instances
 * come only from the package-private constructor.
 */
@UMLMetaclassName("ConnectionPointReference")
public class ObConnectionPointReference extends ObStateVertex implements IConnectionPointReference 
{  
  /**
  * @uml.property name="_MetaclassId"
   */
  static final int _MetaclassId = 191;

  private static final long serialVersionUID = -1823452211991303614L;

  /**
   * {@inheritDoc}
   */
  @Override
  public int getMetaclassId() {
      // Native calls use getMetaclassId() rather than the constant, so an overriding subclass
      // would send its own id instead of 191.
      return _MetaclassId;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getMetaclassName() {
      return "ConnectionPointReference";
  }

  /**
   * Package-private constructor. Do not ever use this. It is used internally to generate model element
   *   from UUID.
   * @param sessionId
   * @param hid
   * @param lid
   */
  ObConnectionPointReference(int sessionId, long hid, long lid)
  {
  	super(sessionId, hid, lid);
  }
  
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // The visitor's visitConnectionPointReference overload is selected, and its result is
        // passed back unchanged.
        return v.visitConnectionPointReference(this);
    }

    /**
	 * java access to CATALOGx relation ConnectionPointReference.Entry (getter).
   	 */
	@Override
	public IEntryPointPseudoState getEntry() {
		// The entry pseudo-state object is produced by the native method and returned as is.
		return _getEntry(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

   	private native IEntryPointPseudoState _getEntry(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid);
   	/**
	 * java access to CATALOGx relation ConnectionPointReference.Entry (setter).
   	 */
	@Override
	public void setEntry(IEntryPointPseudoState element) {
		// Null is sent as class id 0, hid 0 and lid 0. A non-null entry point contributes its own
		// metaclass id, hid and lid.
		if (element==null)
			_setEntry(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setEntry(this._sessionId, this.getMetaclassId(),this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

   	private native void _setEntry(
		int						sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid,
		int						elementToAddClassId,
		long					elementToAddHid,
		long					elementToAddLid);
		
   	/**
	 * java access to CATALOGx relation ConnectionPointReference.Exit (getter).
   	 */
	@Override
	public IExitPointPseudoState getExit() {
		// Like getEntry, this returns whatever object the native method builds for the Exit
		// relation.
		return _getExit(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

   	private native IExitPointPseudoState _getExit(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid);
   	/**
	 * java access to CATALOGx relation ConnectionPointReference.Exit (setter).
   	 */
	@Override
	public void setExit(IExitPointPseudoState element) {
		// This uses the same encoding as setEntry: null becomes (0, 0, 0), and a non-null exit
		// point sends its own identity triple.
		if (element==null)
			_setExit(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setExit(this._sessionId, this.getMetaclassId(),this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

   	private native void _setExit(
		int						sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid,
		int						elementToAddClassId,
		long					elementToAddHid,
		long					elementToAddLid);
		
   	/**
	 * java access to CATALOGx relation ConnectionPointReference.OwnerState (getter).
   	 */
	@Override
	public IState getOwnerState() {
		// The owning state is read natively and returned without any Java-side conversion.
		return _getOwnerState(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

   	private native IState _getOwnerState(
		int	   				    sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid);
   	/**
	 * java access to CATALOGx relation ConnectionPointReference.OwnerState (setter).
   	 */
	@Override
	public void setOwnerState(IState element) {
		// Null is accepted and encoded as (0, 0, 0). Otherwise the state's getMetaclassId(),
		// getHid() and getLid() identify the new owner to the native side.
		if (element==null)
			_setOwnerState(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setOwnerState(this._sessionId, this.getMetaclassId(),this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

   	private native void _setOwnerState(
		int						sessionId,
		int						elementClassId,
		long					elementHid,
		long					elementLid,
		int						elementToAddClassId,
		long					elementToAddHid,
		long					elementToAddLid);
		
}
