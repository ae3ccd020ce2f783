package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IFlowFinalNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Flow final node.
 * A flow final node is a final node that terminates a flow. All tokens arriving to this node are absorbed.
 * In case multiple tokens arrive in the flow final node, they are all absorbed.
 * According to the UML 2 metamodel, a flow final node is a concrete subclass of final node.
 */
@UMLMetaclassName("FlowFinalNode")
public class ObFlowFinalNode extends ObFinalNode
		implements
			IFlowFinalNode {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 4828672218535635312L;

	/**
	 * Metaclass Id.
	 */
	static final int _MetaclassId = 202;

	@Override
	public int getMetaclassId() {
		// This override replaces the final-node id 216 from the abstract parent with the concrete
		// id used in native calls.
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "FlowFinalNode";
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
	ObFlowFinalNode(int sessionId, long hid, long lid) {
		// Package-private, so flow final nodes are only created from within this package.
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Overrides the parent's dispatch, so visitors see the flow-final-node overload, not the
		// final-node overload.
		return visitor.visitFlowFinalNode(this);
	}

}
