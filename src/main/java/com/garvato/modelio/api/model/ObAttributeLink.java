package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * This class implements the UML standard metaclass 'AttributeLink'.
 * <p>
 * This element is a specific instance of an attribute.
 */
@UMLMetaclassName("AttributeLink")
public class ObAttributeLink extends ObModelElement implements IAttributeLink {
    // RefMetaclass id
    /*package*/ static final int _MetaclassId = 46;

    /**
     * Part of the serialized form. Changing it breaks deserialization of instances stored earlier.
     */
    private static final long serialVersionUID = 929474552919488419L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "AttributeLink";
    }

    /**
     * Creates an IAttributeLink and initializes its managed RefObject.
     */
    /*package*/ObAttributeLink(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Dispatches to visitAttributeLink and returns the visitor's result as is.
        return visitor.visitAttributeLink(this);
    }

    /**
     * Gets the value of the 'value' feature.<p>
     * 
     * This attribute references the element's value.
     *
     * @return the attribute value
     */
    public String getValue() {
        byte[] value = _getValue(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the model charset that setValue encodes with, so both must change together.
        return new String(value, CharsetUtils.modelCharset);
    }
    private native byte[] _getValue(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the value of the 'value' feature.
     * @param value The new value.
     */
    public void setValue(String value) {
        if (value == null) {
            throw new NullPointerException("setValue: The parameter 'value' cannot be null");
        }
        _setValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setValue(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    /**
     * Gets the 'IAttribute' element linked by the 'base' relation to this one.
     *
     * @return The linked element or <code>null</code> if none.
     */
    public IAttribute getBase() {
        // Null when no attribute is linked.
        return _getBase(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IAttribute _getBase(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the element for the 'base' relation.<p>
     * 
     * This relation may be set to <code>null</code> to remove current element.
     *
     * @param element The linked element or <code>null</code> to remove current element.
     */
    public void setBase(IAttribute element) {
        if (element == null) {
            // Unlike 'attributed', the 'base' relation may be cleared. Null is sent as a zero
            // metaclass id and zero element ids.
            _setBase(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
        else {
            _setBase(_sessionId, getMetaclassId(), _hid, _lid,
                     element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }
    private native void _setBase(int sessionId, int metaclassId, long hid, long lid,
                                 int element_metaclassId, long element_hid, long element_lid);

    /**
     * Gets the 'IInstance' element linked by the 'attributed' relation to this one.
     *
     * @return The linked element or <code>null</code> if none.
     */
    public IInstance getAttributed() {
        return _getAttributed(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IInstance _getAttributed(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the element for the 'attributed' relation.<p>
     * 
     * This relation must not be set to <code>null</code>.
     *
     * @param element The linked element (must not be null).
     */
    public void setAttributed(IInstance element) {
        if (element == null) {
            // The 'attributed' end is [1..1], so there is no clearing form. A null is refused
            // before any native call, which leaves the existing link unchanged.
            throw new NullPointerException("setAttributed: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setAttributed(_sessionId, getMetaclassId(), _hid, _lid,
                       element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setAttributed(int sessionId, int metaclassId, long hid, long lid,
                                       int element_metaclassId, long element_hid, long element_lid);

}
