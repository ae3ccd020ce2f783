package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The annotation and getMetaclassName carry the same name, so a rename has to change both.
 */
@UMLMetaclassName("Requirement")
public class ObRequirement extends ObRequirementElement implements IRequirement {

    /**
     * Hides the field of the same name in ObRequirementElement. The inherited native calls still
     * send this id because they call getMetaclassId(), which this class overrides.
     */
    static final int _MetaclassId = 94;

    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName()
    {
        return "Requirement";
    }

    /** Internal constructor */
    ObRequirement(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor, using the standard double-dispatch mechanism.
     * Invokes the {@code visitRequirement(this)} upcall.
     * @param visitor a metamodel visitor (not null)
     * @return the value computed by the metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitRequirement(this);
    }

    /**
     * Gets the &quot;properties&quot; associated {@code IPropertyValueSet}.
     * @return the associated {@code IPropertyValueSet}.
     */
    @Override
    public IPropertyValueSet getProperties() {
        return _getProperties(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPropertyValueSet _getProperties(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the &quot;properties&quot; associated {@code IPropertyValueSet}.
     * @param element the associated {@code IPropertyValueSet} to set (may be null)
     */
    @Override
    public void setProperties(final IPropertyValueSet element) {
        // A null element is sent as a zero metaclass id and zero identifiers instead of being
        // rejected, so this association is optional.
        if (element != null) {
            _setProperties(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            _setProperties(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
    }

    private native void _setProperties(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    private static final long serialVersionUID = 8956103654885070140L;

}
