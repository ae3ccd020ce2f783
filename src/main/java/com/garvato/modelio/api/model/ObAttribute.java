package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.ObKindOfAccessEnum;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;
import java.util.List;

/**
 * This class implements the UML standard metaclass 'Attribute'.
 * <p>
 * This element is a structural feature of a class which represents a data element
 * held by the instances of the class.
 */
@UMLMetaclassName("Attribute")
public class ObAttribute extends ObFeature implements IAttribute {
    // RefMetaclass id
    /*package*/ static final int _MetaclassId = 45;

    /**
     * Part of the serialized form. Changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -993470040911453358L;

    @Override
    public int getMetaclassId() {
        // Every native call below passes getMetaclassId() rather than _MetaclassId. An override
        // here would change the id sent for every feature and relation of this element.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Attribute";
    }

    /**
     * Creates an IAttribute and initializes its managed RefObject.
     */
    /*package*/ObAttribute(int sessionId, long hid, long lid) {
        // Package-private, so instances are built only inside this package. The inherited
        // _sessionId, _hid and _lid fields are what each native call sends to identify this
        // element.
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: this class picks the visitor's visitAttribute overload, and the
        // visitor's result is returned unchanged.
        return visitor.visitAttribute(this);
    }

    /**
     * Gets the value of the 'changeable' feature.<p>
     * 
     * This attribute tells whether a particular attribute is modifiable or not.
     *
     * @return the attribute value
     */
    public ObKindOfAccessEnum getChangeable() {
        // The native side returns the enum ordinal, so the declaration order of ObKindOfAccessEnum
        // must match the stored encoding. A value outside 0..values().length-1 throws
        // ArrayIndexOutOfBoundsException here; there is no fallback constant.
        return ObKindOfAccessEnum.values()[_getChangeable(_sessionId, getMetaclassId(), _hid, _lid)];
    }
    private native int _getChangeable(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the value of the 'changeable' feature.
     * @param value The new value.
     */
    public void setChangeable(ObKindOfAccessEnum value) {
        // Checked first because value.ordinal() below would otherwise fail with a less descriptive
        // NullPointerException.
        if (value == null) {
            throw new NullPointerException("setChangeable: The parameter 'value' cannot be null");
        }
        // Stored as the ordinal, the same encoding getChangeable decodes. Reordering or inserting
        // enum constants silently changes the meaning of values already stored.
        _setChangeable(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }
    private native void _setChangeable(int sessionId, int metaclassId, long hid, long lid, int value);

    /**
     * Gets the value of the 'multiplicityMin' feature.
     *
     * @return the attribute value
     */
    public String getMultiplicityMin() {
        byte[] value = _getMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same model charset the setters encode with, and a zero-length array
        // yields the empty string. If either side used a different charset, non-ASCII text would
        // be garbled on the round trip.
        return new String(value, CharsetUtils.modelCharset);
    }
    private native byte[] _getMultiplicityMin(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the value of the 'multiplicityMin' feature.
     * @param value The new value.
     */
    public void setMultiplicityMin(String value) {
        if (value == null) {
            throw new NullPointerException("setMultiplicityMin: The parameter 'value' cannot be null");
        }
        // Encoded with CharsetUtils.modelCharset to match getMultiplicityMin. The bound is kept as
        // text, and this method performs no numeric check on it.
        _setMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setMultiplicityMin(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    /**
     * Gets the value of the 'multiplicityMax' feature.
     *
     * @return the attribute value
     */
    public String getMultiplicityMax() {
        byte[] value = _getMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(value, CharsetUtils.modelCharset);
    }
    private native byte[] _getMultiplicityMax(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the value of the 'multiplicityMax' feature.
     * @param value The new value.
     */
    public void setMultiplicityMax(String value) {
        if (value == null) {
            throw new NullPointerException("setMultiplicityMax: The parameter 'value' cannot be null");
        }
        // Like the minimum, the maximum is plain text. This method does not compare it with
        // getMultiplicityMin.
        _setMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setMultiplicityMax(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    /**
     * Gets the value of the 'typeConstraint' feature.
     *
     * @return the attribute value
     */
    public String getTypeConstraint() {
        byte[] value = _getTypeConstraint(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(value, CharsetUtils.modelCharset);
    }
    private native byte[] _getTypeConstraint(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the value of the 'typeConstraint' feature.
     * @param value The new value.
     */
    public void setTypeConstraint(String value) {
        if (value == null) {
            throw new NullPointerException("setTypeConstraint: The parameter 'value' cannot be null");
        }
        _setTypeConstraint(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setTypeConstraint(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    /**
     * Gets the value of the 'value' feature.
     *
     * @return the attribute value
     */
    public String getValue() {
        byte[] value = _getValue(_sessionId, getMetaclassId(), _hid, _lid);
        // Same charset round trip as the multiplicity and typeConstraint features. An empty string
        // is stored and read back as an empty string.
        return new String(value, CharsetUtils.modelCharset);
    }
    private native byte[] _getValue(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the value of the 'value' feature.
     * @param value The new value.
     */
    public void setValue(String value) {
        if (value == null) {
            throw new NullPointerException("setValue: The parameter 'value' cannot be null");
        }
        // The null check must come before getBytes, which would otherwise throw without naming the
        // parameter.
        _setValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setValue(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    /**
     * Gets the value of the 'isDerived' feature.<p>
     * 
     * This attribute specifies the Derived property of this feature.
     *
     * @return <code>true</code> if property is set; <code>false</code> otherwise.
     */
    public boolean isDerived() {
        // Each flag is read from the native model on every call and nothing is cached on this
        // object. Two reads can differ if the model changed between them.
        return _isIsDerived(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native boolean _isIsDerived(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets Derived property.
     * @param value <code>true</code> to set Derived property, <code>false</code> to unset Derived property.
     */
    public void setDerived(boolean value) {
        // A primitive needs no null check. The flag is written straight through with no local
        // state to keep in sync.
        _setIsDerived(_sessionId, getMetaclassId(), _hid, _lid, value);
    }
    private native void _setIsDerived(int sessionId, int metaclassId, long hid, long lid, boolean value);

    /**
     * Gets the value of the 'isOrdered' feature.<p>
     * 
     * This attribute specifies the Ordered property of this feature.
     *
     * @return <code>true</code> if property is set; <code>false</code> otherwise.
     */
    public boolean isOrdered() {
        return _isIsOrdered(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native boolean _isIsOrdered(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets Ordered property.
     * @param value <code>true</code> to set Ordered property, <code>false</code> to unset Ordered property.
     */
    public void setOrdered(boolean value) {
        _setIsOrdered(_sessionId, getMetaclassId(), _hid, _lid, value);
    }
    private native void _setIsOrdered(int sessionId, int metaclassId, long hid, long lid, boolean value);

    /**
     * Gets the value of the 'isUnique' feature.<p>
     * 
     * This attribute specifies the Unique property of this feature.
     *
     * @return <code>true</code> if property is set; <code>false</code> otherwise.
     */
    public boolean isUnique() {
        return _isIsUnique(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native boolean _isIsUnique(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets Unique property.
     * @param value <code>true</code> to set Unique property, <code>false</code> to unset Unique property.
     */
    public void setUnique(boolean value) {
        _setIsUnique(_sessionId, getMetaclassId(), _hid, _lid, value);
    }
    private native void _setIsUnique(int sessionId, int metaclassId, long hid, long lid, boolean value);

    /**
     * Gets the value of the 'targetIsClass' feature.<p>
     * 
     * This attribute indicates whether this attribute is targetIsClass or targetIsInstance.
     *
     * @return <code>true</code> if property is set; <code>false</code> otherwise.
     */
    public boolean isTargetIsClass() {
        return _isTargetIsClass(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native boolean _isTargetIsClass(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets TargetIsClass property.
     * @param value <code>true</code> to set TargetIsClass property, <code>false</code> to unset TargetIsClass property.
     */
    public void setTargetIsClass(boolean value) {
        _setTargetIsClass(_sessionId, getMetaclassId(), _hid, _lid, value);
    }
    private native void _setTargetIsClass(int sessionId, int metaclassId, long hid, long lid, boolean value);

    /**
     * Adds an 'IAttributeLink' element to the 'occurence' relation.
     *
     * @param element The link to add (must not be null).
     */
    public void addOccurence(IAttributeLink element) {
        // The element is reduced to its metaclass id, hid and lid below, so a null has to be
        // rejected before those getters are called.
        if (element == null) {
            throw new NullPointerException("addOccurence: The 'element' parameter cannot be null.");
        }
        // Only these three values reach the native side. The link is therefore identified by
        // element identity, not by the Java wrapper reference.
        _addOccurence(_sessionId, getMetaclassId(), _hid, _lid,
                      element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _addOccurence(int sessionId, int metaclassId, long hid, long lid,
                                      int element_metaclassId, long element_hid, long element_lid);

    /**
     * Gets the number of elements linked to this one by the 'occurence' relation.
     *
     * @return The current number of elements linked.
     */
    public int cardOccurence() {
        // Counts every linked element regardless of subtype. The filtered overload restricts the
        // count by metaclass.
        return _cardOccurence(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardOccurence(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Gets the number of elements linked to this one by the 'occurence' relation.
     *
     * @param filter The element type (must not be null).
     * @return The current number of elements linked.
     */
    public int cardOccurence(Class<? extends IAttributeLink> filter) {
        int filterId;
        try {
            // Turns the Java interface into the numeric metaclass id the native side filters on.
            filterId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            // Catching Exception also covers unchecked failures of the lookup. All of them surface
            // as IllegalArgumentException with the original as cause, so callers handle a single
            // type.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOccurence(_sessionId, getMetaclassId(), _hid, _lid, filterId);
    }
    private native int _cardFilteredOccurence(int sessionId, int metaclassId, long hid, long lid, int filterId);

    /**
     * Gets the elements linked to this one by the 'occurence' relation.
     *
     * @return The linked elements.
     */
    @SuppressWarnings("unchecked")
    public ObList<IAttributeLink> getOccurence() {
        // Arrays.asList wraps the native array as a fixed-size list without copying it. The detour
        // through List<?> only changes the static type, and no element is checked at runtime.
        return new ObList<IAttributeLink>((List<IAttributeLink>)
                (List<?>) Arrays.asList(_getOccurence(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IAttributeLink[] _getOccurence(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Gets the elements of the given type linked to this one by the 'occurence' relation.
     *
     * @param filter The element type (must not be null).
     * @return The linked elements.
     */
    public <T extends IAttributeLink> ObList<T> getOccurence(Class<T> filter) {
        int filterId;
        try {
            filterId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered result reaches ObList as an IElement array and is typed as T without a
        // per-element check. Its correctness rests on the native filter returning only instances
        // of the requested metaclass.
        return new ObList<T>((IElement[]) _getFilteredOccurence(_sessionId, getMetaclassId(), _hid, _lid, filterId));
    }

    private native IAttributeLink[] _getFilteredOccurence(int sessionId, int metaclassId, long hid, long lid, int filterId);

    /**
     * Removes an 'IAttributeLink' to the 'occurence' relation.
     *
     * @param element The link to remove (must not be null).
     */
    public void removeOccurence(IAttributeLink element) {
        // Rejected here so that a null never reaches the getMetaclassId, getHid and getLid calls
        // below.
        if (element == null) {
            throw new NullPointerException("removeOccurence: The parameter 'element' cannot be null");
        }
        _removeOccurence(_sessionId, getMetaclassId(), _hid, _lid,
                         element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _removeOccurence(int sessionId, int metaclassId, long hid, long lid,
                                         int element_metaclassId, long element_hid, long element_lid);

    /**
     * Gets the 'IAssociationEnd' element linked by the 'qualified' relation to this one.
     *
     * @return The linked element or <code>null</code> if none.
     */
    public IAssociationEnd getQualified() {
        // Null when no association end is linked, so callers must check before use.
        return _getQualified(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IAssociationEnd _getQualified(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the element for the 'qualified' relation.<p>
     * 
     * This relation may be set to <code>null</code> to remove current element.
     *
     * @param element The linked element or <code>null</code> to remove current element.
     */
    public void setQualified(IAssociationEnd element) {
        if (element == null) {
            // Clearing is sent as zero for the metaclass id and both element ids in place of a
            // real element.
            _setQualified(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
        else {
            _setQualified(_sessionId, getMetaclassId(), _hid, _lid,
                          element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }
    private native void _setQualified(int sessionId, int metaclassId, long hid, long lid,
                                      int element_metaclassId, long element_hid, long element_lid);

    /**
     * Gets the 'IGeneralClass' element linked by the 'type' relation to this one.
     *
     * @return The linked element or <code>null</code> if none.
     */
    public IGeneralClass getType() {
        return _getType(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IGeneralClass _getType(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Sets the element for the 'type' relation.<p>
     * 
     * This relation may be set to <code>null</code> to remove current element.
     *
     * @param element The linked element or <code>null</code> to remove current element.
     */
    public void setType(IGeneralClass element) {
        if (element == null) {
            // Same zero triple as setQualified: null removes the type link rather than throwing.
            _setType(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
        else {
            _setType(_sessionId, getMetaclassId(), _hid, _lid,
                     element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }
    private native void _setType(int sessionId, int metaclassId, long hid, long lid,
                                 int element_metaclassId, long element_hid, long element_lid);

    /**
     * Adds an 'IObjectNode' element to the 'representingObjectNode' relation.
     *
     * @param element The link to add (must not be null).
     */
    public void addRepresentingObjectNode(IObjectNode element) {
        if (element == null) {
            throw new NullPointerException("addRepresentingObjectNode: The 'element' parameter cannot be null.");
        }
        _addRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid,
                      element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _addRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid,
                                      int element_metaclassId, long element_hid, long element_lid);

    /**
     * Gets the number of elements linked to this one by the 'representingObjectNode' relation.
     *
     * @return The current number of elements linked.
     */
    public int cardRepresentingObjectNode() {
        // The representingObjectNode relation follows the same add, count, list and remove
        // contract as 'occurence', with IObjectNode as the element type.
        return _cardRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Gets the number of elements linked to this one by the 'representingObjectNode' relation.
     *
     * @param filter The element type (must not be null).
     * @return The current number of elements linked.
     */
    public int cardRepresentingObjectNode(Class<? extends IObjectNode> filter) {
        int filterId;
        try {
            filterId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, filterId);
    }
    private native int _cardFilteredRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int filterId);

    /**
     * Gets the elements linked to this one by the 'representingObjectNode' relation.
     *
     * @return The linked elements.
     */
    @SuppressWarnings("unchecked")
    public ObList<IObjectNode> getRepresentingObjectNode() {
        return new ObList<IObjectNode>((List<IObjectNode>)
                (List<?>) Arrays.asList(_getRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IObjectNode[] _getRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Gets the elements of the given type linked to this one by the 'representingObjectNode' relation.
     *
     * @param filter The element type (must not be null).
     * @return The linked elements.
     */
    public <T extends IObjectNode> ObList<T> getRepresentingObjectNode(Class<T> filter) {
        int filterId;
        try {
            filterId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // As in getOccurence(Class), the array goes to ObList as IElement[] and is typed as T with
        // no runtime check.
        return new ObList<T>((IElement[]) _getFilteredRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, filterId));
    }

    private native IObjectNode[] _getFilteredRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int filterId);

    /**
     * Removes an 'IObjectNode' to the 'representingObjectNode' relation.
     *
     * @param element The link to remove (must not be null).
     */
    public void removeRepresentingObjectNode(IObjectNode element) {
        if (element == null) {
            throw new NullPointerException("removeRepresentingObjectNode: The parameter 'element' cannot be null");
        }
        _removeRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid,
                         element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _removeRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid,
                                         int element_metaclassId, long element_hid, long element_lid);

    /**
     * Adds an 'IBpmnItemAwareElement' element to the 'representingItem' relation.
     *
     * @param element The link to add (must not be null).
     */
    public void addRepresentingItem(IBpmnItemAwareElement element) {
        if (element == null) {
            throw new NullPointerException("addRepresentingItem: The 'element' parameter cannot be null.");
        }
        _addRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid,
                      element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _addRepresentingItem(int sessionId, int metaclassId, long hid, long lid,
                                      int element_metaclassId, long element_hid, long element_lid);

    /**
     * Gets the number of elements linked to this one by the 'representingItem' relation.
     *
     * @return The current number of elements linked.
     */
    public int cardRepresentingItem() {
        // Same contract again for representingItem, with IBpmnItemAwareElement as the element
        // type.
        return _cardRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardRepresentingItem(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Gets the number of elements linked to this one by the 'representingItem' relation.
     *
     * @param filter The element type (must not be null).
     * @return The current number of elements linked.
     */
    public int cardRepresentingItem(Class<? extends IBpmnItemAwareElement> filter) {
        int filterId;
        try {
            filterId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid, filterId);
    }
    private native int _cardFilteredRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int filterId);

    /**
     * Gets the elements linked to this one by the 'representingItem' relation.
     *
     * @return The linked elements.
     */
    @SuppressWarnings("unchecked")
    public ObList<IBpmnItemAwareElement> getRepresentingItem() {
        return new ObList<IBpmnItemAwareElement>((List<IBpmnItemAwareElement>)
                (List<?>) Arrays.asList(_getRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnItemAwareElement[] _getRepresentingItem(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Gets the elements of the given type linked to this one by the 'representingItem' relation.
     *
     * @param filter The element type (must not be null).
     * @return The linked elements.
     */
    public <T extends IBpmnItemAwareElement> ObList<T> getRepresentingItem(Class<T> filter) {
        int filterId;
        try {
            filterId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Typed as T without per-element checks, exactly like the other filtered getters.
        return new ObList<T>((IElement[]) _getFilteredRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid, filterId));
    }

    private native IBpmnItemAwareElement[] _getFilteredRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int filterId);

    /**
     * Removes an 'IBpmnItemAwareElement' to the 'representingItem' relation.
     *
     * @param element The link to remove (must not be null).
     */
    public void removeRepresentingItem(IBpmnItemAwareElement element) {
        if (element == null) {
            throw new NullPointerException("removeRepresentingItem: The parameter 'element' cannot be null");
        }
        _removeRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid,
                         element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _removeRepresentingItem(int sessionId, int metaclassId, long hid, long lid,
                                         int element_metaclassId, long element_hid, long element_lid);

}
