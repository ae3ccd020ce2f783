package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of {@link IDependency} interface that delegates its calls to Modelio proxy with JNI.
 * 
 */
@UMLMetaclassName("Dependency")
public class ObDependency extends ObModelElement implements IDependency {

    /**
     * Sent to every native call through getMetaclassId(), alongside the session id and the hid/lid
     * pair that identify this element.
     */
    static final int _MetaclassId = 1;

    /** Serialization UID **/
    private static final long serialVersionUID = -4660469203667718172L;

    /** {@inheritDoc} **/
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /** {@inheritDoc} **/
    @Override
    public String getMetaclassName() {
        return "Dependency";
    }

    ObDependency(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitDependency(this);
    }

    //============================================================
    // Attributes
    //============================================================

    /**
     * Get the 'dependsOnId' attribute.
     * 
     * @return the attribute value decoded with the model charset.
     */
    public String getDependsOnId() {
        // The native side hands back raw bytes. They are decoded with the same model charset that
        // setDependsOnId encodes with, so both must change together.
        return new String (_getDependsOnId(_sessionId, getMetaclassId(), _hid, _lid), CharsetUtils.modelCharset);
    }

    private native byte[] _getDependsOnId(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the 'dependsOnId' attribute.
     * 
     * @param value
     *            the new value, cannot be null.
     */
    public void setDependsOnId(final String value) {
        // value.getBytes would throw on null anyway. Checking first gives a message naming the
        // setter and keeps null away from the native call.
        if (value == null) {
            throw new NullPointerException("setDependsOnId: The parameter 'value' cannot be null");
        }
        _setDependsOnId(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setDependsOnId(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    /**
     * Get the 'dependsOnName' attribute.
     * 
     * @return the attribute value decoded with the model charset.
     */
    public String getDependsOnName() {
        // Same byte decoding as getDependsOnId, paired with the encoding in setDependsOnName.
        return new String (_getDependsOnName(_sessionId, getMetaclassId(), _hid, _lid), CharsetUtils.modelCharset);
    }

    private native byte[] _getDependsOnName(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the 'dependsOnName' attribute.
     * 
     * @param value
     *            the new value, cannot be null.
     */
    public void setDependsOnName(final String value) {
        if (value == null) {
            throw new NullPointerException("setDependsOnName: The parameter 'value' cannot be null");
        }
        _setDependsOnName(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setDependsOnName(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    //============================================================
    // Relations
    //============================================================

    /**
     * Get the 'impacted' role of this association relationship.
     * 
     * @return the element referenced by the relationship,null if the relation is broken.
     */
    public IModelElement getImpacted() {
        return _getImpacted(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getImpacted(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Affect the IModelElement element to the 'impacted' role of this relation.
     * 
     * @param element
     *            The element to be referenced by the relation, cannot be null.
     * @throws NullPointerException
     *             if <b>element</b> is null as the role cannot be set to null.
     */
    public void setImpacted(final IModelElement element) {
        // This role is [1..1], so null is refused instead of being sent as the (0, 0, 0) triple
        // that setDependsOn uses to cancel its role.
        if (element == null) {
            throw new NullPointerException("setImpacted: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // The target crosses JNI as its metaclass id, hid and lid, never as an object reference.
        _setImpacted(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setImpacted(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Get the 'dependsOn' role of the dependency.
     * 
     * @return the element affected by this role, may be null.
     */
    public IModelElement getDependsOn() {
        // Unlike getImpacted, a null result here is a normal state, not a broken relation.
        return _getDependsOn(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getDependsOn(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the IModelElement referenced by the 'dependsOn' role of the dependency.
     * 
     * @param element
     *            the element to reference, null if you want to cancel the dependence.
     */
    public void setDependsOn(final IModelElement element) {
        // Null is not dereferenced. It is sent as metaclass id 0 with hid and lid 0, which per the
        // doc above cancels the dependence.
        if (element == null) {
            _setDependsOn(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setDependsOn(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setDependsOn(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);
}
