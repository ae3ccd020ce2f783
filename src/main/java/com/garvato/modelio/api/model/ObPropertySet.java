package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The class represents the UML PropertySet metaclass.
 */
@UMLMetaclassName("PropertySet")
public class ObPropertySet extends ObModelElement implements IPropertySet {
    /**
     * The UML metaclass ID.
     */
    static final int _MetaclassId = 90;

    /**
     * Returns the metaclass ID of the Modelio metamodel concept corresponding to this class.
     * 
     * @return The UML metaclass ID.
     * 
     */
@Override
	public int getMetaclassId() {
        // Every native call in this class sends this value (90) as the metaclass part of this
        // object's identity, together with _sessionId, _hid and _lid.
        return _MetaclassId;
    }

    /**
     * Returns the name of the UML metaclass corresponding to this class.
     * 
     * @return The UML metaclass name.
     * 
     */
    @Override
	public String getMetaclassName() {
        // Same text as the @UMLMetaclassName annotation on the class.
        return "PropertySet";
    }

    /**
     * Fixed serialization version; a stream written under another value will not deserialize into
     * this class.
     */
    private static final long serialVersionUID = -3177335848713687044L;

    /**
     * Java constructor. Specifies the Modelio session ID and identifier.
     * 
     * @param sessionId
     *            C++ session identifier
     * @param hid
     *            C++ object identifier's high part
     * @param lid
     *            C++ object identifier's low part
     * 
     */
    ObPropertySet(final int sessionId, final long hid, final long lid) {
        // Package-private, so only code in this package can wrap a native handle in this type; the
        // _sessionId, _hid and _lid fields read by every method below come from the superclass.
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor.
     * 
     * @param visitor
     *            the visitor
     * @return The return value
     * 
     */
@Override
	public Object accept(final IMetamodelVisitor visitor) {
        // Double dispatch: selects the visitor's PropertySet case and returns its result
        // unchanged.
        return visitor.visitPropertySet(this);
    }

    /**
     * Adds an entity in the set defined by the ValueSet association.
     * <pre>
     * This method is constrained by the following rules:
     *     - The <code>element</code> parameter cannot be null.
     * </pre>
     * 
     * @param element
     *            The element to add.
     */
    public void addValueSet(final IPropertyValueSet element) {
        // Checked before any member of element is read, so a null fails with a message naming this
        // method and nothing reaches the native call.
        if (element == null) {
            throw new NullPointerException("addValueSet: The 'element' parameter cannot be null.");
        }
        // The target goes across as its metaclass id plus its two-part identifier, not as a Java
        // reference; the native side sees only those three values.
        _addValueSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addValueSet(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Gets the cardinality of the set defined by the ValueSet association.
     * 
     * @return the cardinality
     */
    public int cardValueSet() {
        // Counts every linked value set whatever its metaclass; the overload below narrows the
        // count to one metaclass.
        return _cardValueSet(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardValueSet(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Gets the cardinality of the set defined by the ValueSet association using a filter.
     * 
     * @param filtermetaclass
     *            the filter class
     * @return the cardinality
     */
    public int cardValueSet(Class<? extends IPropertyValueSet> filtermetaclass) {
        int _meta;
        try {
            // The filter class is resolved to a metaclass id before any native call, so a class
            // with no known id never reaches the native side.
            _meta = ObMetaclassCache.getMetaclassId(filtermetaclass);
        } catch (Exception e) {
            // Any failure of the lookup, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original kept as cause, so callers catch one
            // unchecked type for a bad filter.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredValueSet(_sessionId, getMetaclassId(), _hid, _lid, _meta);
    }

    private native int _cardFilteredValueSet(final int sessionId, final int metaclassId, final long hid, final long lid,
            int filterMetaclassId);

    /**
     * Gets the set defined by the ValueSet association.
     * 
     * @return the list of property value set
     */
    public ObList<IPropertyValueSet> getValueSet() {
        // Arrays.asList wraps the native array as a fixed-size view without copying it; an empty
        // array gives an empty list.
        return new ObList<IPropertyValueSet>(Arrays.asList(_getValueSet(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPropertyValueSet[] _getValueSet(final int sessionId, final int metaclassId, final long hid,
            final long lid);

    /**
     * Gets the set defined by the ValueSet association.
     * 
     * @param <T>
     *            The filter class type.
     * @param filterClass
     *            The filter class.
     * @return the list of property value set
     */
    public <T extends IPropertyValueSet> ObList<T> getValueSet(Class<T> filterClass) {
        int _meta;
        try {
            // Same lookup and wrapping as in cardValueSet(Class), so a bad filter fails before the
            // native call.
            _meta = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The array is passed straight to a raw ObList, so the elements are not checked against T
        // here; the list holds whatever the filtered native call returned. The cast to IElement[]
        // is checked at run time against the array's actual type and throws ClassCastException if
        // that type is not an IElement array.
        return new ObList((IElement[])_getFilteredValueSet(_sessionId, getMetaclassId(), _hid, _lid, _meta));
    }

    private native IPropertyValueSet[] _getFilteredValueSet(int sessionId, int metaclassId, long hid, long lid,
            int filterMetaclassId);

    /**
     * Removes an entity in the set defined by the ValueSet association.
     * 
     * @param element
     *            The element to remove.
     */
    public void removeValueSet(final IPropertyValueSet element) {
        // Null is refused before element is dereferenced, as in addValueSet.
        if (element == null) {
            throw new NullPointerException("removeValueSet: The parameter 'element' cannot be null");
        }
        // Identifies the target by the same three values used when it was added.
        _removeValueSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeValueSet(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Adds an entity in the set defined by the TypedDictionary association.
     * <pre>
     * This method is constrained by the following rules:
     *     - The <code>element</code> parameter cannot be null.
     * </pre>
     * 
     * @param element
     *            The element to add.
     */
    public void addTypedDictionary(final IDictionary element) {
        if (element == null) {
            throw new NullPointerException("addTypedDictionary: The 'element' parameter cannot be null.");
        }
        // TypedDictionary links take IDictionary targets; they are passed by metaclass id and
        // identifier like the ValueSet targets.
        _addTypedDictionary(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addTypedDictionary(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Gets the cardinality of the set defined by the TypedDictionary association.
     * 
     * @return the cardinality
     */
    public int cardTypedDictionary() {
        // Counts all linked dictionaries regardless of metaclass.
        return _cardTypedDictionary(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardTypedDictionary(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Gets the cardinality of the set defined by the TypedDictionary association using a filter.
     * 
     * @param filtermetaclass
     *            the filter class
     * @return the cardinality
     */
    public int cardTypedDictionary(Class<? extends IDictionary> filtermetaclass) {
        int _meta;
        try {
            // A failed lookup becomes IllegalArgumentException, as for the other filtered counts.
            _meta = ObMetaclassCache.getMetaclassId(filtermetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredTypedDictionary(_sessionId, getMetaclassId(), _hid, _lid, _meta);
    }

    private native int _cardFilteredTypedDictionary(final int sessionId, final int metaclassId, final long hid,
            final long lid, int filterMetaclassId);

    /**
     * Gets the set defined by the TypedDictionary association.
     * 
     * @return the list of dictionary
     */
    public ObList<IDictionary> getTypedDictionary() {
        // Fixed-size view over the native array; an empty array gives an empty list.
        return new ObList<IDictionary>(Arrays.asList(_getTypedDictionary(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IDictionary[] _getTypedDictionary(final int sessionId, final int metaclassId, final long hid,
            final long lid);

    /**
     * Gets the set defined by the TypedDictionary association.
     * 
     * @param <T>
     *            The filter class type.
     * @param filterClass
     *            The filter class.
     * @return the list of dictionary
     */
    public <T extends IDictionary> ObList<T> getTypedDictionary(Class<T> filterClass) {
        int _meta;
        try {
            _meta = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Raw list, so the elements are not checked against T; the IElement[] cast throws
        // ClassCastException if the returned array is not an IElement array.
        return new ObList((IElement[])_getFilteredTypedDictionary(_sessionId, getMetaclassId(), _hid, _lid, _meta));
    }

    private native IDictionary[] _getFilteredTypedDictionary(int sessionId, int metaclassId, long hid, long lid,
            int filterMetaclassId);

    /**
     * Removes an entity in the set defined by the TypedDictionary association.
     * 
     * @param element
     *            The element to remove.
     */
    public void removeTypedDictionary(final IDictionary element) {
        if (element == null) {
            throw new NullPointerException("removeTypedDictionary: The parameter 'element' cannot be null");
        }
        // The identifier is sent as the target's metaclass id, high part and low part, in that
        // order, matching the native signature.
        _removeTypedDictionary(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeTypedDictionary(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Adds an entity in the set defined by the Typed association.
     * <pre>
     * This method is constrained by the following rules:
     *     - The <code>element</code> parameter cannot be null.
     * </pre>
     * 
     * @param element
     *            The element to add.
     */
    public void addTyped(final IRequirementContainer element) {
        if (element == null) {
            throw new NullPointerException("addTyped: The 'element' parameter cannot be null.");
        }
        // Typed links in this class take IRequirementContainer targets, unlike the Typed
        // association of ObPropertyType, which takes IProperty.
        _addTyped(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addTyped(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Gets the cardinality of the set defined by the Typed association.
     * 
     * @return the cardinality
     */
    public int cardTyped() {
        // Counts all linked requirement containers regardless of metaclass.
        return _cardTyped(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardTyped(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Gets the cardinality of the set defined by the Typed association using a filter.
     * 
     * @param filtermetaclass
     *            the filter class
     * @return the cardinality
     */
    public int cardTyped(Class<? extends IRequirementContainer> filtermetaclass) {
        int _meta;
        try {
            // A failed lookup is wrapped in IllegalArgumentException before any native call.
            _meta = ObMetaclassCache.getMetaclassId(filtermetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredTyped(_sessionId, getMetaclassId(), _hid, _lid, _meta);
    }

    private native int _cardFilteredTyped(final int sessionId, final int metaclassId, final long hid, final long lid,
            int filterMetaclassId);

    /**
     * Gets the set defined by the Typed association.
     * 
     * @return the list of requirement container
     */
    public ObList<IRequirementContainer> getTyped() {
        return new ObList<IRequirementContainer>(Arrays.asList(_getTyped(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IRequirementContainer[] _getTyped(final int sessionId, final int metaclassId, final long hid,
            final long lid);

    /**
     * Gets the set defined by the Typed association.
     * 
     * @param <T>
     *            The filter class type.
     * @param filterClass
     *            The filter class.
     * @return the list of requirement container
     */
    public <T extends IRequirementContainer> ObList<T> getTyped(Class<T> filterClass) {
        int _meta;
        try {
            _meta = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Raw list with no check against T; the cast is checked at run time as in the other
        // filtered getters.
        return new ObList((IElement[])_getFilteredTyped(_sessionId, getMetaclassId(), _hid, _lid, _meta));
    }

    private native IRequirementContainer[] _getFilteredTyped(int sessionId, int metaclassId, long hid, long lid,
            int filterMetaclassId);

    /**
     * Removes an entity in the set defined by the Typed association.
     * 
     * @param element
     *            The element to remove.
     */
    public void removeTyped(final IRequirementContainer element) {
        if (element == null) {
            throw new NullPointerException("removeTyped: The parameter 'element' cannot be null");
        }
        _removeTyped(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeTyped(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Adds an entity in the set defined by the Owned association.
     * <pre>
     * This method is constrained by the following rules:
     *     - The <code>element</code> parameter cannot be null.
     * </pre>
     * 
     * @param element
     *            The element to add.
     */
    public void addOwned(final IProperty element) {
        if (element == null) {
            throw new NullPointerException("addOwned: The 'element' parameter cannot be null.");
        }
        // Owned links take IProperty targets, passed by their identity triple.
        _addOwned(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwned(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Gets the cardinality of the set defined by the Owned association.
     * 
     * @return the cardinality
     */
    public int cardOwned() {
        // Counts all owned properties regardless of metaclass.
        return _cardOwned(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwned(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Gets the cardinality of the set defined by the Owned association using a filter.
     * 
     * @param filtermetaclass
     *            the filter class
     * @return the cardinality
     */
    public int cardOwned(Class<? extends IProperty> filtermetaclass) {
        int _meta;
        try {
            // A failed lookup is wrapped in IllegalArgumentException before any native call.
            _meta = ObMetaclassCache.getMetaclassId(filtermetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOwned(_sessionId, getMetaclassId(), _hid, _lid, _meta);
    }

    private native int _cardFilteredOwned(final int sessionId, final int metaclassId, final long hid, final long lid,
            int filterMetaclassId);

    /**
     * Gets the set defined by the Owned association.
     * 
     * @return the list of property
     */
    public ObList<IProperty> getOwned() {
        return new ObList<IProperty>(Arrays.asList(_getOwned(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IProperty[] _getOwned(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Gets the set defined by the Owned association.
     * 
     * @param <T>
     *            The filter class type.
     * @param filterClass
     *            The filter class.
     * @return the list of property
     */
    public <T extends IProperty> ObList<T> getOwned(Class<T> filterClass) {
        int _meta;
        try {
            _meta = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Raw list with no check against T; the cast is checked at run time as in the other
        // filtered getters.
        return new ObList((IElement[])_getFilteredOwned(_sessionId, getMetaclassId(), _hid, _lid, _meta));
    }

    private native IProperty[] _getFilteredOwned(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Removes an entity in the set defined by the Owned association.
     * 
     * @param element
     *            The element to remove.
     */
    public void removeOwned(final IProperty element) {
        if (element == null) {
            throw new NullPointerException("removeOwned: The parameter 'element' cannot be null");
        }
        _removeOwned(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwned(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Gets the element linked by the Owner association.
     * 
     * @return The getted element.
     */
    public IPropertyContainer getOwner() {
        // Returns the native result as is; no null check is made on it here.
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPropertyContainer _getOwner(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Links an entity by the Owner association.
     * <pre>
     * This method is constrained by the following rules:
     *     - Due to the [1..1] multiplicity, the <code>element</code> parameter cannot be null.
     * </pre>
     * 
     * @param element
     *            The element to link.
     */
    public void setOwner(final IPropertyContainer element) {
        if (element == null) {
            throw new NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // Owner is a single link, so this re-points it rather than adding to a set; the null check
        // above enforces the [1..1] rule on the Java side.
        _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setOwner(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);
}
