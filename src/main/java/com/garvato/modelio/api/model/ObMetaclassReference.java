/*
 * Bridges a MetaclassReference model element to native code: each model accessor forwards the
 * session ID, this object's metaclass ID and its high/low ID pair to a private native method,
 * which does the actual reading or writing. Strings cross that boundary as byte arrays encoded and
 * decoded with CharsetUtils.modelCharset. Links to other elements are passed as that element's
 * metaclass ID plus its ID pair, and collections come back as arrays wrapped in ObList. Filtered
 * queries first turn the requested Java interface into a metaclass ID through ObMetaclassCache.
 * The class declares no instance fields of its own.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of a MetaclassReference exposing native Modelio services.
 */
@UMLMetaclassName(value = "MetaclassReference")
public class ObMetaclassReference extends ObElement implements IMetaclassReference {
    /**
     * The unique metaclass identification number.
     */
    static final int _MetaclassId = 37;
    private static final long serialVersionUID = 5084124223317366556L;

    /**
     * Retrieve the metaclass ID of this object.
     */
    @Override
    public int getMetaclassId() {
        // Every native call below gets its metaId from getMetaclassId() rather than from the
        // constant, so a subclass that overrides this method changes the ID sent to native code.
        return _MetaclassId;
    }

    /**
     * Retrieve the metaclass name of this object.
     */
    @Override
    public String getMetaclassName() {
        return "MetaclassReference";
    }

