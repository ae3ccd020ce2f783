/*
 * Represents one connector of the model as a Java object that holds only a session id and two long
 * identifiers, and hands every property access to a private native method. Each public method
 * passes _sessionId, the result of getMetaclassId(), _hid and _lid so the native side can find the
 * element. An object argument travels the same way, as its own metaclass id, hid and lid. The
 * represented feature is a single reference that may be cleared. Representations form a collection
 * with add, remove, count and read operations, and the count and read can be filtered by a binding
 * type.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("Connector")
public class ObConnector extends ObLink implements IConnector {
    private static final long serialVersionUID = 7656749172376120942L;

    /** Metaclass id for IConnector. */
    final static int _MetaclassId = 55;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "Connector";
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
    ObConnector(int sid, long hid, long lid) {
        // Package-private, so only code in this package can create the wrapper; the three values
        // go to the superclass unchanged.
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: selects the visitor's connector-specific method and returns its result
        // as is.
        return visitor.visitConnector(this);
    }

    /** {@inheritDoc} */
    @Override
    public IModelElement getRepresentedFeature() {
        // Calls this.getMetaclassId() rather than reading the field, so a subclass that overrides
        // it sends its own id.
        return _getRepresentedFeature(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getRepresentedFeature(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setRepresentedFeature(IModelElement value) {
        if (value == null) {
            // Null is not rejected here; it is sent as zeros in the place of the metaclass id and
            // the two identifiers. By contrast, addRepresentation and removeRepresentation throw
            // on null.
            _setRepresentedFeature(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setRepresentedFeature(_sessionId, this.getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setRepresentedFeature(int sessionId, int objMClassId, long hid, long lid, int iBindingMClassId, long iBindinghid, long iBindinglid);

    /** {@inheritDoc} */
    @Override
    public void addRepresentation(IBinding element) {
        if (element == null) {
            throw new NullPointerException("addRepresentation: The 'element' parameter cannot be null.");
        }
        _addRepresentation(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRepresentation(int sessionId, int objMClassId, long hid, long lid, int iBindingMClassId, long iBindinghid, long iBindinglid);

    /** {@inheritDoc} */
    @Override
    public int cardRepresentation() {
        return _cardRepresentation(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _cardRepresentation(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public int cardRepresentation(Class<? extends IBinding> elementType) {
        int metaClassId = 0;
        try {
            // Any exception from the type lookup, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original as its cause, so the native count never
            // runs with the initial 0.
            metaClassId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentation(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId);
    }

    private native int _cardFilteredRepresentation(int sessionId, int objMClassId, long hid, long lid, int iBindingMClassId);

    /** {@inheritDoc} */
    @Override
    public ObList<IBinding> getRepresentation() {
        // Arrays.asList wraps the returned array as a fixed-size list view, which is then handed
        // to ObList.
        return new ObList<IBinding>(Arrays.asList(_getRepresentation(_sessionId, this.getMetaclassId(), _hid, _lid)));
    }

    private native IBinding[] _getRepresentation(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBinding> ObList<T> getRepresentation(Class<T> elementType) {
        int metaClassId = 0;
        try {
            metaClassId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Because T is erased, this cast is checked only against IBinding[] at run time; the
        // element type depends on the native side filtering by metaClassId.
        return new ObList<T>((T[]) _getFilteredRepresentation(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId));
    }

    private native IBinding[] _getFilteredRepresentation(int sessionId, int objMClassId, long hid, long lid, int iBindingMClassId);

    /** {@inheritDoc} */
    @Override
    public void removeRepresentation(IBinding element) {
        if (element == null) {
            throw new NullPointerException("removeRepresentation: The parameter 'element' cannot be null");
        }
        _removeRepresentation(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRepresentation(int sessionId, int objMClassId, long hid, long lid, int iBindingMClassId, long iBindinghid, long iBindinglid);

}
