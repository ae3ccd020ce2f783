package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Abstract, so only subclasses such as ObRequirement and ObRequirementContainer are instantiated.
 * Every native call here sends the id that the subclass returns from getMetaclassId().
 */
@UMLMetaclassName("RequirementElement")
public abstract class ObRequirementElement extends ObModelElement implements IRequirementElement {

    /**
     * Hidden by each subclass's own field. It is reached only through this class's
     * getMetaclassId(), which the subclasses override.
     */
    static final int _MetaclassId = 96;

    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName()
    {
        return "RequirementElement";
    }

    /** Internal constructor */
    ObRequirementElement(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor, using the standard double-dispatch mechanism.
     * Invokes the {@code visitRequirementElement(this)} upcall.
     * @param visitor a metamodel visitor (not null)
     * @return the value computed by the metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitRequirementElement(this);
    }

    /**
     * Gets the ''Text'' attribute value.
     * @return the ''Text'' attribute value.
     */
    @Override
    public String getText() {
        // The text crosses the native boundary as bytes. It must be decoded with the same charset
        // setText encodes with, or non-ASCII text comes back garbled.
        byte[] bytes = _getText(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getText(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Sets the ''Text'' attribute value.
     * @param v the ''Text'' attribute value to set (not null)
     * @postcondition The ''Text'' attribute of {@code this} Requirement Element is set to 'v'
     * @precondition The 'v' parameter cannot be null
     */
    @Override
    public void setText(final String v) {
        // Text is mandatory: null throws before any encoding or native call.
        if (v == null) {
            throw new NullPointerException("setText: The parameter 'value' cannot be null");
        }
        // Encoded with CharsetUtils.modelCharset to match the decoding in getText.
        _setText(_sessionId, getMetaclassId(), _hid, _lid, v.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setText(int anSID, int elementMetaclassId, long elementHID, long elementLID, byte[] text);

    /**
     * Gets the 'owner' associated {@code IRequirementContainer}.
     * @return the associated {@code IRequirementContainer}.
     */
    @Override
    public IRequirementContainer getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IRequirementContainer _getOwner(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the 'owner' associated {@code IRequirementContainer}.
     * @param element the associated {@code IRequirementContainer} to set (may be null)
     */
    @Override
    public void setOwner(final IRequirementContainer element) {
        // A null owner is sent as a zero metaclass id and zero identifiers instead of being
        // rejected.
        if (element != null) {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
    }

    private native void _setOwner(int anSID, int elementMetaclassId, long elementHID, long elementLID,
                                  int nmcId, long hid, long lid);

    private static final long serialVersionUID = 2716369611191177041L;

}
