package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Wrapper for a PropertyEnumerationLitteral element; its only association, 'owner', goes through
 * native calls.
 */
@UMLMetaclassName("PropertyEnumerationLitteral")
public class ObPropertyEnumerationLitteral extends ObModelElement implements
        com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral {

    /**
     * The value returned by getMetaclassId.
     */
    static final int _MetaclassId = 89;

    private static final long serialVersionUID = 7546094958599528643L;

    /**
     * Returns the metaclass Id associated to this class.</p>
     * 
     * @return the metaclass Id associated to this class.
     */
    @Override
    public int getMetaclassId() {
        // Passed as the metaclassId of every native call here.
        return _MetaclassId;

    }

    /**
     * Returns the metaclass name associated to this class.</p>
     * 
     * @return the metaclass name associated to this class.
     */
    @Override
    public String getMetaclassName() {
        return "PropertyEnumerationLitteral";
    }

    /**
     * Package-private; instances are only built in this package, from a session id and a hid/lid
     * pair.
     */
    ObPropertyEnumerationLitteral(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Returns the result of the call to the eponym visit method of a model element.
     * </p>
     * 
     * @param visitor the visitor to use on the current model element
     * @return the result of the visit
     */
    @Override
    public Object accept(com.garvato.modelio.api.utils.IMetamodelVisitor visitor) {
        return visitor.visitPropertyEnumerationLitteral(this);
    }

    /**
     * Getter on association 'owner'. <li>Role 'owner'. <li>Source role 'litteral'. <li>Target role 'owner'. <li>Multiplicity : 1..1<br> target multiplicity : 0..*<br> source multiplicity 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IPropertyEnumerationLitteral} to its owning {@link IEnumeratedPropertyType}.
     * </p>
     * 
     * @return Association target.
     */
    public IEnumeratedPropertyType getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IEnumeratedPropertyType _getOwner(int sessionId,
            int metaclassId, long hid, long lid);

    /**
     * Setter on association 'owner'. <li>Role 'owner'. <li>Source role 'litteral'. <li>Target role 'owner'. <li>Multiplicity : 1..1<br> target multiplicity : 0..*<br> source multiplicity 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IPropertyEnumerationLitteral} to its owning {@link IEnumeratedPropertyType}.
     * </p>
     * 
     * @param element new Association target.
     */
    public void setOwner(IEnumeratedPropertyType element) {
        // The owner association is 1..1, so null is rejected rather than clearing it.
        if (element == null) {
            throw new java.lang.NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setOwner(int sessionId, int metaclassId, long hid,
            long lid, int elementMetaclassId, long elementHid, long elementLid);

}
