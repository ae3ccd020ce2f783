package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IForkPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Fork pseudo-state.
 * A fork pseudo-state is a semantic construct that represents a fork,
 * which may have one incoming transition from the source state and generally have
 * two or more outgoing transitions to different orthogonal regional states.
 * According to the UML 2 metamodel, a fork pseudo-state is a concrete abstract pseudo-state.
 */
@UMLMetaclassName("ForkPseudoState")
public class ObForkPseudoState extends ObAbstractPseudoState
		implements
			IForkPseudoState {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -1570286222896010919L;

	/**
	 * Metaclass Id.
	 */
	static final int _MetaclassId = 121;

	@Override
	public int getMetaclassId() {
		// This override replaces the inherited pseudo-state id, so native calls target the fork
		// pseudo-state metaclass.
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "ForkPseudoState";
	}

	/**
	 * Constructor.
	 * @param sessionId
	 *		the Model session ID.
	 * @param hid
	 *		part 1 of the element ID.
	 * @param lid
	 *		part 2 of the element ID.
	 */
	ObForkPseudoState(int sessionId, long hid, long lid) {
		// Package-private, so fork pseudo-states are only created from within this package.
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch to the visitor's fork-pseudo-state overload.
		return visitor.visitForkPseudoState(this);
	}

}
