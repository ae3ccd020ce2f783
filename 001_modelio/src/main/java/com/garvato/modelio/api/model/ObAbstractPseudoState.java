/*
 * Java-side handle for an abstract pseudo-state stored in native code. Beyond ObStateVertex it
 * adds only its own metaclass id and name and a visitor entry point.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IAbstractPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Native reference implementation of IAbstractPseudoState.<br/>
 * 
 */
@UMLMetaclassName("AbstractPseudoState")
public abstract class ObAbstractPseudoState extends ObStateVertex implements IAbstractPseudoState {
	static final int _MetaclassId = 177;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "AbstractPseudoState";
	}

	private static final long serialVersionUID = 7535696086718832886L;

	ObAbstractPseudoState(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * Dispatches to the visitor's AbstractPseudoState method and returns that method's result
	 * unchanged.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitAbstractPseudoState(this);
	}

}
