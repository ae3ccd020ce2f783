package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An EnumerationLiteral represents a specific value of an enumeration.
 * 
 * @dependency - valuated - Enumeration
 */
@UMLMetaclassName("EnumerationLiteral")
public class ObEnumerationLiteral extends ObModelElement implements IEnumerationLiteral {

    /**
     * Metaclass id of EnumerationLiteral, sent as srcMetaclassId on every native call in this
     * class.
     */
    static final int _MetaclassId = 61;
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 8296652173667127320L;

    @Override
    public int getMetaclassId() {
        return ObEnumerationLiteral._MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "EnumerationLiteral";
    }

    // This constructor should never be called. Use ObMetaclassCache instead
    ObEnumerationLiteral(int p_sessionId, long p_hid, long p_lid) {
        super(p_sessionId, p_hid, p_lid);
    }

    /**
     * Accept an IMetamodelVisitor visit.
     * 
     * @param visitor is the visitor to accept.
     * @return the object returned by the visitor, null when the visitor returns
     *         nothing.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitEnumerationLiteral(this);
    }

    /**
     * The enumeration that owns this EnumerationLiteral. <b>Related
     * Metamodel:</b> Enumeration.value.
     * 
     * @return the Enumeration or null.
     */
    @Override
    public IEnumeration getValuated() {
        // Reads the Enumeration.value association from the literal's end. The result comes
        // straight from the native side.
        return this._getValuated(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IEnumeration _getValuated(int sessionId, int srcMetaclassId, long srcHid, long srcLid);

    /**
     * Set the 'enumeration' parameter to the Enumeration that owns this
     * EnumerationLiteral. <b>Related Metamodel:</b> Enumeration.value.
     * 
     * @param element the Enumeration.
     * @throws NullPointerException if element is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void setValuated(final IEnumeration element) {
        // The owning association is [1..1], so null is refused. This setter can move a literal to
        // another Enumeration but cannot detach it.
        if (element == null) {
            throw new NullPointerException("setValuated: Due to the [1..1] association multiplicity,"
                    + " the 'element' parameter cannot be null.");

        }
        // The owner is sent as its metaclass id, hid and lid, never as the Java reference.
        this._setValuated(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    private native void _setValuated(int sessionId, int srcMetaclassId, long srcHid, long srcLid, int dstMetaclassId,
            long dstHid, long dstLid);

}
