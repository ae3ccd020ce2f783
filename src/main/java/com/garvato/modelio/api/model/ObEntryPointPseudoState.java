/*
 * Models an entry point pseudo state whose data are held behind native methods keyed by session
 * id, metaclass id, hid and lid. It keeps a collection of connection point references that can be
 * added to, removed from, counted and listed, either whole or filtered by a type resolved through
 * ObMetaclassCache. It also holds two single references: to the state and to the state machine it
 * is an entry of. A cleared reference is sent as a zero metaclass id, hid and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("EntryPointPseudoState")
public class ObEntryPointPseudoState extends ObAbstractPseudoState implements IEntryPointPseudoState {

	//----
	// Metaclass identification number (see api.model.ObMetaclassCache)
	final static int _MetaclassId = 0x9e;
	
	// Serialization identification number
	private static final long serialVersionUID = 967270254431830962L;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "EntryPointPseudoState";
	}

	//----
	// Internal unique constructor
	ObEntryPointPseudoState(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/** {@inheritDoc} */
	@Override
	public Object accept(IMetamodelVisitor v){
		// Double dispatch to the visitor's entry-point method; the visitor's result is returned
		// unchanged.
		return v.visitEntryPointPseudoState(this);
	}

	/**
	 * As defined in IEntryPointPseudoState
	 * @throws NullPointerException if <code>element</code> is null
	 */
	public void addConnection(IConnectionPointReference element) {
		// Null is rejected here because the native call needs the element's metaclass id, hid and
		// lid, which are read from it on the next line.
		if(element==null){
			throw new NullPointerException("addConnection: The 'element' parameter cannot be null.");
		}
		
		_addConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}


	private native void _addConnection(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_, long hid_, long lid_);
	
	/**
	 * As defined in IEntryPointPseudoState
	 */
	public int cardConnection() {
		return _cardConnection(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native int _cardConnection(int sessionId, int metaclassId, long hid, long lid);
	
	/**
	 * As defined in IEntryPointPseudoState
	 */
	@SuppressWarnings({ "unchecked" })
	public int cardConnection(Class<? extends IConnectionPointReference> type) {
		// The lookup result replaces this zero, which is never sent, since a failed lookup throws
		// first.
		int filteredMetaclassId_ = 0;
		try {
			// The cast only matches the getMetaclassId signature. A type that
			// cannot be resolved is rethrown as IllegalArgumentException.
			filteredMetaclassId_ = ObMetaclassCache.getMetaclassId((Class<? extends IModelElement>)type);
		}catch(Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, filteredMetaclassId_);
	}

	private native int _cardFilteredConnection(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_);
	
	/**
	 * As defined in IEntryPointPseudoState
	 */
	@SuppressWarnings("unchecked")
	public ObList<IConnectionPointReference> getConnection() {
		// Arrays.asList wraps the returned array without copying it, and that list builds the
		// result; an empty array yields an empty list.
		return new ObList<IConnectionPointReference>(Arrays.asList(_getConnection(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	private native IConnectionPointReference[] _getConnection(int sessionId, int metaclassId, long hid, long lid);
	
	/**
	 * As defined in IEntryPointPseudoState
	 */
	@SuppressWarnings("unchecked")
	public <T extends IConnectionPointReference> ObList<T> getConnection(Class<T> type) {
		int filteredMetaclassId_ = 0;
		try {
			// Same type lookup as cardConnection(Class): any exception is rethrown as
			// IllegalArgumentException with the original as its cause, before any native call.
			filteredMetaclassId_ = ObMetaclassCache.getMetaclassId((Class<? extends IModelElement>)type);
		}catch(Exception e) {
			throw new IllegalArgumentException(e); 
		}
		// The cast to T[] is unchecked and T is erased at runtime, so elements are not checked
		// against type here; the array goes straight to ObList's array constructor.
		return new ObList<T>((T[]) _getFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, filteredMetaclassId_));
	}

	private native IConnectionPointReference[] _getFilteredConnection(int sessionId, int metaclassId, long hid, long lid, int filteredMetaclassId_);
	
	/**
	 * As defined in IEntryPointPseudoState
	 * 
	 * @throws NullPointerException if the <code>element</code> parameter is null.
	 */
	public void removeConnection(IConnectionPointReference element) {
		if(element==null){
			throw new NullPointerException("removeConnection: The parameter 'element' cannot be null");
		}
		
		// The element to drop is identified by the same metaclass id, hid and lid triple that
		// addConnection sends.
		_removeConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}


	private native void _removeConnection(int sessionId, int metaclassId, long hid, long lid, int oldMetaclassId_, long hid_, long lid_);

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public IState getEntryOf() {
		return _getEntryOf(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	private native IState _getEntryOf(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public void setEntryOf(IState value_) {
		// A null state clears the link by sending metaclass id 0, hid 0 and lid 0.
		if(value_==null){
			_setEntryOf(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}else{
			_setEntryOf(_sessionId, getMetaclassId(), _hid, _lid, value_.getMetaclassId(), value_.getHid(), value_.getLid());
		}
	}
	
	private native void _setEntryOf(int sessionId, int metaclassId, long hid, long lid, int valueMetaId, long valueHid, long valueLid);

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public IStateMachine getEntryOfMachine() {
		// Fetched by its own native call, separate from getEntryOf; nothing here relates the two
		// links.
		return _getEntryOfMachine(_sessionId, getMetaclassId(), _hid, _lid);
	}
	
	private native IStateMachine _getEntryOfMachine(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * As defined in IEntryPointPseudoState
	 */
	public void setEntryOfMachine(IStateMachine value_) {
		// Same null handling as setEntryOf: null becomes the zero triple.
		if(value_==null){
			_setEntryOfMachine(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}else{
			_setEntryOfMachine(_sessionId, getMetaclassId(), _hid, _lid, value_.getMetaclassId(), value_.getHid(), value_.getLid());
		}
	}
	
	private native void _setEntryOfMachine(int sessionId, int metaclassId, long hid, long lid, int valueMetaId, long valueHid, long valueLid);

}
