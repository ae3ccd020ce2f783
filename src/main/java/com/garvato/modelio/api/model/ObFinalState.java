package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IFinalState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Final state.
 * A final state is a concrete subclass of state that represents the end of a region in a state machine.
 * It is a special non-composite state that has no outgoing transitions.
 * When triggered, it represents the completion of its enclosing region.
 * According to the UML 2 metamodel, a transition may point to a final state, but no transitions would originate from it.
 */
@UMLMetaclassName("FinalState")
public class ObFinalState extends ObState
		implements
			IFinalState {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 6400206778912273119L;

	/**
	 * Metaclass Id.
	 */
	static final int _MetaclassId = 129;

	@Override
	public int getMetaclassId() {
		// This override replaces the id inherited from ObState, so native calls target the
		// final-state metaclass.
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "FinalState";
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
	ObFinalState(int sessionId, long hid, long lid) {
		// Package-private, so final states are only created from within this package.
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch to the final-state overload rather than the inherited state overload.
		return visitor.visitFinalState(this);
	}

}
