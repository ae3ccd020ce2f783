package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * This class is a proxy to the "RequirementElement" element of an existing project within Modelio.
 * <p>The RequirementElement model element is a generalization for textual specification elements. Its text is accessed with {@link #getText} and {@link #setText}, its owner with {@link #getOwner} and {@link #setOwner}.
 * All accesses are delegated to native methods.
 */
@UMLMetaclassName("RequirementElement")
public abstract class ObRequirementElement extends ObModelElement implements IRequirementElement {
    /**
     * The class is abstract, and its subclasses override getMetaclassId, so the native calls made
     * here send the subclass's id, not this one.
     */
    static final int _MetaclassId = 75;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId() {
        return 75;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName() {
        return "RequirementElement";
    }

    /**
     * Serialization Id.
     */
    private static final long serialVersionUID = 2716369611191177041L;

    /**
     * Constructor of the ObRequirementElement class.
     * 
     * @param sessionId
     * a session identifier
     * @param hid
     * a valid model element Id
     * @param lid
     * a valid model element Id.
     */
    ObRequirementElement(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitRequirementElement(this);
    }

    /**
     * The text of the textual specification element
     * 
     * @return a String
     */
    public String getText() {
        // Text crosses the native boundary as bytes in CharsetUtils.modelCharset, the same charset
        // setText encodes with, so text round-trips. A null native result makes this String
        // constructor throw NullPointerException.
        byte[] value = _getText(_sessionId, this.getMetaclassId(), this._hid, this._lid);
        return new String(value, CharsetUtils.modelCharset);
    }

    private native byte[] _getText(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * The text of the textual specification element
     * 
     * @param value
     * a non-null String
     */
    public void setText(String value) {
        // Null is refused, but an empty string is accepted and sent as an empty byte array.
        if (value == null) {
            throw new NullPointerException("setText: The parameter 'value' cannot be null");
        }
        _setText(_sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setText(final int sessionId, final int metaclassId, final long hid, final long lid, final byte[] value);

    /**
     * owner
     * 
     * @return a IRequirementContainer
     */
    public IRequirementContainer getOwner() {
        return _getOwner(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IRequirementContainer _getOwner(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * owner
     * 
     * @param element
     * an IRequirementContainer, or null to clear the association
     */
    public void setOwner(IRequirementContainer element) {
        // Null clears the owner by sending zero for the target's metaclass id and both ids.
        if (element == null) {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setOwner(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);
}
