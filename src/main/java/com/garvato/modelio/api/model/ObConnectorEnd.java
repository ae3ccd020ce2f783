/*
 * Gives one connector end of the model a Java face: the object keeps a session id and two long
 * identifiers, and each getter, setter and collection operation calls a matching private native
 * method with them. getMetaclassId() supplies the class id passed alongside, and element arguments
 * are flattened into their metaclass id, hid and lid. The represented feature can be set or
 * cleared. The representation bindings can be added, removed, counted or listed, with or without a
 * type filter resolved through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("ConnectorEnd")
public class ObConnectorEnd extends ObLinkEnd implements IConnectorEnd {
    private static final long serialVersionUID = -7143357769456186068L;
    /** Metaclass id for IConnectorEnd. */
    final static int _MetaclassId = 56;

    /** {@inheritDoc} */
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /** {@inheritDoc} */
    @Override
    public String getMetaclassName() {
        return "ConnectorEnd";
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
    ObConnectorEnd(int sid, long hid, long lid) {
        // Only code in the same package can construct this; the session id and identifiers are
        // passed straight to the superclass.
        super(sid, hid, lid);
    }

    /** {@inheritDoc} */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Routes to the visitor's connector-end method and hands back its return value.
        return visitor.visitConnectorEnd(this);
    }

    /** {@inheritDoc} */
    @Override
    public IModelElement getRepresentedFeature() {
        return _getRepresentedFeature(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getRepresentedFeature(int sessionId, int objMClassId, long hid, long lid);

    /** {@inheritDoc} */
    @Override
    public void setRepresentedFeature(IModelElement value) {
        if (value == null) {
            // A null feature is forwarded as zeros for its metaclass id and identifiers instead of
            // raising an exception.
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
            // Collection operations need a real binding, since its metaclass id and identifiers
            // are read before the native call.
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
            // Whatever the cache lookup throws is wrapped in IllegalArgumentException; the 0
            // assigned above is never used when the lookup fails.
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
        // The native array is wrapped with Arrays.asList, a fixed-size view, before ObList is
        // built from it.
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
        // The unchecked cast is checked only as IBinding[] at run time, so the elements are typed
        // as T on the strength of the native filter by metaClassId.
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
