/*
 * Exposes a note-type model element whose data is held on the native side. Every getter and setter
 * forwards the object's handle to a private native method: the session id, the metaclass id from
 * getMetaclassId, and the hid/lid pair. Text crosses the boundary as bytes in
 * CharsetUtils.modelCharset. Two note collections, plain and local, each get add, count, filtered
 * count, list, filtered list and remove. The filtered variants first map a Java interface to a
 * metaclass id through ObMetaclassCache. Two single-valued owner references, a stereotype and a
 * metaclass reference, are read and written the same way.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalNote;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The annotation value matches the string returned by getMetaclassName, tying this class to its
 * metamodel name.
 */
@UMLMetaclassName(value = "NoteType")
public class ObNoteType
extends ObModelElement
implements INoteType {
    /**
     * Returned by getMetaclassId and so passed as the metaclass argument of every native call
     * below; it has to agree with the id the native layer uses for this metaclass.
     */
    static final int _MetaclassId = 29;
    private static final long serialVersionUID = 1561143882736015537L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "NoteType";
    }

    /**
     * Package-private. It only hands the session id and hid/lid pair to the superclass; no native
     * call is made until an accessor runs.
     */
    ObNoteType(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's note-type method receives this object, and whatever it
        // returns is passed back unchanged.
        return visitor.visitNoteType(this);
    }

    @Override
    public boolean isHidden() {
        // The flag is read natively on each call; no Java field caches it, so the result always
        // reflects the current native state.
        return this._isIsHidden(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native boolean _isIsHidden(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setHidden(boolean value) {
        this._setIsHidden(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsHidden(int sessionId, int metaclassId, long hid, long lid, boolean value);

    @Override
    public String getLabel() {
        // The native side returns raw bytes. They are decoded with the same charset that setLabel
        // encodes with, so text written there reads back consistently.
        byte[] ba = this._getLabel(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        return new String(ba, CharsetUtils.modelCharset);
    }

    private native byte[] _getLabel(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setLabel(String value) {
        // Null is rejected in Java before any native call, so the stored label is not touched by a
        // failed call.
        if (value == null) {
            throw new NullPointerException("setLabel: The parameter 'value' cannot be null");
        }
        this._setLabel(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setLabel(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    @Override
    public void addElement(INote element) {
        if (element == null) {
            throw new NullPointerException("addElement: The 'element' parameter cannot be null.");
        }
        // Only the note's metaclass id and hid/lid pair cross to the native side, not the Java
        // object itself.
        this._addElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addElement(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public int cardElement() {
        return this._cardElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardElement(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Counts only notes of the given interface type: the class is turned into a metaclass id and
     * the native side filters by that id.
     */
    @Override
    public int cardElement(Class<? extends INote> type) {
        int filterMetaclassId;
        try {
            // Any failure of the cache lookup, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original as cause, so callers see one exception
            // type for a class that cannot be mapped.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this._cardFilteredElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterMetaclassId);
    }

    private native int _cardFilteredElement(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<INote> getElement() {
        // The native array is wrapped as a fixed-size list view before ObList receives it.
        return new ObList(Arrays.asList(this._getElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native INote[] _getElement(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Filtered counterpart of getElement. The requested interface is mapped to a metaclass id and
     * only matching notes are returned, typed as T. Lookup failures are handled as in
     * cardElement(Class).
     */
    public <T extends INote> ObList<T> getElement(Class<T> type) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList(this._getFilteredElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterMetaclassId));
    }

    private native INote[] _getFilteredElement(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeElement(INote element) {
        // Null is rejected up front. Otherwise the note is identified to the native side by its
        // metaclass id and hid/lid pair, exactly as in addElement.
        if (element == null) {
            throw new NullPointerException("removeElement: The parameter 'element' cannot be null");
        }
        this._removeElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeElement(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    /**
     * Same contract as addElement, but it targets the local-note collection through its own native
     * method.
     */
    @Override
    public void addLocalElement(ILocalNote element) {
        if (element == null) {
            throw new NullPointerException("addLocalElement: The 'element' parameter cannot be null.");
        }
        this._addLocalElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addLocalElement(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public int cardLocalElement() {
        return this._cardLocalElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardLocalElement(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Local-note counterpart of cardElement(Class), with the same wrapping of lookup failures in
     * IllegalArgumentException.
     */
    @Override
    public int cardLocalElement(Class<? extends ILocalNote> type) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this._cardFilteredLocalElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterMetaclassId);
    }

    private native int _cardFilteredLocalElement(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    @Override
    public ObList<ILocalNote> getLocalElement() {
        // As in getElement, the native array is wrapped with Arrays.asList before ObList receives
        // it.
        return new ObList(Arrays.asList(this._getLocalElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native ILocalNote[] _getLocalElement(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Filtered list of local notes. The interface is mapped to a metaclass id, and failures
     * surface as IllegalArgumentException.
     */
    public <T extends ILocalNote> ObList<T> getLocalElement(Class<T> type) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList((IElement[]) this._getFilteredLocalElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterMetaclassId));
    }

    private native ILocalNote[] _getFilteredLocalElement(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    @Override
    public void removeLocalElement(ILocalNote element) {
        // Null is rejected before the native removal is attempted, mirroring addLocalElement.
        if (element == null) {
            throw new NullPointerException("removeLocalElement: The parameter 'element' cannot be null");
        }
        this._removeLocalElement(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeLocalElement(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public IStereotype getOwnerStereotype() {
        // The referenced stereotype object is produced by the native side; this layer adds no null
        // handling of its own.
        return this._getOwnerStereotype(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IStereotype _getOwnerStereotype(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setOwnerStereotype(IStereotype value) {
        // Unlike the string setters, null is accepted here. It is sent as metaclass id 0 with zero
        // hid and lid instead of raising an exception.
        if (value == null) {
            this._setOwnerStereotype(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0L, 0L);
        } else {
            this._setOwnerStereotype(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setOwnerStereotype(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);

    @Override
    public IMetaclassReference getOwnerReference() {
        // Read natively on every call, like the other owner reference.
        return this._getOwnerReference(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IMetaclassReference _getOwnerReference(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setOwnerReference(IMetaclassReference value) {
        // Same null handling as setOwnerStereotype: null becomes a zero metaclass id and zero
        // identifiers rather than an exception.
        if (value == null) {
            this._setOwnerReference(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0L, 0L);
        } else {
            this._setOwnerReference(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setOwnerReference(int sessionId, int metaclassId, long hid, long lid, int refMetaclassId, long refHid, long refLid);
}