    /**
     * Instantiate an ObMetaclassReference.
     *
     * @param session The Modelio session ID.
     * @param hid   The High ID of the instantiated element model.
     * @param lid   The Low ID of the instantiated element model.
     */
    ObMetaclassReference(final int session, final long hid, final long lid) {
        // Package-private, so only code in com.garvato.modelio.api.model can create instances; the
        // native calls below identify this element through the inherited _sessionId, _hid and _lid
        // fields.
        super(session, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's MetaclassReference-specific method is selected here, and
        // whatever it returns is passed back unchanged.
        return visitor.visitMetaclassReference(this);
    }

    @Override
    public String getReferencedClassName() {
        // The bytes are decoded with the same modelCharset that setReferencedClassName uses to
        // encode, so a name that is written and then read back keeps its non-ASCII characters.
        final byte data[] = _getReferencedClassName(_sessionId, getMetaclassId(), _hid, _lid);

        return new String(data, CharsetUtils.modelCharset);
    }

    /**
     * Like every native method in this class, it takes the session, this metaclass ID and this
     * element's ID pair as its first four arguments.
     */
    private native byte[] _getReferencedClassName(int sessionId, int metaId, long hid, long lid);

    @Override
    public void setReferencedClassName(final String value) {
        // Null is rejected before encoding because getBytes needs a string; an empty string is
        // accepted and sent as a zero-length array.
        if (value == null) {
            throw new NullPointerException("setReferencedClassName: The parameter 'value' cannot be null");
        }

        _setReferencedClassName(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setReferencedClassName(int sessionId, int metaId, long hid, long lid, byte [] value);

    @Override
    public IProfile getOwnerProfile() {
        return _getOwnerProfile(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IProfile _getOwnerProfile(int sessionId, int metaId, long hid, long lid);

    @Override
    public void setOwnerProfile(final IProfile value) {
        if (value == null) {
            // A null profile is not rejected as in the collection methods: it is sent as metaclass
            // ID 0 with zero high and low IDs.
            _setOwnerProfile(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        } else {
            // Only the profile's metaclass ID and ID pair reach native code; no Java object
            // reference crosses the boundary.
            _setOwnerProfile(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value
                    .getHid(), value.getLid());
        }
    }

    private native void _setOwnerProfile(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public void addDefinedTagType(final ITagType elt) {
        if (elt == null) {
            // Unlike the single-valued setters, the collection mutators reject null before any
            // native call is made.
            throw new NullPointerException("addDefinedTagType: The 'element' parameter cannot be null.");
        }
        // The tag type is identified by its own metaclass ID and ID pair, in the same
        // three-argument form used by the owner and referenced-class setters.
        _addDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _addDefinedTagType(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public int cardDefinedTagType() {
        return _cardDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDefinedTagType(int sessionId, int metaId, long hid, long lid);

    @Override
    public int cardDefinedTagType(final Class<? extends ITagType> filter) {
        int filterMetaclassId;
        try {
            // The filter interface is mapped to a metaclass ID; any exception from that lookup,
            // checked or not, is rethrown as IllegalArgumentException with the original as its
            // cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Counting happens natively with the filter ID, so no element objects are built in Java
        // just to get the number.
        return _cardFilteredDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredDefinedTagType(int sessionId, int metaId, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<ITagType> getDefinedTagType() {
        // Arrays.asList gives a fixed-size view over the native array, and ObList is built from
        // that view; an empty array yields an empty list.
        return new ObList<ITagType>(Arrays.asList(_getDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ITagType[] _getDefinedTagType(int sessionId, int metaId, long hid, long lid);

    @Override
    public <T extends ITagType> ObList<T> getDefinedTagType(final Class<T> filter) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast selects ObList's IElement[] constructor instead of the List one used by the
        // unfiltered getter, which lets the result carry the caller's element type T.
        return new ObList<T>((IElement[]) _getFilteredDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId));
    }

    private native ITagType[] _getFilteredDefinedTagType(int sessionId, int metaId, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeDefinedTagType(final ITagType elt) {
        if (elt == null) {
            throw new NullPointerException("removeDefinedTagType: The parameter 'element' cannot be null");
        }
        // Removal, like addition, sends only the element's metaclass ID and ID pair to identify
        // which tag type to drop.
        _removeDefinedTagType(_sessionId, getMetaclassId(), _hid, _lid, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _removeDefinedTagType(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public void addDefinedNoteType(final INoteType elt) {
        if (elt == null) {
            // Note types follow the same add, count, get and remove pattern as tag types, with the
            // same null checks and filter handling.
            throw new NullPointerException("addDefinedNoteType: The 'element' parameter cannot be null.");
        }
        _addDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _addDefinedNoteType(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public int cardDefinedNoteType() {
        return _cardDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDefinedNoteType(int sessionId, int metaId, long hid, long lid);

    @Override
    public int cardDefinedNoteType(final Class<? extends INoteType> filter) {
        int filterMetaclassId;
        try {
            // Same lookup and exception wrapping as the tag-type filters: a failure to map the
            // filter class surfaces as IllegalArgumentException.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredDefinedNoteType(int sessionId, int metaId, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<INoteType> getDefinedNoteType() {
        return new ObList<INoteType>(Arrays.asList(_getDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native INoteType[] _getDefinedNoteType(int sessionId, int metaId, long hid, long lid);

    @Override
    public <T extends INoteType> ObList<T> getDefinedNoteType(final Class<T> filter) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((IElement[]) _getFilteredDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId));
    }

    private native INoteType[] _getFilteredDefinedNoteType(int sessionId, int metaId, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeDefinedNoteType(final INoteType elt) {
        if (elt == null) {
            throw new NullPointerException("removeDefinedNoteType: The parameter 'element' cannot be null");
        }
        _removeDefinedNoteType(_sessionId, getMetaclassId(), _hid, _lid, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _removeDefinedNoteType(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public void addDefinedExternDocumentType(final IExternDocumentType elt) {
        if (elt == null) {
            throw new NullPointerException("addDefinedExternDocumentType: The 'element' parameter cannot be null.");
        }
        // Extern document types repeat the pattern again; only the native method names and element
        // interface differ.
        _addDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _addDefinedExternDocumentType(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public int cardDefinedExternDocumentType() {
        return _cardDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDefinedExternDocumentType(int sessionId, int metaId, long hid, long lid);

    @Override
    public int cardDefinedExternDocumentType(final Class<? extends IExternDocumentType> filter) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredDefinedExternDocumentType(int sessionId, int metaId, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<IExternDocumentType> getDefinedExternDocumentType() {
        // Returns a fresh ObList per call, built from whatever array the native side hands back at
        // that moment.
        return new ObList<IExternDocumentType>(Arrays.asList(_getDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IExternDocumentType[] _getDefinedExternDocumentType(int sessionId, int metaId, long hid, long lid);

    @Override
    public <T extends IExternDocumentType> ObList<T> getDefinedExternDocumentType(final Class<T> filter) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Same IElement[] cast as the other filtered getters, so the list is typed to the
        // requested subinterface.
        return new ObList<T>((IElement[]) _getFilteredDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId));
    }

    private native IExternDocumentType[] _getFilteredDefinedExternDocumentType(int sessionId, int metaId, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeDefinedExternDocumentType(final IExternDocumentType elt) {
        if (elt == null) {
            throw new NullPointerException("removeDefinedExternDocumentType: The parameter 'element' cannot be null");
        }
        _removeDefinedExternDocumentType(_sessionId, getMetaclassId(), _hid, _lid, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _removeDefinedExternDocumentType(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);

    @Override
    public IClass getReferenced() {
        // The returned IClass is produced entirely by native code; no Java-side cache is
        // consulted.
        return _getReferenced(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IClass _getReferenced(int sessionId, int metaId, long hid, long lid);

    @Override
    public void setReferenced(final IClass value) {
        if (value == null) {
            // A null class is encoded the same way as a null owner profile, as metaclass ID 0 with
            // zero IDs, rather than rejected.
            _setReferenced(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        } else {
            _setReferenced(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value
                    .getHid(), value.getLid());
        }
    }

    private native void _setReferenced(int sessionId, int metaId, long hid, long lid, int metaclass, long elementHid, long elementLid);
}
