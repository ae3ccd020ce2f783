/*
 * Answers access-right and status questions about one model element. On every call, the wrapped
 * ObElement supplies its session id, metaclass id, hid and lid, and each query passes them to its
 * own native method. Nothing is cached, so each call asks the native side again. The wrapper holds
 * no state besides the element reference.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;

public class ObElementStatus implements IElementStatus
{
	/**
	 * Set only by the constructor; a null element is accepted there, but every query then throws
	 * NullPointerException when it reads the identifiers.
	 */
	private ObElement element = null;
	
	public ObElementStatus(ObElement element) {
		this.element = element;
	}
	
	public ObElement getElement() {
		return this.element;
	}
	
	public boolean hasUserAdminRight() {
		// The element's getMetaclassId() is dispatched virtually, so the native side receives the
		// id of the element's concrete class.
		return _hasUserAdminRight(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}

	public boolean hasUserReadRight() {
		return _hasUserReadRight(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	public boolean hasUserWriteRight() {
		return _hasUserWriteRight(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	public boolean isCmsAdded() {
		return _isCmsAdded(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	public boolean isCmsLocked() {
		return _isCmsLocked(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	public boolean isCmsManaged() {
		return _isCmsManaged(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	public boolean isCmsModified() {
		return _isCmsModified(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	public boolean isCmsNode() {
		return _isCmsNode(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	public boolean isCmsSynchronized() {
		return _isCmsSynchronized(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	@Override
	public boolean isModifiable() {
		// Marked @Override, so a supertype declares it; it forwards to the native side like the
		// other queries.
		return _isModifiable(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}

	public boolean isRamcObject() {
		return _isRamcObject(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
	}
	
	/**
	 * Each native query takes the same four identifiers that the public methods read from the
	 * element.
	 */
	private native boolean _hasUserAdminRight(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _hasUserReadRight(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _hasUserWriteRight(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _isCmsAdded(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _isCmsLocked(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _isCmsManaged(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _isCmsModified(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _isCmsNode(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _isCmsSynchronized(int sessionId, int metaclassId, long hid, long lid);
	
	private native boolean _isModifiable(int sessionId, int metaclassId, long hid, long lid);

	private native boolean _isRamcObject(int sessionId, int metaclassId, long hid, long lid);
	
}
