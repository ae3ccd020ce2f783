package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The class represents the UML PropertyValue metaclass.
 */
@UMLMetaclassName("PropertyValue")
public class ObPropertyValue extends ObElement implements IPropertyValue {
    /**
     * The UML metaclass ID.
     */
    static final int _MetaclassId = 92;

    /**
     * Returns the metaclass ID of the Modelio metamodel concept corresponding to this class.
     * 
     * @return The UML metaclass ID.
     * 
     */
@Override
	public int getMetaclassId() {
        // Sent as the metaclass part of this object's identity (92) in every native call of this
        // class.
        return _MetaclassId;
    }

    /**
     * Returns the name of the UML metaclass corresponding to this class.
     * 
     * @return The UML metaclass name.
     * 
     */
    @Override
	public String getMetaclassName() {
        return "PropertyValue";
    }

    /**
     * Fixed serialization version; a stream written under another value will not deserialize into
     * this class.
     */
    private static final long serialVersionUID = -7770979668421342657L;

    /**
     * Java constructor. Specifies the Modelio session ID and identifier.
     * 
     * @param sessionId
     *            C++ session identifier
     * @param hid
     *            C++ object identifier's high part
     * @param lid
     *            C++ object identifier's low part
     * 
     */
    ObPropertyValue(final int sessionId, final long hid, final long lid) {
        // Package-private; unlike the set and type wrappers, this class extends ObElement rather
        // than ObModelElement.
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     * 
     * @param visitor
     *            the visitor
     * @return The return value
     * 
     */
@Override
	public Object accept(final IMetamodelVisitor visitor) {
        // Double dispatch: selects the visitor's PropertyValue case and returns its result
        // unchanged.
        return visitor.visitPropertyValue(this);
    }

    /**
     * Gets the value of the property.
     * 
     * @return The getted value.
     */
    public String getValue() {
        byte[] bytearray = _getValue(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same charset that setValue encodes with, so text round-trips as long as
        // every character is encodable in CharsetUtils.modelCharset.
        return new String(bytearray, CharsetUtils.modelCharset);
    }

    private native byte[] _getValue(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Sets the value of the property.
     * 
     * @param value
     *            The value to set.
     */
    public void setValue(final String value) {
        // Null is refused before encoding, so the native side always receives an array.
        if (value == null) {
            throw new NullPointerException("setValue: The parameter 'value' cannot be null");
        }
        // String.getBytes(Charset) replaces characters the charset cannot encode instead of
        // throwing, so such characters come back from getValue as the replacement, not as written.
        _setValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setValue(final int sessionId, final int metaclassId, final long hid, final long lid,
            final byte[] value);

    /**
     * Gets the element linked by the Owner association.
     * 
     * @return The getted element.
     */
    public IPropertyValueSet getOwner() {
        // Returns the native result without a null check.
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPropertyValueSet _getOwner(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Links an entity by the Owner association.
     * <pre>
     * This method is constrained by the following rules:
     *     - Due to the [1..1] multiplicity, the <code>element</code> parameter cannot be null.
     * </pre>
     * 
     * @param element
     *            The element to link.
     */
    public void setOwner(final IPropertyValueSet element) {
        if (element == null) {
            throw new NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setOwner(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Gets the element linked by the Key association.
     * 
     * @return The getted element.
     */
    public IProperty getKey() {
        // Key names the IProperty this value is for; it is returned without a null check.
        return _getKey(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IProperty _getKey(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Links an entity by the Key association.
     * <pre>
     * This method is constrained by the following rules:
     *     - Due to the [1..1] multiplicity, the <code>element</code> parameter cannot be null.
     * </pre>
     * 
     * @param element
     *            The element to link.
     */
    public void setKey(final IProperty element) {
        if (element == null) {
            throw new NullPointerException("setKey: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // Re-points the single Key link; the null check above enforces the [1..1] rule.
        _setKey(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setKey(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);
}
