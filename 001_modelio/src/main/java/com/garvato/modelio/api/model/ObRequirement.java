package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * This class is a proxy to the "Requirement" element of an existing project within Modelio.
 * <p>The properties of the requirement are accessed with {@link #getProperties} and {@link #setProperties}.
 * All accesses are delegated to native methods.
 */
@UMLMetaclassName("Requirement")
public class ObRequirement extends ObRequirementElement implements IRequirement {
    /**
     * Must equal getMetaclassId's literal. Inherited ObRequirementElement methods call
     * getMetaclassId virtually, so on this class they send this id, not the parent's.
     */
    static final int _MetaclassId = 131;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId() {
        return 131;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName() {
        return "Requirement";
    }

    /**
     * Serialization Id.
     */
    private static final long serialVersionUID = 8956103654885070140L;

    /**
     * Constructor of the ObRequirement class.
     * 
     * @param sessionId
     * a session identifier
     * @param hid
     * a valid model element Id
     * @param lid
     * a valid model element Id.
     */
    ObRequirement(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Overrides the parent's dispatch, so visitors reach visitRequirement rather than
        // visitRequirementElement.
        return v.visitRequirement(this);
    }

    /**
     * A set of properties defined for a requirement
     * 
     * @return a IPropertyValueSet
     */
    public IPropertyValueSet getProperties() {
        return _getProperties(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IPropertyValueSet _getProperties(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * A set of properties defined for a requirement
     * 
     * @param element
     * an IPropertyValueSet, or null to clear the association
     */
    public void setProperties(IPropertyValueSet element) {
        // Null clears the property set: zero is sent for the target's metaclass id and both ids
        // instead of dereferencing the argument.
        if (element == null) {
            _setProperties(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setProperties(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setProperties(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);
}
