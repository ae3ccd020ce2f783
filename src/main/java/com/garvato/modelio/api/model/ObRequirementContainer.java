package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The annotation and getMetaclassName carry the same name, so a rename has to change both.
 */
@UMLMetaclassName("RequirementContainer")
public class ObRequirementContainer extends ObRequirementElement implements IRequirementContainer {

    /**
     * Hides the ObRequirementElement field. Inherited native calls pick up this id through the
     * overridden getMetaclassId().
     */
    static final int _MetaclassId = 95;

    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName()
    {
        return "RequirementContainer";
    }

    /** Internal constructor */
    ObRequirementContainer(final int sessionId, final long hid, final long lid) {
        // Package-private, so only classes in this package create these wrappers.
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor, using the standard double-dispatch mechanism.
     * Invokes the {@code visitRequirementContainer(this)} upcall.
     * @param visitor a metamodel visitor (not null)
     * @return the value computed by the metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitRequirementContainer(this);
    }

    /**
     * Gets the &quot;defaultSet&quot; associated {@code IPropertyValueSet}.
     * @return the associated {@code IPropertyValueSet}.
     */
    @Override
    public IPropertyValueSet getDefaultSet() {
        return _getDefaultSet(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPropertyValueSet _getDefaultSet(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the &quot;defaultSet&quot; associated {@code IPropertyValueSet}.
     * @param element the associated {@code IPropertyValueSet} to set (may be null)
     */
    @Override
    public void setDefaultSet(final IPropertyValueSet element) {
        // A null element is sent as a zero metaclass id and zero identifiers instead of being
        // rejected, so defaultSet may be left unset.
        if (element != null) {
            _setDefaultSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            _setDefaultSet(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
    }

    private native void _setDefaultSet(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Adds a 'owned' associated {@code IRequirementElement}
     * @param element the associated {@code IRequirementElement}
     */
    @Override
    public void addOwned(final IRequirementElement element) {
        // Unlike the single-valued setters, the collection rejects null before any native call.
        if (element == null) {
            throw new NullPointerException("addOwned: The 'element' parameter cannot be null.");
        }
        // The added element is identified by its own metaclass id and hid/lid pair, after this
        // container's four arguments.
        _addOwned(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwned(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Counts the number of associated elements of the ''Owned'' collection.
     * @return the number of elements in the ''Owned'' collection.
     */
    @Override
    public int cardOwned() {
        // getMetaclassId() is used instead of _MetaclassId so that a subclass overriding it sends
        // its own id.
        return _cardOwned(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwned(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Counts the number of elements of the ''Owned'' collection having the given metamodel type.
     * @param clazz the given metamodel class.
     * @return the number of elements of the ''Owned'' collection having the given metamodel type.
     */
    @Override
    public int cardOwned(final Class<? extends IRequirementElement> clazz) {
        final int mClass;
        try {
            // Any failure to map the class to a metaclass id, whatever its exception type, reaches
            // the caller as IllegalArgumentException with the original as cause.
            mClass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOwned(_sessionId, getMetaclassId(), _hid, _lid, mClass);
    }

    private native int _cardFilteredOwned(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId);

    /**
     * Gets the complete ''Owned'' collection.
     * @return the complete ''Owned'' collection, as an {@code ObList}.
     */
    @Override
    public ObList<IRequirementElement> getOwned() {
        // Arrays.asList wraps the returned array in a fixed-size list without copying it.
        IRequirementElement[] elementArray = _getOwned(_sessionId, getMetaclassId(), _hid, _lid);
        return new ObList<IRequirementElement>(Arrays.asList(elementArray));
    }

    private native IRequirementElement[] _getOwned(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Gets the ''Owned'' collection, filtering by metamodel type.
     * The collection elements having exactly the given metamodel type are returned.
     * @param clazz the metamodel type to filter
     * @return the filtered ''Owned'' collection, as an {@code ObList}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IRequirementElement> ObList<T> getOwned(final Class<T> clazz) {
        int myClazz;
        try {
            myClazz = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast to ObList<T> is unchecked at run time. The elements are T only because the
        // native side filters by myClazz.
        IElement[] result = _getFilteredOwned( _sessionId, getMetaclassId(), _hid, _lid, myClazz );
        return (ObList<T>) (ObList<?>) new ObList<IElement>(result);
    }

    private native IRequirementElement[] _getFilteredOwned(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId);

    /**
     * Removes an associated {@code IRequirementElement} from the {@code Owned} collection.
     * @param element the {@code IRequirementElement} to remove. (not null)
     */
    @Override
    public void removeOwned(final IRequirementElement element) {
        // Null throws and nothing is removed, matching addOwned.
        if (element != null) {
            _removeOwned(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            throw new NullPointerException("removeOwned: The parameter 'element' cannot be null");
        }
    }

    private native void _removeOwned(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Gets the 'type' associated {@code IPropertySet}.
     * @return the associated {@code IPropertySet}.
     */
    @Override
    public IPropertySet getType() {
        return _getType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPropertySet _getType(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the 'type' associated {@code IPropertySet}.
     * @param element the associated {@code IPropertySet} to set (may be null)
     */
    @Override
    public void setType(final IPropertySet element) {
        // Null is sent as zeros, the same as in setDefaultSet, so the type may be cleared.
        if (element != null) {
            _setType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            _setType(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
    }

    private native void _setType(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Gets the 'represented' associated {@code IAnalystProject}.
     * @return the associated {@code IAnalystProject}.
     */
    @Override
    public IAnalystProject getRepresented() {
        return _getRepresented(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IAnalystProject _getRepresented(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the 'represented' associated {@code IAnalystProject}.
     * @param element the associated {@code IAnalystProject} to set (may be null)
     */
    @Override
    public void setRepresented(final IAnalystProject element) {
        // Null is sent as zeros, so this association is optional.
        if (element != null) {
            _setRepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            _setRepresented(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
    }

    private native void _setRepresented(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Gets the 'representedForGoal' associated {@code IAnalystProject}.
     * @return the associated {@code IAnalystProject}.
     */
    @Override
    public IAnalystProject getRepresentedForGoal() {
        return _getRepresentedForGoal(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IAnalystProject _getRepresentedForGoal(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the 'representedForGoal' associated {@code IAnalystProject}.
     * @param element the associated {@code IAnalystProject} to set (may be null)
     */
    @Override
    public void setRepresentedForGoal(final IAnalystProject element) {
        // Null is sent as zeros, so this association is optional.
        if (element != null) {
            _setRepresentedForGoal(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            _setRepresentedForGoal(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
    }

    private native void _setRepresentedForGoal(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Gets the 'representedForBusinessRule' associated {@code IAnalystProject}.
     * @return the associated {@code IAnalystProject}.
     */
    @Override
    public IAnalystProject getRepresentedForBusinessRule() {
        return _getRepresentedForBusinessRule(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IAnalystProject _getRepresentedForBusinessRule(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the 'representedForBusinessRule' associated {@code IAnalystProject}.
     * @param element the associated {@code IAnalystProject} to set (may be null)
     */
    @Override
    public void setRepresentedForBusinessRule(final IAnalystProject element) {
        // Null is sent as zeros, so this association is optional.
        if (element != null) {
            _setRepresentedForBusinessRule(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            _setRepresentedForBusinessRule(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        }
    }

    private native void _setRepresentedForBusinessRule(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Kept fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 574756913621154154L;

}
