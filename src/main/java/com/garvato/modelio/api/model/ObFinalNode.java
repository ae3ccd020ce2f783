package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IFinalNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Final node.
 * A final node is a control node at which a flow ends, stopping execution.
 * According to the UML 2 metamodel, a final node is an activity node and an abstract control node.
 */
@UMLMetaclassName("FinalNode")
public abstract class ObFinalNode extends ObControlNode
		implements
			IFinalNode {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 1267289177790837717L;

	/**
	 * Metaclass Id.
	 */
	static final int _MetaclassId = 216;

	@Override
	public int getMetaclassId() {
		// The class is abstract; concrete subclasses override this, so native calls use their own
		// ids, not 216.
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "FinalNode";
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
	ObFinalNode(int sessionId, long hid, long lid) {
		// Package-private; only subclasses in this package construct final nodes.
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch to the visitor's final-node overload; subclasses override it with their
		// own overload.
		return visitor.visitFinalNode(this);
	}

}
