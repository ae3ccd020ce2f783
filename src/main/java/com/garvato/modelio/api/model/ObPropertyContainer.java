package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Wrapper for a PropertyContainer element in the native model. It holds the 0..*
 * 'definedPropertySet' and 'definedType' associations, which are handled entirely through native
 * calls keyed by the session id, the metaclass id and the hid/lid pair.
 */
@UMLMetaclassName("PropertyContainer")
public class ObPropertyContainer extends ObModelElement implements
        com.garvato.modelio.api.model.analyst.IPropertyContainer {

    /**
     * The value returned by getMetaclassId.
     */
    static final int _MetaclassId = 99;

    private static final long serialVersionUID = -8672324199933351579L;

    /**
     * Returns the metaclass Id associated to this class.</p>
     * 
     * @return the metaclass Id associated to this class.
     */
    @Override
    public int getMetaclassId() {
        // This value is passed as the metaclassId of every native call here.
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
        return "PropertyContainer";
    }

    /**
     * Package-private; instances are only built in this package, from a session id and a hid/lid
     * pair.
     */
    ObPropertyContainer(int sessionId, long hid, long lid) {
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
        return visitor.visitPropertyContainer(this);
    }

    /**
     * Add an association 'definedPropertySet'. <li>Role 'definedPropertySet'. <li>Source role 'propertyContainer'. <li>Target role 'definedPropertySet'. <li>Multiplicity : 0..*<br> target multiplicity :
     * 0..*<br> source multiplicity 0..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IPropertyContainer} to its defined {@link IPropertySet}s.
     * </p>
     * 
     * @param element added Association target.
     */
    public void addDefinedPropertySet(IPropertySet element) {
        // Null is rejected before the native call, so only real targets are added.
        if (element == null) {
            throw new java.lang.NullPointerException("addDefinedPropertySet: The 'element' parameter cannot be null.");
        }
        // Native code identifies the added set by its metaclass id and hid/lid pair.
        _addDefinedPropertySet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addDefinedPropertySet(int sessionId, int metaclassId,
            long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Cardinality of the 'definedPropertySet' association. </p>
     * 
     * @return integer value giving the number of the definedPropertySet associated with this propertyContainer.
     */
    public int cardDefinedPropertySet() {
        return _cardDefinedPropertySet(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDefinedPropertySet(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Filtered cardinality of the 'definedPropertySet' association. </p>
     * 
     * @param clazz IPropertySet results filter.
     * @return integer value giving the number of the definedPropertySet associated with this propertyContainer.
     */
    public int cardDefinedPropertySet(Class<? extends IPropertySet> clazz) {
        int filtreId = 0;
        try {
            // Any failure to resolve clazz to a metaclass id is rethrown as
            // IllegalArgumentException with the original as its cause. The initial 0 is never
            // sent.
            filtreId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDefinedPropertySet(_sessionId, getMetaclassId(), _hid, _lid, filtreId);
    }

    private native int _cardFilteredDefinedPropertySet(int sessionId,
            int metaclassId, long hid, long lid, int metaclassId2);

    /**
     * Iterator on IPropertySet en association 'definedPropertySet'. </p>
     * 
     * @see java.lang.Iterable
     * @return iterator of IPropertySet.
     */
    public ObList<IPropertySet> getDefinedPropertySet() {
        // The native array is wrapped with Arrays.asList before it is handed to ObList.
        return new ObList<>(java.util.Arrays.asList(_getDefinedPropertySet(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPropertySet[] _getDefinedPropertySet(int sessionId,
            int metaclassId, long hid, long lid);

    /**
     * Iterator on IPropertySet en association 'definedPropertySet'. </p>
     * 
     * @param clazz elements filter
     * @see java.lang.Iterable
     * @return iterator of IPropertySet.
     */
    public <T extends IPropertySet> ObList<T> getDefinedPropertySet(java.lang.Class<T> clazz) {
        int filtreId = 0;
        try {
            // Same rule as cardDefinedPropertySet(Class): a lookup failure becomes
            // IllegalArgumentException, and no native call is made.
            filtreId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList(_getFilteredDefinedPropertySet(_sessionId, getMetaclassId(), _hid, _lid, filtreId));
    }

    private native IPropertySet[] _getFilteredDefinedPropertySet(
            int sessionId, int metaclassId, long hid, long lid, int metaclassId2);

    /**
     * Remove an association 'definedPropertySet'. <li>Role 'definedPropertySet'. <li>Source role 'propertyContainer'. <li>Target role 'definedPropertySet'. <li>Multiplicity : 0..*<br> target
     * multiplicity : 0..*<br> source multiplicity 0..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IPropertyContainer} to its defined {@link IPropertySet}s.
     * </p>
     * 
     * @param element removed Association target.
     */
    public void removeDefinedPropertySet(IPropertySet element) {
        // Null is rejected before the native removal call.
        if (element == null) {
            throw new java.lang.NullPointerException("removeDefinedPropertySet: The parameter 'element' cannot be null");
        }
        _removeDefinedPropertySet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeDefinedPropertySet(int sessionId,
            int metaclassId, long hid, long lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Add an association 'definedType'. <li>Role 'definedType'. <li>Source role 'propertyContainer'. <li>Target role 'definedType'. <li>Multiplicity : 0..*<br> target multiplicity : 0..*<br> source
     * multiplicity 0..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IPropertyContainer} to its defined {@link IPropertyType}s.
     * </p>
     * 
     * @param element added Association target.
     */
    public void addDefinedType(IPropertyType element) {
        // Null is rejected before the native call, so only real types are added.
        if (element == null) {
            throw new java.lang.NullPointerException("addDefinedType: The 'element' parameter cannot be null.");
        }
        // Native code identifies the added type by its metaclass id and hid/lid pair.
        _addDefinedType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addDefinedType(int sessionId, int metaclassId,
            long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Cardinality of the 'definedType' association. </p>
     * 
     * @return integer value giving the number of the definedType associated with this propertyContainer.
     */
    public int cardDefinedType() {
        return _cardDefinedType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDefinedType(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Filtered cardinality of the 'definedType' association. </p>
     * 
     * @param clazz IPropertyType results filter.
     * @return integer value giving the number of the definedType associated with this propertyContainer.
     */
    public int cardDefinedType(Class<? extends IPropertyType> clazz) {
        int filtreId = 0;
        try {
            // Any failure to resolve clazz is rethrown as IllegalArgumentException with the
            // original as its cause, and no native call is made.
            filtreId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDefinedType(_sessionId, getMetaclassId(), _hid, _lid, filtreId);
    }

    private native int _cardFilteredDefinedType(int sessionId,
            int metaclassId, long hid, long lid, int metaclassId2);

    /**
     * Iterator on IPropertyType en association 'definedType'. </p>
     * 
     * @see java.lang.Iterable
     * @return iterator of IPropertyType.
     */
    public ObList<IPropertyType> getDefinedType() {
        // The native array is wrapped with Arrays.asList before it is handed to ObList.
        return new ObList<>(java.util.Arrays.asList(_getDefinedType(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPropertyType[] _getDefinedType(int sessionId,
            int metaclassId, long hid, long lid);

    /**
     * Iterator on IPropertyType en association 'definedType'. </p>
     * 
     * @param clazz elements filter
     * @see java.lang.Iterable
     * @return iterator of IPropertyType.
     */
    public <T extends IPropertyType> ObList<T> getDefinedType(java.lang.Class<T> clazz) {
        int filtreId = 0;
        try {
            // Same rule as cardDefinedType(Class): a lookup failure becomes
            // IllegalArgumentException.
            filtreId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList(_getFilteredDefinedType(_sessionId, getMetaclassId(), _hid, _lid, filtreId));
    }

    private native IPropertyType[] _getFilteredDefinedType(int sessionId,
            int metaclassId, long hid, long lid, int metaclassId2);

    /**
     * Remove an association 'definedType'. <li>Role 'definedType'. <li>Source role 'propertyContainer'. <li>Target role 'definedType'. <li>Multiplicity : 0..*<br> target multiplicity : 0..*<br> source
     * multiplicity 0..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * Association linking a {@link IPropertyContainer} to its defined {@link IPropertyType}s.
     * </p>
     * 
     * @param element removed Association target.
     */
    public void removeDefinedType(IPropertyType element) {
        // Null is rejected before the native removal call.
        if (element == null) {
            throw new java.lang.NullPointerException("removeDefinedType: The parameter 'element' cannot be null");
        }
        _removeDefinedType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeDefinedType(int sessionId, int metaclassId,
            long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

}
