/*
 * Provides the Java handle for a profile, which is a package that also carries a code text, an
 * optional owner module and two multi-valued associations: defined stereotypes and owned metaclass
 * references. The code text crosses to native code as bytes encoded and decoded with
 * CharsetUtils.modelCharset. The owner module can be cleared with null. The associations follow an
 * add, count, filtered count, list, filtered list and remove pattern keyed by session id,
 * metaclass id and hid/lid. Filtered calls map a Java type to a metaclass id through
 * ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Original Modelio implementation class for <code>IProfile</code> model element.
 * 
 * Refer to <code>IProfile</code> for better documentation of the <code>IProfile</code> model element.
 * 
 */
@UMLMetaclassName("Profile")
public class ObProfile extends ObPackage implements IProfile {
    /**
     * Returned by getMetaclassId, which overrides the package value, so every native call here is
     * tagged as a profile.
     */
    static final int _MetaclassId = 30;
    private static final long serialVersionUID = 8979537964092678046L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Profile";
    }

    ObProfile(int sessionId, long hid, long lid) {
        super (sessionId,hid,lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitProfile(this);
    }

    @Override
    public String getJCode() {
        // The native side returns raw bytes rather than a Java string. The decoding charset must
        // match the one setJCode encodes with, or non-ASCII text would be altered on a round trip.
        byte[] jcode = _getJCode(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(jcode, CharsetUtils.modelCharset);
    }

    private native byte[] _getJCode(int sessionId, int classId, long hid,
            long lid);

    @Override
    public void setJCode(String value) {
        if (value == null)
            throw new NullPointerException("setJCode: The parameter 'value' cannot be null");
            
        // Encoding with modelCharset keeps storage symmetric with getJCode. Characters that the
        // charset cannot represent are replaced during encoding.
        _setJCode(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setJCode(int sessionId, int classId, long hid,
            long lid, byte[] value);
    @Override   
    public IModule getOwnerModule() {
        // May return null when no owner module is set, since setOwnerModule allows clearing.
        return _getOwnerModule(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IModule _getOwnerModule(int sessionId, int classId, long hid, long lid);

    @Override
    public void setOwnerModule(IModule element) {
        if (element == null) {
            // A null module is sent as the zero identity (metaclass 0, hid 0, lid 0), which clears
            // the owner link.
            _setOwnerModule(_sessionId, getMetaclassId(), _hid, _lid, 0, 0,0);
        } else {
            _setOwnerModule(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setOwnerModule(int sessionId, int classId, long hid, long lid, int metaclassId, long hid2, long lid2);
    /**
     * Adding requires a non-null stereotype, which is passed to the native side by its identity
     * triple.
     */
    @Override
    public void addDefinedStereotype(IStereotype element) {
        if (element == null)
            throw new NullPointerException("addDefinedStereotype: The 'element' parameter cannot be null.");
            
        _addDefinedStereotype(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addDefinedStereotype(int sessionId, int classId, long hid, long lid, int metaclassId, long hid2, long lid2);

    @Override
    public int cardDefinedStereotype() {
        return _cardDefinedStereotype(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDefinedStereotype(int sessionId, int classId, long hid, long lid);

    /**
     * Counts only stereotypes of the given metaclass. A type that ObMetaclassCache cannot map
     * causes an IllegalArgumentException wrapping the original exception.
     */
    @Override
    public int cardDefinedStereotype(Class<? extends IStereotype> type) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDefinedStereotype(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
    }

    private native int _cardFilteredDefinedStereotype(int sessionId, int classId, long hid, long lid, int filterClassId);

    @Override
    public ObList<IStereotype> getDefinedStereotype() {
        // The native array is wrapped as a fixed-size list view before being handed to ObList.
        // Each call queries the native side again.
        return new ObList<IStereotype>(Arrays.asList(_getDefinedStereotype(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IStereotype [] _getDefinedStereotype(int sessionId, int classId, long hid, long lid);

    @Override
    public <T extends IStereotype> ObList<T> getDefinedStereotype(Class<T> type) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast is unchecked and cannot fail at runtime because T erases to IStereotype. The
        // element types rely on the native filter.
        return new ObList<T>((T[]) _getFilteredDefinedStereotype(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    private native IStereotype [] _getFilteredDefinedStereotype(int sessionId, int classId, long hid, long lid, int filterClassId);
    @Override
    public void removeDefinedStereotype(IStereotype element) {
        // Removal, like addition, rejects null instead of treating it as "remove all".
        if (element == null) 
            throw new NullPointerException("removeDefinedStereotype: The parameter 'element' cannot be null");
            
        _removeDefinedStereotype(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
            
    }

    private native void _removeDefinedStereotype(int sessionId, int classId, long hid, long lid, int metaclassId, long hid2, long lid2);

    /**
     * Metaclass references follow the same add, count, list and remove pattern as defined
     * stereotypes, using their own native methods.
     */
    @Override
    public void addOwnedReference(IMetaclassReference element) {
        if (element == null)
            throw new NullPointerException("addOwnedReference: The 'element' parameter cannot be null.");
            
        _addOwnedReference(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwnedReference(int sessionId, int classId, long hid, long lid, int metaclassId, long hid2, long lid2);

    @Override
    public int cardOwnedReference() {
        return _cardOwnedReference(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedReference(int sessionId, int classId, long hid, long lid);

    /**
     * Unmappable types are wrapped as IllegalArgumentException here too.
     */
    @Override
    public int cardOwnedReference(Class<? extends IMetaclassReference> type) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOwnedReference(_sessionId, getMetaclassId(), _hid, _lid, filterClassId);
    }

    private native int _cardFilteredOwnedReference(int sessionId, int classId, long hid, long lid, int filterClassId);

    @Override
    public ObList<IMetaclassReference> getOwnedReference() {
        // Each call builds a new list from a fresh native array.
        return new ObList<IMetaclassReference>(Arrays.asList(_getOwnedReference(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IMetaclassReference [] _getOwnedReference(int sessionId, int classId, long hid, long lid);

    @Override
    public <T extends IMetaclassReference> ObList<T> getOwnedReference(Class<T> type) {
        int filterClassId;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // This unchecked cast relies on the erasure of T to IMetaclassReference, the same as for
        // stereotypes.
        return new ObList<T>((T[])_getFilteredOwnedReference(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    private native IMetaclassReference[] _getFilteredOwnedReference(int sessionId, int classId, long hid, long lid, int filterClassId);

    @Override
    public void removeOwnedReference(IMetaclassReference element) {
        // A null element is rejected before its identity triple is read for the native removal.
        if (element == null) 
            throw new NullPointerException("removeOwnedReference: The parameter 'element' cannot be null");
            
        _removeOwnedReference(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
            
    }

    private native void _removeOwnedReference(int sessionId, int classId, long hid, long lid, int metaclassId, long hid2, long lid2);
    
    
}
