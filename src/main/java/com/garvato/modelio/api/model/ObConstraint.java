/*
 * Exposes a constraint of the model through a session id and two long identifiers, with every read
 * or write sent to a private native method. Three text properties (base class, body and language)
 * cross the native boundary as byte arrays: getters decode them and setters encode them with
 * CharsetUtils.modelCharset, so the two directions use the same charset. None of the text setters
 * accepts null. The constrained elements form a collection that can be extended, shrunk, counted
 * and listed, with optional filtering by a model-element type looked up in ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("Constraint")
public class ObConstraint extends ObModelElement implements IConstraint {
    private static final long serialVersionUID = -3322954886532504422L;

    /** Metaclass id for IConstraint. */
    final static int _MetaclassId = 3;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "Constraint";
    }

    /**
     * Ctor
     * 
     * @param sid
     *            session
     * @param hid
     *            h id
     * @param lid
     *            l id
     */
    ObConstraint(int sid, long hid, long lid) {
        // Package-private constructor; it forwards the session id and identifiers to the
        // superclass.
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch to the visitor's constraint method, returning its result.
        return visitor.visitConstraint(this);
    }

    /** {@inheritDoc} */
    @Override
    public String getBaseClass() {
        byte[] bytes = _getBaseClass(_sessionId, this.getMetaclassId(), _hid, _lid);
        // Decodes the native bytes with the model charset; for example, a stored text written by
        // setBaseClass comes back identical because the same charset encodes it.
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getBaseClass(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setBaseClass(String value) {
        if (value == null) {
            // Null is rejected before encoding, because value.getBytes would otherwise fail, and
            // so the native side always receives an array.
            throw new NullPointerException("setBaseClass: The parameter 'value' cannot be null");
        }
        _setBaseClass(_sessionId, this.getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setBaseClass(int sessionId, int objMClassId, long hid, long lid, byte[] value);

    /** {@inheritDoc} */
    @Override
    public String getBody() {
        byte[] bytes = _getBody(_sessionId, this.getMetaclassId(), _hid, _lid);
        // The body uses the same byte-array and model-charset conversion as the base class.
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getBody(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setBody(String value) {
        if (value == null) {
            throw new NullPointerException("setBody: The parameter 'value' cannot be null");
        }
        // Encodes with modelCharset so that getBody decodes the text correctly.
        _setBody(_sessionId, this.getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setBody(int sessionId, int objMClassId, long hid, long lid, byte[] value);

    /** {@inheritDoc} */
    @Override
    public String getLanguage() {
        byte[] bytes = _getLanguage(_sessionId, this.getMetaclassId(), _hid, _lid);
        // The language text also crosses the native boundary as bytes in the model charset.
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getLanguage(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setLanguage(String value) {
        if (value == null) {
            throw new NullPointerException("setLanguage: The parameter 'value' cannot be null");
        }
        _setLanguage(_sessionId, this.getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setLanguage(int sessionId, int objMClassId, long hid, long lid, byte[] value);

    /** {@inheritDoc} */
    @Override
    public void addConstrainedElement(IModelElement element) {
        if (element == null) {
            throw new NullPointerException("addConstrainedElement: The 'element' parameter cannot be null.");
        }
        // The added element is identified to the native side by its own metaclass id, hid and lid,
        // read from the argument.
        _addConstrainedElement(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addConstrainedElement(int sessionId, int objMClassId, long hid, long lid, int iModelElementMClassId, long iModelElementhid,
            long iModelElementlid);

    /** {@inheritDoc} */
    @Override
    public int cardConstrainedElement() {
        return _cardConstrainedElement(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _cardConstrainedElement(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public int cardConstrainedElement(Class<? extends IModelElement> elementType) {
        int metaClassId = 0;
        try {
            // The filter type is turned into a metaclass id; any failure in the lookup becomes
            // IllegalArgumentException with the cause attached.
            metaClassId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredConstrainedElement(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId);
    }

    private native int _cardFilteredConstrainedElement(int sessionId, int objMClassId, long hid, long lid, int iModelElementMClassId);

    /** {@inheritDoc} */
    @Override
    public ObList<IModelElement> getConstrainedElement() {
        // The array from native code is wrapped by Arrays.asList, a fixed-size view, and then
        // given to ObList.
        return new ObList<IModelElement>(Arrays.asList(_getConstrainedElement(_sessionId, this.getMetaclassId(), _hid, _lid)));
    }

    private native IModelElement[] _getConstrainedElement(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IModelElement> ObList<T> getConstrainedElement(Class<T> elementType) {
        int metaClassId = 0;
        try {
            metaClassId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // With T erased, the cast checks only IModelElement[] at run time; the element type relies
        // on the native filter by metaClassId.
        return new ObList<T>((T[]) _getFilteredConstrainedElement(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId));
    }

    private native IModelElement[] _getFilteredConstrainedElement(int sessionId, int objMClassId, long hid, long lid, int iModelElementMClassId);

    /** {@inheritDoc} */
    @Override
    public void removeConstrainedElement(IModelElement element) {
        if (element == null) {
            throw new NullPointerException("removeConstrainedElement: The parameter 'element' cannot be null");
        }
        // Removal identifies the element by the same three values used when adding it.
        _removeConstrainedElement(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeConstrainedElement(int sessionId, int objMClassId, long hid, long lid, int iModelElementMClassId, long iModelElementhid,
            long iModelElementlid);

}
