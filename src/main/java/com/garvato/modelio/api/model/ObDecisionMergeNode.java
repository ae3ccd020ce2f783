/*
 * Represents a decision or merge node of an activity and adds two native-backed properties to
 * ObControlNode. The decision kind is exchanged with native code as an enum ordinal. The decision
 * input behavior is exchanged as bytes in the model charset. The getMetaclassId override means
 * inherited code also sends 220 rather than ObControlNode's id.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IDecisionMergeNode;
import com.garvato.modelio.api.model.uml.behavior.activity.ObDecisionNodeKindEnum;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("DecisionMergeNode")
public class ObDecisionMergeNode extends ObControlNode implements IDecisionMergeNode {
    private static final long serialVersionUID = 1797302765058442356L;
    /** Metaclass id for IDecisionMergeNode. */
    final static int _MetaclassId = 220;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "DecisionMergeNode";
    }

    /**
     * Ctor
     * 
     * @param sid
     *            session
     * @param hid
     *            h id
     * @param lid
     *            l id
     */
    ObDecisionMergeNode(int sid, long hid, long lid) {
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Overrides ObControlNode.accept, so visitors receive this node through their
        // decision-merge method.
        return visitor.visitDecisionMergeNode(this);
    }

    /** {@inheritDoc} */
    @Override
    public ObDecisionNodeKindEnum getDecisionKind() {
        // Maps the native int to a constant by declaration order. For example, 1 gives the second
        // constant, and a value outside the range throws ArrayIndexOutOfBoundsException, so
        // reordering the enum changes what stored values mean.
        return ObDecisionNodeKindEnum.values()[_getDecisionKind(_sessionId, this.getMetaclassId(), _hid, _lid)];
    }

    private native int _getDecisionKind(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setDecisionKind(ObDecisionNodeKindEnum value) {
        if (value == null) {
            throw new NullPointerException("setDecisionKind: The parameter 'value' cannot be null");
        }
        // The ordinal is stored, so it matches the index lookup in getDecisionKind.
        _setDecisionKind(_sessionId, this.getMetaclassId(), _hid, _lid, value.ordinal());
    }

    private native void _setDecisionKind(int sessionId, int objMClassId, long hid, long lid, int value);

    /** {@inheritDoc} */
    @Override
    public String getDecisionInputBehavior() {
        byte[] bytes = _getDecisionInputBehavior(_sessionId, this.getMetaclassId(), _hid, _lid);
        // Decodes with the same model charset that setDecisionInputBehavior uses to encode.
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getDecisionInputBehavior(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setDecisionInputBehavior(String value) {
        if (value == null) {
            // Null text is refused, so the native side always receives an encoded array.
            throw new NullPointerException("setDecisionInputBehavior: The parameter 'value' cannot be null");
        }
        _setDecisionInputBehavior(_sessionId, this.getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setDecisionInputBehavior(int sessionId, int objMClassId, long hid, long lid, byte[] value);

}
