package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnLinkEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * ObBpmnLinkEventDefinition object.
 */
@UMLMetaclassName(value = "BpmnLinkEventDefinition")
public class ObBpmnLinkEventDefinition extends ObBpmnEventDefinition implements IBpmnLinkEventDefinition {
    /**
     * Fixed serialization version; changing it makes streams written with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * <b>[SESSION AND HANDLE CONSTRUCTOR]</b> 
     * <p> A ModelioSession (the 'sessionId'),
     * the High ID and the Low ID determinate the unique persistent 
     * instance of the ObBpmnLinkEventDefinition class. </p> 
     * <p><b>Note</b>: For internal use only.
     * @param sessionId valid session ID.
     * @param hid valid high ID.
     * @param lid valid low ID.
     */
    ObBpmnLinkEventDefinition(int sessionId, long hid, long lid) {
        // Package-private, so only code in this package can create handles; the session and both
        // ID halves together name one persistent element.
        super(sessionId, hid, lid);
    }

    /**
     * This method is called when the element is visited. For internal use only.
     * @param visitor The visitor.
     * @return A Value object
     * @see AbstractMetamodelVisitor
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's type-specific method is chosen here and its result is
        // returned unchanged.
        return visitor.visitBpmnLinkEventDefinition(this);
    }

    /**
     * Gets the target ILinkEvent of this instance.
     * @return the target ILinkEvent of this instance.
     */
    @Override
    public IBpmnLinkEventDefinition getTarget() {
        // Every native call passes the session, the metaclass ID and both ID halves.
        // getMetaclassId() is dynamically dispatched, so a subclass override changes what is sent.
        return _getTarget(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Mapping method to get the target of the GetTarget operation. 
     * @param sessionId the session ID.
     * @param metaclassId the metaclass ID.
     * @param hid the high part of the ID.
     * @param lid the low part of the ID.
     * @return the target of the GetTarget operation. 
     */
    native private IBpmnLinkEventDefinition _getTarget(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the target ILinkEvent of this instance.
     * @param element The ILinkEvent to set.
     */
    @Override
    public void setTarget(IBpmnLinkEventDefinition element) {
        // Null is rejected before any native call because the target is [1..1], so this method can
        // never clear the target.
        if (element == null)
            throw new NullPointerException("setTarget: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        // The element crosses the native boundary only as its metaclass ID and ID halves, not as a
        // Java object.
        _setTarget(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    /**
     * Mapping method to set the target of the SetTarget operation. 
     * @param sessionId the session ID.
     * @param metaclassId the metaclass ID.
     * @param hid the high part of the ID.
     * @param lid the low part of the ID.
     * @param targetMetaclassId the metaclass ID of the target.
     * @param targetHid The higher part of the element identifier.
     * @param targetLid The lower part of the element identifier.
     */
    native private void _setTarget(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId,
            long targetHid, long targetLid);

    /**
     * Adds a ILinkEvent to the source collection of this instance.
     * @param element The ILinkEvent to add (must not be null).
     */
    @Override
    public void addSource(IBpmnLinkEventDefinition element) {
        // Checked here so the caller gets a message naming the parameter instead of a bare
        // NullPointerException from element.getMetaclassId().
        if (element == null)
            throw new NullPointerException("addSource: The 'element' parameter cannot be null.");
        _addSource(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    /**
     * Mapping method to add the source element to the source collection. 
     * @param sessionId the session ID.
     * @param metaclassId the metaclass ID.
     * @param hid the high part of the ID.
     * @param lid the low part of the ID.
     * @param sourceMetaclassId the metaclass ID of the source.
     * @param sourceHid The higher part of the element identifier.
     * @param sourceLid The lower part of the element identifier.
     */
    native private void _addSource(int sessionId, int metaclassId, long hid, long lid, int sourceMetaclassId,
            long sourceHid, long sourceLid);

    /**
     * Gets the count of the sources properties.
     * @return the count of the sources properties.
     */
    @Override
    public int cardSource() {
        return _cardSource(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Mapping method to get the CardSource result.
     * @param sessionId the session ID.
     * @param metaclassId the metaclass ID.
     * @param hid the high part of the ID.
     * @param lid the low part of the ID.
     * @return the CardSource result.
     */
    native private int _cardSource(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Gets the count of the sources properties matching the given metaclass.
     * @return the count of the sources properties matching the given metaclass.
     * @param metaclass the requested type of element.
     */
    @Override
    public int cardSource(Class<? extends IBpmnLinkEventDefinition> metaclass) {
        int filterMetaclassId;
        try {
            // Any failure of the lookup, checked or unchecked, becomes IllegalArgumentException
            // with the original as cause. In that case no native call is made.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredSource(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    /**
     * Mapping method to get the cardFilteredSource (the number of owned
     * elements filtered). This method is call by {@link #cardSource(Class)}
     * method.
     * @param sessionId the session ID.
     * @param metaclassId the metaclass ID.
     * @param hid the high part of the ID.
     * @param lid the low part of the ID.
     * @param filterMetaclassId the filtering metaclasss ID.
     * @return the number of owned elements
     */
    native private int _cardFilteredSource(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Gets the collection of source elements.
     * @return a List of IBpmnLinkEventDefinition.
     * @see List
     */
    @Override
    public ObList<IBpmnLinkEventDefinition> getSource() {
        // Arrays.asList gives a fixed-size view of the returned array, and ObList is built from
        // that view.
        return new ObList<IBpmnLinkEventDefinition>(Arrays.asList(_getSource(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Mapping method to get the source collection.
     * @param sessionId the session ID.
     * @param metaclassId the metaclass ID.
     * @param hid the high part of the ID.
     * @param lid the low part of the ID.
     * @return the source collection.
     */
    native private IBpmnLinkEventDefinition[] _getSource(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Gets the collection of the source properties matching the given
     * metaclass.
     * @param <T> the type of requested elements.
     * @param metaclass metaclass of requested source properties.
     * @return a list of T subtype of IBpmnLinkEventDefinition.
     * @see List
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IBpmnLinkEventDefinition> ObList<T> getSource(Class<T> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // T[] erases to IBpmnLinkEventDefinition[], so this cast cannot fail here. An element that
        // is not a T fails only when the caller uses it as T.
        return new ObList<T>((T[]) _getFilteredSource(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    /**
     * Mapping method to get the FilteredSource collection matching a given
     * metaclass. This method is called by {@link #getSource(Class)}.
     * @param sessionId the session ID.
     * @param metaclassId the metaclass ID.
     * @param hid the high part of the ID.
     * @param lid the low part of the ID.
     * @param filteredMetaclassId the metaclass ID.
     * @return the FilteredSource collection.
     */
    native private IBpmnLinkEventDefinition[] _getFilteredSource(int sessionId, int metaclassId, long hid, long lid,
            int filteredMetaclassId);

    /**
     * Discard an element from the source collection of this instance.
     * @param element the element to discard.
     */
    @Override
    public void removeSource(IBpmnLinkEventDefinition element) {
        // Same null rule as addSource; the element's ID triple is what identifies the entry to
        // remove.
        if (element == null)
            throw new NullPointerException("removeSource: The parameter 'element' cannot be null");
        _removeSource(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    /**
     * Mapping method to RemoveSource operation. 
     * @param sessionId the session ID.
     * @param metaclassId the metaclass ID.
     * @param hid the high part of the ID.
     * @param lid the low part of the ID.
     * @param sourceMetaclassId the metaclass ID of the source.
     * @param sourceHid The higher part of the source element identifier.
     * @param sourceLid The lower part of the source element identifier.
     */
    native private void _removeSource(int sessionId, int metaclassId, long hid, long lid, int sourceMetaclassId,
            long sourceHid, long sourceLid);

    /**
     * ID of the metaclass corresponding to this API type.
     */
    final static int _MetaclassId = 239;


    /**
     * get the metaclass name corresponding to this type.
     * @return the metaclass name corresponding to this type.
     */
    @Override
    public String getMetaclassName() {
        // Kept equal to the UMLMetaclassName annotation value on this class.
        return "BpmnLinkEventDefinition";
    }

    @Override
    public int getMetaclassId() {
        // This is the metaclassId every native call in this class receives; it must stay paired
        // with the name above.
        return _MetaclassId;
    }

}
