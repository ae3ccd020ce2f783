/*
 * Represents an element realization that adds nothing to its abstraction superclass except its own
 * metaclass id, its name and dispatch to the visitor's element-realization method; all other
 * behaviour is inherited.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("ElementRealization")
public class ObElementRealization extends ObAbstraction implements IElementRealization  {


	//----
	// Metaclass identification number (see api.model.ObMetaclassCache)
	final static int _MetaclassId = 0x3b;
	
	// Serialization identification number
	private static final long serialVersionUID = 7157733274779601032L;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "ElementRealization";
	}

	//----
	// Internal unique constructor
	ObElementRealization(int sessionId, long hid, long lid) {
		// Package-private, so instances are created only from within this package.
		super(sessionId, hid, lid);
	}

	/** {@inheritDoc} */
	@Override
	public Object accept(IMetamodelVisitor v){
		return v.visitElementRealization(this);
	}

}
