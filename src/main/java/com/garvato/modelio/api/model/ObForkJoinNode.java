package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IForkJoinNode;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Fork join node.
 * A fork join node is a control node that have a single incoming and multiple outgoing edges (fork node),
 * thereby splitting incoming flow into multiple concurrent threads.
 * It is also a control node that have multiple incoming edges and a single outgoing edge (join node), merging
 * incoming threads into a single outgoing thread.
 * According to the UML 2 metamodel, a fork join node is a concrete subclass of control node.
 */
@UMLMetaclassName("ForkJoinNode")
public class ObForkJoinNode extends ObControlNode
		implements
			IForkJoinNode {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 2407069718185706256L;

	/**
	 * Metaclass Id.
	 */
	static final int _MetaclassId = 117;

	@Override
	public int getMetaclassId() {
		// This id goes into every native call below, so it must match the native id for fork join
		// nodes.
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "ForkJoinNode";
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
	ObForkJoinNode(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch to the visitor's fork-join overload.
		return visitor.visitForkJoinNode(this);
	}

	@Override
	public boolean isCombineDuplicate() {
		// The native name doubles the "is" prefix of the isCombineDuplicate attribute.
		return _isIsCombineDuplicate(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * JNI Binding method.
	 */
	private native boolean _isIsCombineDuplicate(int sessionId, int metaclassId,
			long hid, long lid);

	@Override
	public void setCombineDuplicate(boolean isCombineDuplicate) {

		// Call JNI Binding method.
		_setIsCombineDuplicate(_sessionId, getMetaclassId(), _hid, _lid,
				isCombineDuplicate);
	}

	/**
	 * JNI Binding method.
	 */
	private native void _setIsCombineDuplicate(int sessionId, int metaclassId,
			long hid, long lid, boolean isCombineDuplicate);

	@Override
	public String getJoinSpec() {
		byte[] bytes = _getJoinSpec(_sessionId, getMetaclassId(), _hid, _lid);
		// Decoded with the model charset, the same one setJoinSpec uses to encode.
		return new String(bytes, CharsetUtils.modelCharset);
	}

	/**
	 * JNI Binding method.
	 */
	private native byte[] _getJoinSpec(int sessionId, int metaclassId, long hid,
			long lid);

	@Override
	public void setJoinSpec(String joinSpec) {
		// Null is refused before encoding, with a message naming the setter.
		if (joinSpec == null) {
			throw new NullPointerException(
					"setJoinSpec: The parameter 'value' cannot be null");
		}

		// Call JNI Binding method to set the new attribute value.
		_setJoinSpec(_sessionId, getMetaclassId(), _hid, _lid,
				joinSpec.getBytes(CharsetUtils.modelCharset));
	}

	/**
	 * JNI Binding method.
	 */
	private native void _setJoinSpec(int sessionId, int metaclassId, long hid,
			long lid, byte[] value);

}
