package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Wrapper for a Property element in the native model. All reads and writes go straight to native
 * calls keyed by the session id, the metaclass id and the hid/lid pair.
 */
@UMLMetaclassName("Property")
public class ObProperty extends ObModelElement implements
        com.garvato.modelio.api.model.analyst.IProperty {

    /**
     * The value returned by getMetaclassId.
     */
    static final int _MetaclassId = 88;

    private static final long serialVersionUID = -1086400418016679996L;

    /**
     * Returns the metaclass Id associated to this class.</p>
     * 
     * @return the metaclass Id associated to this class.
     */
    @Override
    public int getMetaclassId() {
        // This value is passed as the metaclassId of every native call in this class.
        return _MetaclassId;

    }

    /**
     * Returns the metaclass name associated to this class.</p>
     * 
     * @return the metaclass name associated to this class.
     */
    @Override
    public String getMetaclassName() {
        // Must stay equal to the @UMLMetaclassName value on this class.
        return "Property";
    }

    /**
     * Package-private; instances are only built in this package, from a session id and a hid/lid
     * pair.
     */
    ObProperty(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Returns the result of the call to the eponym visit method of a model element.
     * </p>
     * 
     * @param visitor the visitor to use on the current model element
     * @return the result of the visit
     */
    @Override
    public Object accept(com.garvato.modelio.api.utils.IMetamodelVisitor visitor) {
        return visitor.visitProperty(this);
    }

    /**
     * Getter on attribute 'isEditable'. </p>
     * 
     * @return true if the user can edit the Property value else
     * false.
     */
    public boolean isEditable() {
        // The flag is read from native code on every call and is not cached here.
        return _isIsEditable(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsEditable(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Setter on attribute 'isEditable'. </p>
     * 
     * @param value new value for attribute <i>'isEditable'</i>
     */
    public void setEditable(boolean value) {
        _setIsEditable(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsEditable(int sessionId, int metaclassId,
            long hid, long lid, boolean value);

    /**
     * Getter on attribute 'defaultValue'. </p>
     * 
     * @return The String representation of the Property default value.
     */
    public String getDefaultValue() {
        // The native side returns bytes. Decoding with CharsetUtils.modelCharset must match
        // setDefaultValue's encoding so a value reads back as written.
        byte[] ret = _getDefaultValue(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(ret, CharsetUtils.modelCharset);
    }

    private native byte[] _getDefaultValue(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Setter on attribute 'defaultValue'. </p>
     * 
     * @param value new value for attribute <i>'defaultValue'</i>
     */
    public void setDefaultValue(String value) {
        // Null is rejected before encoding, so native code always receives a value.
        if (value == null) {
            throw new java.lang.NullPointerException("setDefaultValue: The parameter 'value' cannot be null");
        }
        // Encoded with the same CharsetUtils.modelCharset that getDefaultValue decodes with.
        _setDefaultValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setDefaultValue(int sessionId, int metaclassId,
            long hid, long lid, byte[] value);

    /**
     * Getter on association 'owner'. <li>Role 'owner'. <li>Source role 'property'. <li>Target role 'owner'. <li>Multiplicity : 1..1<br> target multiplicity : 0..*<br> source multiplicity 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IProperty} to its owner.
     * </p>
     * 
     * @return Association target.
     */
    public IPropertySet getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPropertySet _getOwner(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Setter on association 'owner'. <li>Role 'owner'. <li>Source role 'property'. <li>Target role 'owner'. <li>Multiplicity : 1..1<br> target multiplicity : 0..*<br> source multiplicity 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IProperty} to its owner.
     * </p>
     * 
     * @param element new Association target.
     */
    public void setOwner(IPropertySet element) {
        // The owner association is 1..1, so it cannot be cleared by passing null.
        if (element == null) {
            throw new java.lang.NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // Native code identifies the owner by its metaclass id and hid/lid pair.
        _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setOwner(int sessionId, int metaclassId, long hid,
            long lid, int elementMetaclassId, long elementHid, long elementLid);

    /**
     * Add an association 'value'. <li>Role 'value'. <li>Multiplicity : 0..*
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association between a {@link IProperty} and its {@link IPropertyValue}s.
     * </p>
     * 
     * @param element added Association target.
     */
    public void addValue(IPropertyValue element) {
        // Null is rejected before the native call; the 0..* association is extended one target at
        // a time.
        if (element == null) {
            throw new java.lang.NullPointerException("addValue: The 'element' parameter cannot be null.");
        }
        _addValue(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addValue(int sessionId, int metaclassId, long hid,
            long lid, int elementMetaclassId, long elementHid, long elementLid);

    /**
     * Cardinality of the 'value' association. </p>
     * 
     * @return integer value giving the number of the value associated with this property.
     */
    public int cardValue() {
        return _cardValue(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardValue(int sessionId, int metaclassId, long hid,
            long lid);

    /**
     * Filtered cardinality of the 'value' association. </p>
     * 
     * @param clazz IPropertyValue results filter.
     * @return integer value giving the number of the value associated with this property.
     */
    public int cardValue(Class<? extends IPropertyValue> clazz) {
        int filtreId = 0;
        try {
            // Any failure to resolve clazz becomes IllegalArgumentException with the original as
            // its cause, and no native call is made.
            filtreId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredValue(_sessionId, getMetaclassId(), _hid, _lid, filtreId);
    }

    private native int _cardFilteredValue(int sessionId, int metaclassId,
            long hid, long lid, int metaclassId2);

    /**
     * Iterator on IPropertyValue en association 'value'. </p>
     * 
     * @see java.lang.Iterable
     * @return iterator of IPropertyValue.
     */
    public ObList<IPropertyValue> getValue() {
        // The native array is wrapped with Arrays.asList before it is handed to ObList.
        return new ObList<>(java.util.Arrays.asList(_getValue(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPropertyValue[] _getValue(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Iterator on IPropertyValue en association 'value'. </p>
     * 
     * @param clazz elements filter
     * @see java.lang.Iterable
     * @return iterator of IPropertyValue.
     */
    public <T extends IPropertyValue> ObList<T> getValue(java.lang.Class<T> clazz) {
        int filtreId = 0;
        try {
            // Same rule as cardValue(Class): a lookup failure becomes IllegalArgumentException.
            filtreId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList(_getFilteredValue(_sessionId, getMetaclassId(), _hid, _lid, filtreId));
    }

    private native IPropertyValue[] _getFilteredValue(int sessionId,
            int metaclassId, long hid, long lid, int metaclassId2);

    /**
     * Remove an association 'value'. <li>Role 'value'. <li>Multiplicity : 0..*
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association between a {@link IProperty} and its {@link IPropertyValue}s.
     * </p>
     * 
     * @param element removed Association target.
     */
    public void removeValue(IPropertyValue element) {
        // Null is rejected before the native removal call.
        if (element == null) {
            throw new java.lang.NullPointerException("removeValue: The parameter 'element' cannot be null");
        }
        _removeValue(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeValue(int sessionId, int metaclassId, long hid,
            long lid, int elementMetaclassId, long elementHid, long elementLid);

    /**
     * Getter on association 'type'. <li>Role 'type'. <li>Source role 'typedProperty'. <li>Target role 'type'. <li>Multiplicity : 1..1<br> target multiplicity : 0..*<br> source multiplicity 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IProperty} to its type {@link IPropertyType}.
     * </p>
     * 
     * @return Association target.
     */
    public IPropertyType getType() {
        return _getType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPropertyType _getType(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Setter on association 'type'. <li>Role 'type'. <li>Source role 'typedProperty'. <li>Target role 'type'. <li>Multiplicity : 1..1<br> target multiplicity : 0..*<br> source multiplicity 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IProperty} to its type {@link IPropertyType}.
     * </p>
     * 
     * @param element new Association target.
     */
    public void setType(IPropertyType element) {
        // The type association is 1..1, so it cannot be cleared by passing null.
        if (element == null) {
            throw new java.lang.NullPointerException("setType: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setType(int sessionId, int metaclassId, long hid,
            long lid, int elementMetaclassId, long elementHid, long elementLid);

}
