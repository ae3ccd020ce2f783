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
 * This class is a proxy to the "RequirementContainer" element of an existing project within Modelio.
 * <p>Owned RequirementElement elements are managed with {@link #addOwned}, {@link #cardOwned}, {@link #getOwned} and {@link #removeOwned}.
 * All accesses are delegated to native methods.
 */
@UMLMetaclassName("RequirementContainer")
public class ObRequirementContainer extends ObRequirementElement implements IRequirementContainer {
    /**
     * Must equal getMetaclassId's literal; inherited native calls send the value returned by
     * getMetaclassId.
     */
    static final int _MetaclassId = 132;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId() {
        return 132;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName() {
        return "RequirementContainer";
    }

    /**
     * Serialization Id.
     */
    private static final long serialVersionUID = 574756913621154154L;

    /**
     * Constructor of the ObRequirementContainer class.
     * 
     * @param sessionId
     * a session identifier
     * @param hid
     * a valid model element Id
     * @param lid
     * a valid model element Id.
     */
    ObRequirementContainer(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Overrides the parent's dispatch, so visitors reach visitRequirementContainer.
        return v.visitRequirementContainer(this);
    }

    /**
     * The default set of properties for owned elements
     * 
     * @return a IPropertyValueSet
     */
    public IPropertyValueSet getDefaultSet() {
        return _getDefaultSet(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IPropertyValueSet _getDefaultSet(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * The default set of properties for owned elements
     * 
     * @param element
     * an IPropertyValueSet, or null to clear the association
     */
    public void setDefaultSet(IPropertyValueSet element) {
        // Null clears the default set by sending zero for the target's metaclass id, hid and lid.
        if (element == null) {
            _setDefaultSet(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setDefaultSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setDefaultSet(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);

    /**
     * add the specified RequirementElement to the owned elements collection.
     * 
     * @param element
     * a non-null RequirementElement.
     * @throws NullPointerException
     * if element is null
     */
    public void addOwned(IRequirementElement element) {
        // An owned element is sent as its metaclass id and hid/lid, so null is refused before the
        // native call.
        if (element == null) {
            throw new NullPointerException("addOwned: The 'element' parameter cannot be null.");
        }
        _addOwned(_sessionId, this.getMetaclassId(), this._hid, this._lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwned(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);

    /**
     * A set of RequirementElement of owned
     * 
     * @return int : The cardinality of owned requirementelement
     */
    public int cardOwned() {
        return _cardOwned(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardOwned(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * A set of RequirementElement of owned
     * 
     * @param cls
     * The class of the element to be taken into account while computing the cardinality
     * @return int : The cardinality of owned requirementelement that are instances of cls.
     */
    public int cardOwned(Class<? extends IRequirementElement> cls) {
        int mc = 0;
        try {
            // Any exception while resolving the filter class is rethrown as
            // IllegalArgumentException, keeping the original as cause.
            mc = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // mc reaches the native call only after a successful lookup, never as its initial 0.
        return _cardFilteredOwned(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredOwned(final int sessionId, final int metaclassId, final long hid, final long lid, final int cls);

    /**
     * A set of RequirementElement of owned
     * 
     * @return an {@link ObList} of {@link IRequirementElement}: The owned requirementelement
     */
    public ObList<IRequirementElement> getOwned() {
        // An empty native array yields an empty list; a null one would make Arrays.asList throw
        // NullPointerException.
        return new ObList<IRequirementElement>(Arrays.asList(_getOwned(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native IRequirementElement[] _getOwned(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * A set of RequirementElement of owned
     * 
     * @param cls
     * The class of the elements to be collected
     * @return an {@link ObList} of {@link IRequirementElement} : The owned requirementelement that are instances of cls.
     */
    public <T extends IRequirementElement> ObList<T> getOwned(Class<T> cls) {
        int mc = 0;
        try {
            mc = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered array is passed to ObList as an IElement array rather than through
        // Arrays.asList.
        return new ObList<T>((IElement[]) _getFilteredOwned(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native IRequirementElement[] _getFilteredOwned(final int sessionId, final int metaclassId, final long hid, final long lid, final int cls);

    /**
     * A set of RequirementElement of owned
     * 
     * @param element
     * a non-null RequirementElement
     * @throws NullPointerException
     * if element is null
     */
    public void removeOwned(IRequirementElement element) {
        // Removal identifies the element by metaclass id and hid/lid, so null is refused.
        if (element == null) {
            throw new NullPointerException("removeOwned: The parameter 'element' cannot be null");
        }
        _removeOwned(_sessionId, this.getMetaclassId(), this._hid, this._lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwned(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);

    /**
     * The description of a type for RequirementContainer elements
     * 
     * @return a IPropertySet
     */
    public IPropertySet getType() {
        return _getType(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IPropertySet _getType(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * The description of a type for RequirementContainer elements
     * 
     * @param element
     * an IPropertySet, or null to clear the association
     */
    public void setType(IPropertySet element) {
        // Null clears the type association with zero target ids.
        if (element == null) {
            _setType(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setType(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);

    /**
     * represented project
     * 
     * @return a IAnalystProject
     */
    public IAnalystProject getRepresented() {
        return _getRepresented(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IAnalystProject _getRepresented(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * represented project
     * 
     * @param element
     * an IAnalystProject, or null to clear the association
     */
    public void setRepresented(IAnalystProject element) {
        // Null clears the represented project by sending zero ids; this association is separate
        // from the goal and business rule ones below.
        if (element == null) {
            _setRepresented(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setRepresented(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setRepresented(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);

    /**
     * representedForGoal
     * 
     * @return a IAnalystProject
     */
    public IAnalystProject getRepresentedForGoal() {
        return _getRepresentedForGoal(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IAnalystProject _getRepresentedForGoal(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * representedForGoal
     * 
     * @param element
     * an IAnalystProject, or null to clear the association
     */
    public void setRepresentedForGoal(IAnalystProject element) {
        // Null clears only the goal association, which has its own native pair.
        if (element == null) {
            _setRepresentedForGoal(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setRepresentedForGoal(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setRepresentedForGoal(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);

    /**
     * representedForBusinessRule
     * 
     * @return a IAnalystProject
     */
    public IAnalystProject getRepresentedForBusinessRule() {
        return _getRepresentedForBusinessRule(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IAnalystProject _getRepresentedForBusinessRule(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * representedForBusinessRule
     * 
     * @param element
     * an IAnalystProject, or null to clear the association
     */
    public void setRepresentedForBusinessRule(IAnalystProject element) {
        // Null clears only the business rule association, which has its own native pair.
        if (element == null) {
            _setRepresentedForBusinessRule(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setRepresentedForBusinessRule(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setRepresentedForBusinessRule(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);
}
