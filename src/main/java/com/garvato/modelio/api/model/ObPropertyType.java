package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The class represents the UML PropertyType metaclass.
 */
@UMLMetaclassName("PropertyType")
public class ObPropertyType extends ObModelElement implements IPropertyType {
    /**
     * The UML metaclass ID.
     */
    static final int _MetaclassId = 91;

    /**
     * Returns the metaclass ID of the Modelio metamodel concept corresponding to this class.
     * 
     * @return The UML metaclass ID.
     * 
     */
@Override
	public int getMetaclassId() {
        // Sent as the metaclass part of this object's identity (91) in every native call of this
        // class.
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
        return "PropertyType";
    }

    /**
     * Fixed serialization version; a stream written under another value will not deserialize into
     * this class.
     */
    private static final long serialVersionUID = -1569429328856895469L;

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
    ObPropertyType(final int sessionId, final long hid, final long lid) {
        // Package-private, so only code in this package can create this wrapper; the identity
        // fields used below come from the superclass.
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
        // Double dispatch: selects the visitor's PropertyType case and returns its result
        // unchanged.
        return visitor.visitPropertyType(this);
    }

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
    public void addTyped(final IProperty element) {
        // Refused before element is dereferenced, so a null never reaches the native call.
        if (element == null) {
            throw new NullPointerException("addTyped: The 'element' parameter cannot be null.");
        }
        // Typed here takes IProperty targets, passed by metaclass id and two-part identifier.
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
    public int cardTyped(Class<? extends IProperty> filtermetaclass) {
        int _meta;
        try {
            // The filter class is resolved before any native call.
            _meta = ObMetaclassCache.getMetaclassId(filtermetaclass);
        } catch (Exception e) {
            // Every lookup failure becomes IllegalArgumentException, with the original kept as
            // cause.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredTyped(_sessionId, getMetaclassId(), _hid, _lid, _meta);
    }

    private native int _cardFilteredTyped(final int sessionId, final int metaclassId, final long hid, final long lid,
            int filterMetaclassId);

    /**
     * Gets the set defined by the Typed association.
     * 
     * @return the list of property
     */
    public ObList<IProperty> getTyped() {
        // Fixed-size view over the native array; an empty array gives an empty list.
        return new ObList<IProperty>(Arrays.asList(_getTyped(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IProperty[] _getTyped(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * Gets the set defined by the Typed association.
     * 
     * @param <T>
     *            The filter class type.
     * @param filterClass
     *            The filter class.
     * @return the list of property
     */
    public <T extends IProperty> ObList<T> getTyped(Class<T> filterClass) {
        int _meta;
        try {
            _meta = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Raw list, so the elements are not checked against T; the IElement[] cast throws
        // ClassCastException if the returned array is not an IElement array.
        return new ObList((IElement[])_getFilteredTyped(_sessionId, getMetaclassId(), _hid, _lid, _meta));
    }

    private native IProperty[] _getFilteredTyped(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Removes an entity in the set defined by the Typed association.
     * 
     * @param element
     *            The element to remove.
     */
    public void removeTyped(final IProperty element) {
        if (element == null) {
            throw new NullPointerException("removeTyped: The parameter 'element' cannot be null");
        }
        _removeTyped(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeTyped(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);

    /**
     * Gets the element linked by the Owner association.
     * 
     * @return The getted element.
     */
    public IPropertyContainer getOwner() {
        // Returns the native result without a null check.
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
        // Re-points the single Owner link; the null check above enforces the [1..1] rule.
        _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setOwner(final int sessionId, final int metaclassId, final long hid, final long lid,
            final int targetMetaclassId, final long targetHid, final long targetLid);
}
