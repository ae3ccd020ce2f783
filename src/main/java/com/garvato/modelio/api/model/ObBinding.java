/*
 * Represents a Binding model object as a Java handle over native state, identified by a session id
 * and an hid/lid pair given to ObModelElement. Each accessor forwards those ids plus this class's
 * metaclass id to a private native method and returns what it gives back. It exposes five
 * single-valued relations: representedFeature, owner, connectorRole, role and connectorEndRole.
 * Only the representedFeature setter rejects null; the other setters send zeros in place of a
 * target's metaclass id, hid and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Native-backed implementation of the Binding metaclass.
 * @see IBindableInstance
 */
@UMLMetaclassName("Binding")
public class ObBinding extends ObModelElement implements IBinding {

	/**
	 * Returned by getMetaclassId() and sent as symbolId on each native call here, and as
	 * customSymbolId when a Binding is another object's target.
	 */
	static final int _MetaclassId = 48;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Binding";
	}

	/**
	 * Package-private, so code outside this package cannot build a handle; the ids are kept by
	 * ObModelElement and read back as _sessionId, _hid and _lid.
	 */
	ObBinding(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}


	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch: the visitor's Binding-specific method runs and its result is returned
		// unchanged.
		return visitor.visitBinding(this);
	}

//
// Component GET/Set methods
//


	/**
	* Serial version UID.
	*/
	private static final long serialVersionUID = -4578778773789429820L;
	/**
	 * Getter Relation representedFeature
	 */
	@Override
	public IModelElement getRepresentedFeature() {
		// Calls getMetaclassId() rather than reading _MetaclassId, so a subclass that overrides it
		// sends its own id to native code.
		return _getRepresentedFeature(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Getter Relation representedFeature
	 */
	private native IModelElement _getRepresentedFeature(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Setter Relation representedFeature
	 */
	@Override
	public void setRepresentedFeature(IModelElement value) {
		// The exception message cites a [1..1] multiplicity, so null fails fast here and the
		// native setter is never reached, unlike the other setters in this class.
		if (value == null) {
			throw new NullPointerException("setRepresentedFeature: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		// The target reaches native code as its own metaclass id and hid/lid pair, not as a Java
		// reference.
		_setRepresentedFeature(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}
	/**
	 * Native Setter Relation representedFeature
	 */
	private native void _setRepresentedFeature(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

	/**
	 * Getter Relation owner
	 */
	@Override
	public ICollaborationUse getOwner() {
		return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Getter Relation owner
	 */
	private native ICollaborationUse _getOwner(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Setter Relation owner
	 */
	@Override
	public void setOwner(ICollaborationUse value) {
		// A null owner is allowed: zeros are sent for the target's metaclass id, hid and lid.
		if (value == null) {
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setOwner(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	/**
	 * Native Setter Relation owner
	 */
	private native void _setOwner(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

	/**
	 * Getter Relation connectorRole
	 */
	@Override
	public IConnector getConnectorRole() {
		return _getConnectorRole(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Getter Relation connectorRole
	 */
	private native IConnector _getConnectorRole(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Setter Relation connectorRole
	 */
	@Override
	public void setConnectorRole(IConnector value) {
		// Same zero-triple null handling as setOwner.
		if (value == null) {
			_setConnectorRole(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setConnectorRole(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	/**
	 * Native Setter Relation connectorRole
	 */
	private native void _setConnectorRole(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

	/**
	 * Getter Relation role
	 */
	@Override
	public IBindableInstance getRole() {
		return _getRole(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Getter Relation role
	 */
	private native IBindableInstance _getRole(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Setter Relation role
	 */
	@Override
	public void setRole(IBindableInstance value) {
		// Same zero-triple null handling as setOwner; an ObBindableInstance passed here
		// contributes metaclass id 47 plus its own hid and lid.
		if (value == null) {
			_setRole(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setRole(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	/**
	 * Native Setter Relation role
	 */
	private native void _setRole(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

	/**
	 * Getter Relation connectorEndRole
	 */
	@Override
	public IConnectorEnd getConnectorEndRole() {
		return _getConnectorEndRole(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/**
	 * Native Getter Relation connectorEndRole
	 */
	private native IConnectorEnd _getConnectorEndRole(int sessionId, int symbolId, long hid, long lid);
	
	/**
	 * Setter Relation connectorEndRole
	 */
	@Override
	public void setConnectorEndRole(IConnectorEnd value) {
		// Same zero-triple null handling as the other optional setters in this class.
		if (value == null) {
			_setConnectorEndRole(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
		} else {
			_setConnectorEndRole(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
		}
	}
	/**
	 * Native Setter Relation connectorEndRole
	 */
	private native void _setConnectorEndRole(int sessionId, int symbolId, long hid, long lid, int customSymbolId, long customId, long customLid);

}
