/*
 * Gives a Class model element whose attributes and links live on the native side. Each accessor
 * passes the inherited session id, this object's metaclass id and its hid/lid pair to a private
 * native method, then returns or applies what that method yields. The active and main flags are
 * read and written this way. Links to class associations can be added, removed, counted and
 * listed, and the count and list can be narrowed to a metaclass that ObMetaclassCache resolves.
 * Element arguments are checked for null, then sent as their metaclass id, hid and lid rather than
 * as objects.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName(value = "Class")
public class ObClass extends ObGeneralClass implements IClass {

    /**
     * Returned by getMetaclassId, so it is the callerMetaclassId sent on every native call in this
     * class.
     */
    static final int _MetaclassId = 49;
    private static final long serialVersionUID = 5864319295597386490L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Class";
    }

    /**
     * Package-private, so instances are built only within this package. The superclass stores the
     * session id and hid/lid pair, which every native call here reads back.
     */
    ObClass(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch: picks the visitor's visitClass overload and passes its return value back
     * unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitClass(this);
    }

    /**
     * The flag is not cached on the Java object, so each call reads it again through the native
     * layer.
     */
    @Override
    public boolean isActive() {
        return _isIsActive(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsActive(int sessionId, int callerMetaclassId, long hid, long lid);

    /**
     * Writes straight through to the native side, so there is no Java-side copy of the flag to
     * keep in step.
     */
    @Override
    public void setActive(boolean isActive) {
        _setIsActive(_sessionId, this.getMetaclassId(), _hid, _lid, isActive);
    }

    private native void _setIsActive(int sessionId, int callerMetaclassId, long hid, long lid, boolean isActive);

    @Override
    public boolean isMain() {
        return _isIsMain(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsMain(int sessionId, int callerMetaclassId, long hid, long lid);

    @Override
    public void setMain(boolean isMain) {
        _setIsMain(_sessionId, this.getMetaclassId(), _hid, _lid, isMain);
    }

    private native void _setIsMain(int sessionId, int callerMetaclassId, long hid, long lid, boolean isMain);

    /**
     * A null element is rejected before the native call, so no link is attempted. A non-null
     * element reaches the native side only as its metaclass id, hid and lid.
     */
    @Override
    public void addLinkToAssociation(IClassAssociation element) {
        if (element == null) {
            throw new NullPointerException("addLinkToAssociation: The 'element' parameter cannot be null.");
        }

        _addLinkToAssociation(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addLinkToAssociation(int sessionId, int callerMetaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

    /**
     * Counts through a separate native call and builds no Java list, unlike
     * getLinkToAssociation().
     */
    @Override
    public int cardLinkToAssociation() {
        return _cardLinkToAssociation(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _cardLinkToAssociation(int sessionId, int callerMetaclassId, long hid, long lid);

    /**
     * The filter class is first mapped to a metaclass id. Any exception from that lookup is
     * rethrown as IllegalArgumentException with the original as cause, so no native call happens.
     * Otherwise the count is restricted to that id.
     */
    @Override
    public int cardLinkToAssociation(Class<? extends IClassAssociation> filterClass) {
        int refId;
        try {
            refId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredLinkToAssociation(_sessionId, this.getMetaclassId(), _hid, _lid, refId);
    }

    private native int _cardFilteredLinkToAssociation(int sessionId, int callerMetaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * The native array is wrapped with Arrays.asList before ObList receives it.
     */
    @Override
    public ObList<IClassAssociation> getLinkToAssociation() {
        return new ObList<IClassAssociation>(Arrays.asList(_getLinkToAssociation(_sessionId, this.getMetaclassId(), _hid, _lid)));
    }

    private native IClassAssociation[] _getLinkToAssociation(int sessionId, int callerMetaclassId, long hid, long lid);

    /**
     * Resolves the filter the same way as the filtered count. The native result array is then
     * handed directly to the ObList constructor.
     */
    @Override
    public <T extends IClassAssociation> ObList<T> getLinkToAssociation(Class<T> filterClass) {
        int refId;
        try {
            refId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>(_getFilteredLinkToAssociation(_sessionId, this.getMetaclassId(), _hid, _lid, refId));
    }

    private native IClassAssociation[] _getFilteredLinkToAssociation(int sessionId, int callerMetaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Uses the same null check and element identification as addLinkToAssociation, so add and
     * remove take the element in the same form.
     */
    @Override
    public void removeLinkToAssociation(IClassAssociation element) {
        if (element == null) {
            throw new NullPointerException("removeLinkToAssociation: The parameter 'element' cannot be null");
        }

        _removeLinkToAssociation(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeLinkToAssociation(int sessionId, int callerMetaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

}
