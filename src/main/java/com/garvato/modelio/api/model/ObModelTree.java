/*
 * Abstract base for model elements that sit in an owner/owned tree; each accessor forwards the
 * session ID, this object's metaclass ID and its high/low ID pair to a private native method.
 * Other elements are linked by passing their metaclass ID and ID pair, child lists come back as
 * arrays wrapped in ObList, and filtered queries first map a Java interface to a metaclass ID
 * through ObMetaclassCache. Both directions of the relation, owned elements and owner, are exposed
 * here.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Abstract model class for the metaclass ModelTree. Handles the owner/owned hierarchy of model elements.
 */
@UMLMetaclassName(value = "ModelTree")
public abstract class ObModelTree extends ObModelElement implements IModelTree {
    /**
     * The unique metaclass identification number.
     */
    static final int _MetaclassId = 27;
    private static final long serialVersionUID = 116981089537527771L;

    /**
     * Retrieve the metaclass ID of this object.
     */
    @Override
    public int getMetaclassId() {
        // Native calls take their metaId from getMetaclassId(), so a subclass that overrides it
        // sends its own ID instead of 27.
        return _MetaclassId;
    }

    /**
     * Retrieve the metaclass name of this object.
     */
    @Override
    public String getMetaclassName() {
        return "ModelTree";
    }

    /**
     * Instantiate an ObModelTree.
     *
     * @param session The Modelio session ID.
     * @param hid   The High ID of the instantiated element model.
     * @param lid   The Low ID of the instantiated element model.
     */
    ObModelTree(final int session, final long hid, final long lid) {
        // The class is abstract, so this constructor runs only through subclass constructors in
        // this package.
        super(session, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitModelTree(this);
    }

    @Override
    public void addOwnedElement(final IModelTree elt) {
        if (elt == null) {
            // Null children are rejected before the native call, whereas setOwner accepts null.
            throw new NullPointerException("addOwnedElement: The 'element' parameter cannot be null.");
        }
        _addOwnedElement(_sessionId, getMetaclassId(), _hid, _lid, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _addOwnedElement(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public int cardOwnedElement() {
        return _cardOwnedElement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedElement(int sessionId, int metaId, long hid, long lid);

    @Override
    public int cardOwnedElement(final Class<? extends IModelTree> filter) {
        int filterMetaclassId;
        try {
            // Any exception from mapping the filter class is rethrown as IllegalArgumentException
            // with the original as its cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOwnedElement(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredOwnedElement(int sessionId, int metaId, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IModelTree> getOwnedElement() {
        // An empty native array yields an empty ObList; each call builds a new list.
        return new ObList<IModelTree>(Arrays.asList(_getOwnedElement(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IModelTree[] _getOwnedElement(int sessionId, int metaId, long hid, long lid);

    @Override
    public <T extends IModelTree> ObList<T> getOwnedElement(final Class<T> filter) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The IElement[] cast selects ObList's array constructor so the result can be typed to the
        // caller's T.
        return new ObList<T>((IElement[]) _getFilteredOwnedElement(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId));
    }

    private native IModelTree[] _getFilteredOwnedElement(int sessionId, int metaId, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeOwnedElement(final IModelTree elt) {
        if (elt == null) {
            throw new NullPointerException("removeOwnedElement: The parameter 'element' cannot be null");
        }
        _removeOwnedElement(_sessionId, getMetaclassId(), _hid, _lid, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _removeOwnedElement(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public IModelTree getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IModelTree _getOwner(int sessionId, int metaId, long hid, long lid);

    @Override
    public void setOwner(final IModelTree value) {
        if (value == null) {
            // A null owner is sent as metaclass ID 0 with zero high and low IDs instead of
            // throwing.
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        } else {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value
                    .getLid());
        }
    }

    private native void _setOwner(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);
}
