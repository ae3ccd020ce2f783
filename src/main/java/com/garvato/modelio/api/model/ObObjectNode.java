/*
 * Abstract base for activity object nodes whose state is held natively. Each accessor passes the
 * handle to a private native method: the session id, the metaclass id from the possibly overridden
 * getMetaclassId, and the hid/lid pair. It covers a control-type flag, an ordering kind exchanged
 * as an enum ordinal, and two text properties encoded with CharsetUtils.modelCharset. It also
 * covers six single-valued references: the type, the in-state, and what the node represents as an
 * instance, attribute, association end or behaviour parameter. Reference setters accept null and
 * send a zero triple, while the text and enum setters reject null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.activity.ObObjectNodeOrderingKindEnum;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Abstract, so only subclasses are instantiated. The annotation names the metamodel class that
 * getMetaclassName also reports.
 */
@UMLMetaclassName(value = "ObjectNode")
public abstract class ObObjectNode
extends ObActivityNode
implements IObjectNode {
    /**
     * Every accessor calls getMetaclassId virtually, so a subclass that overrides it sends its own
     * id to these native methods instead of this one.
     */
    static final int _MetaclassId = 116;
    private static final long serialVersionUID = -4149459511311862000L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ObjectNode";
    }

    /**
     * Package-private. Subclasses pass their handle up through here to the activity-node
     * superclass.
     */
    ObObjectNode(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Routes to the visitor's object-node method. A subclass that overrides accept replaces
        // this dispatch.
        return visitor.visitObjectNode(this);
    }

    @Override
    public boolean isControlType() {
        // The flag is fetched natively on every call; there is no Java-side copy.
        return this._isIsControlType(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native boolean _isIsControlType(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setControlType(boolean value) {
        this._setIsControlType(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsControlType(int sessionId, int metaclassId, long hid, long lid, boolean value);

    @Override
    public ObObjectNodeOrderingKindEnum getOrdering() {
        // The native int indexes values(), so the enum's constant order must match the native
        // numbering. For example, 0 maps to the first constant, and an index outside the array
        // raises ArrayIndexOutOfBoundsException.
        return ObObjectNodeOrderingKindEnum.values()[this._getOrdering(this._sessionId, this.getMetaclassId(), this._hid, this._lid)];
    }

    private native int _getOrdering(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setOrdering(ObObjectNodeOrderingKindEnum value) {
        // Null is refused because the ordinal could not be taken from it.
        if (value == null) {
            throw new NullPointerException("setOrdering: The parameter 'value' cannot be null");
        }
        // The ordinal written here is the same index that getOrdering later uses with values().
        this._setOrdering(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.ordinal());
    }

    private native void _setOrdering(int sessionId, int metaclassId, long hid, long lid, int value);

    @Override
    public String getSelectionBehavior() {
        byte[] ba = this._getSelectionBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        // Decoded with the model charset, which matches the encoding used in setSelectionBehavior.
        return new String(ba, CharsetUtils.modelCharset);
    }

    private native byte[] _getSelectionBehavior(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setSelectionBehavior(String value) {
        if (value == null) {
            // Null is rejected before encoding, so no native write occurs.
            throw new NullPointerException("setSelectionBehavior: The parameter 'value' cannot be null");
        }
        this._setSelectionBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setSelectionBehavior(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    @Override
    public String getUpperBound() {
        // The upper bound is handled as text, not as a number. No parsing or range check happens
        // on either the read or the write path.
        byte[] ba = this._getUpperBound(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        return new String(ba, CharsetUtils.modelCharset);
    }

    private native byte[] _getUpperBound(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setUpperBound(String value) {
        if (value == null) {
            // Null is rejected; any non-null string, including one that is not numeric, is encoded
            // and passed on unchanged.
            throw new NullPointerException("setUpperBound: The parameter 'value' cannot be null");
        }
        this._setUpperBound(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setUpperBound(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    @Override
    public IGeneralClass getType() {
        // The native side builds and returns the referenced classifier object; it is not cached
        // here.
        return this._getType(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IGeneralClass _getType(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setType(IGeneralClass value) {
        // Null is not rejected. It is sent as metaclass id 0 with zero hid and lid.
        if (value == null) {
            this._setType(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0L, 0L);
        } else {
            // Only the classifier's identity triple is passed; the native side resolves it to the
            // stored reference.
            this._setType(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setType(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public IState getInState() {
        // Each read goes to the native layer, so changes made elsewhere in the session are seen at
        // once.
        return this._getInState(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IState _getInState(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setInState(IState value) {
        // Same null handling as setType: a zero triple in place of an exception.
        if (value == null) {
            this._setInState(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0L, 0L);
        } else {
            this._setInState(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setInState(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public IInstance getRepresented() {
        return this._getRepresented(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IInstance _getRepresented(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setRepresented(IInstance value) {
        // Null becomes a zero metaclass id and zero identifiers; otherwise the instance's identity
        // triple is sent.
        if (value == null) {
            this._setRepresented(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0L, 0L);
        } else {
            this._setRepresented(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setRepresented(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public IAttribute getRepresentedAttribute() {
        // Fetched natively; this is a separate reference from getRepresented and
        // getRepresentedRole.
        return this._getRepresentedAttribute(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IAttribute _getRepresentedAttribute(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setRepresentedAttribute(IAttribute value) {
        // Null handling matches the other reference setters, sending zeros rather than throwing.
        if (value == null) {
            this._setRepresentedAttribute(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0L, 0L);
        } else {
            this._setRepresentedAttribute(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setRepresentedAttribute(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public IAssociationEnd getRepresentedRole() {
        return this._getRepresentedRole(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IAssociationEnd _getRepresentedRole(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setRepresentedRole(IAssociationEnd value) {
        // Null is sent as a zero triple; a non-null association end is identified only by its
        // metaclass id and hid/lid.
        if (value == null) {
            this._setRepresentedRole(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0L, 0L);
        } else {
            this._setRepresentedRole(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setRepresentedRole(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public IBehaviorParameter getRepresentedRealParameter() {
        // Returns the represented behaviour parameter as built by the native side, with no
        // Java-side checks.
        return this._getRepresentedRealParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IBehaviorParameter _getRepresentedRealParameter(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setRepresentedRealParameter(IBehaviorParameter value) {
        // Follows the same pattern as the other reference setters: zero triple for null, identity
        // triple otherwise.
        if (value == null) {
            this._setRepresentedRealParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0L, 0L);
        } else {
            this._setRepresentedRealParameter(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setRepresentedRealParameter(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);
}
