package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of {@link IDiagramContainer} interface that delegates its calls to Modelio proxy with JNI.
 * 
 */
@UMLMetaclassName("DiagramContainer")
public class ObDiagramContainer extends ObModelElement implements IDiagramContainer {

    /** Serialization UID **/
    private static final long serialVersionUID = 1L;

    /** JNI Metaclass Id **/
    static final int _MetaclassId = 15;

    @Override
    public String getMetaclassName() {
        return "DiagramContainer";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Package-private; the session id and hid/lid pair go to ObModelElement unchanged.
     */
    ObDiagramContainer(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitDiagramContainer(this);
    }

    //============================================================
    // Relations
    //============================================================

    /**
     * Get the 'owner' role of this association relationship.
     * 
     * @return the IProject owner of this DiagramContainer.
     */
    public IProject getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IProject _getOwner(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the source role.
     * 
     * @param project
     *            The element to be referenced by the association on the source role, null to cancel the association.
     */
    public void setOwner(final IProject project) {
        // Null is sent as metaclass id 0 with hid and lid 0, which per the doc above cancels the
        // owner association.
        if (project == null) {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, project.getMetaclassId(), project.getHid(), project.getLid());
        }
    }

    private native void _setOwner(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Add an IAbstractDiagram to the collection referenced by the 'diagram' role of this relation.
     * 
     * @param diagram
     *            The element to be added to the collection.
     * @throws NullPointerException
     *             if <b>diagram</b> is null as a collection cannot contain <b>null</b> elements.
     */
    public void addDiagram(final IAbstractDiagram diagram) {
        // Checked before diagram.getMetaclassId() is called, so a null fails with a message naming
        // the method.
        if (diagram == null) {
            throw new NullPointerException("addDiagram: The 'element' parameter cannot be null.");
        }
        _addDiagram(_sessionId, getMetaclassId(), _hid, _lid, diagram.getMetaclassId(), diagram.getHid(), diagram.getLid());
    }

    private native void _addDiagram(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Get the number of IAbstractDiagram in the collection referenced by the 'diagram' role of this relation.
     * 
     * @return the number of IAbstractDiagram.
     */
    public int cardDiagram() {
        // Unfiltered count; unlike cardDiagram(Class) it never consults ObMetaclassCache.
        return _cardDiagram(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDiagram(int sessionId, int metaclassId, long hid, long lid);

    /**
     * 'diagram' role filtered counter.
     * 
     * @param type
     *            The filter class.
     * @return the number of elements in the collection.
     * @throws IllegalArgumentException
     *             if the type class is not valid e.g. not deriving from IAbstractDiagram.
     */
    @SuppressWarnings("unchecked")
    public int cardDiagram(final Class<? extends IAbstractDiagram> type) {
        int metaclassId;
        try {
            // The filter class is mapped to a metaclass id through ObMetaclassCache. Any exception
            // from it, checked or not, is rethrown as IllegalArgumentException with the original
            // as cause.
            metaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The count comes straight from the native side; no list is built in Java.
        return _cardFilteredDiagram(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredDiagram(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Get the IAbstractDiagram elements of the collection referenced by the 'diagram' role of this relation.
     * 
     * @return An ObList of the elements in the collection.
     */
    public ObList<IAbstractDiagram> getDiagram() {
        // The native array is wrapped with Arrays.asList for ObList's list constructor; the
        // filtered overload passes the array directly instead.
        return new ObList<IAbstractDiagram>(Arrays.asList(_getDiagram(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IAbstractDiagram[] _getDiagram(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Get the filtered list of IAbstractDiagram from the collection referenced by the 'diagram' role of this relation.
     * 
     * @param type
     *            The filter class.
     * @return An ObList (independent from the Modelio model) of elements in the collection corresponding to the filter class type. Note this is a brand new list allowing one to
     *         modify it (addAll()/removeAll()) without affecting the Modelio model.
     * @throws IllegalArgumentException
     *             if the type class is not valid e.g. not deriving from IAbstractDiagram.
     */
    @SuppressWarnings("unchecked")
    public <T extends IAbstractDiagram> ObList<T> getDiagram(final Class<T> type) {
        int metaclassId;
        try {
            // Same class-to-id lookup as cardDiagram(Class); any failure becomes
            // IllegalArgumentException.
            metaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // T erases to IAbstractDiagram, so this cast does nothing at runtime. An element of the
        // wrong type would only fail with ClassCastException where a caller reads it as T.
        return new ObList<T>((T[]) _getFilteredDiagram(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IAbstractDiagram[] _getFilteredDiagram(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Remove an IAbstractDiagram from the collection referenced by the 'diagram' role of this relation.
     * 
     * @param diagram
     *            The element to be removed from the collection.
     * @throws NullPointerException
     *             if <b>diagram</b> is null as a collection cannot contain <b>null</b> elements.
     */
    public void removeDiagram(final IAbstractDiagram diagram) {
        // Same null rule as addDiagram: rejected before its ids are read.
        if (diagram == null) {
            throw new NullPointerException("removeDiagram: The parameter 'element' cannot be null");
        }
        _removeDiagram(_sessionId, getMetaclassId(), _hid, _lid, diagram.getMetaclassId(), diagram.getHid(), diagram.getLid());
    }

    private native void _removeDiagram(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Add an IDiagramSet to the collection referenced by the 'ownedSet' role of this relation.
     * 
     * @param set
     *            The element to be added to the collection.
     * @throws NullPointerException
     *             if <b>set</b> is null as a collection cannot contain <b>null</b> elements.
     */
    public void addOwnedSet(final IDiagramSet set) {
        // Checked before set.getMetaclassId() is called, so a null fails with a message naming the
        // method.
        if (set == null) {
            throw new NullPointerException("addOwnedSet: The 'element' parameter cannot be null.");
        }
        _addOwnedSet(_sessionId, getMetaclassId(), _hid, _lid, set.getMetaclassId(), set.getHid(), set.getLid());
    }

    private native void _addOwnedSet(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Get the number of IDiagramSet in the collection referenced by the 'ownedSet' role of this relation.
     * 
     * @return the number of IDiagramSet.
     */
    public int cardOwnedSet() {
        return _cardOwnedSet(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedSet(int sessionId, int metaclassId, long hid, long lid);

    /**
     * 'ownedSet' role filtered counter.
     * 
     * @param type
     *            The filter class.
     * @return the number of elements in the collection.
     * @throws IllegalArgumentException
     *             if the type class is not valid e.g. not deriving from IDiagramSet.
     */
    @SuppressWarnings("unchecked")
    public int cardOwnedSet(final Class<? extends IDiagramSet> type) {
        int metaclassId;
        try {
            // Same lookup as cardDiagram(Class): any failure of ObMetaclassCache becomes
            // IllegalArgumentException.
            metaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOwnedSet(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredOwnedSet(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Get the IDiagramSet elements of the collection referenced by the 'ownedSet' role of this relation.
     * 
     * @return An ObList of the elements in the collection.
     */
    public ObList<IDiagramSet> getOwnedSet() {
        // Wrapped via Arrays.asList, as in getDiagram(); the filtered overload passes the array
        // directly.
        return new ObList<IDiagramSet>(Arrays.asList(_getOwnedSet(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IDiagramSet[] _getOwnedSet(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Get the filtered list of IDiagramSet from the collection referenced by the 'ownedSet' role of this relation.
     * 
     * @param type
     *            The filter class.
     * @return An ObList (independent from the Modelio model) of elements in the collection corresponding to the filter class type. Note this is a brand new list allowing one to
     *         modify it (addAll()/removeAll()) without affecting the Modelio model.
     * @throws IllegalArgumentException
     *             if the type class is not valid e.g. not deriving from IDiagramSet.
     */
    @SuppressWarnings("unchecked")
    public <T extends IDiagramSet> ObList<T> getOwnedSet(final Class<T> type) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // As in getDiagram(Class), the cast to T[] is unchecked because T erases to IDiagramSet.
        // Wrong element types surface only when read as T.
        return new ObList<T>((T[]) _getFilteredOwnedSet(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IDiagramSet[] _getFilteredOwnedSet(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Remove an IDiagramSet from the collection referenced by the 'ownedSet' role of this relation.
     * 
     * @param set
     *            The element to be removed from the collection.
     * @throws NullPointerException
     *             if <b>set</b> is null as a collection cannot contain <b>null</b> elements.
     */
    public void removeOwnedSet(final IDiagramSet set) {
        // Same null rule as addOwnedSet: rejected before its ids are read.
        if (set == null) {
            throw new NullPointerException("removeOwnedSet: The parameter 'element' cannot be null");
        }
        _removeOwnedSet(_sessionId, getMetaclassId(), _hid, _lid, set.getMetaclassId(), set.getHid(), set.getLid());
    }

    private native void _removeOwnedSet(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);
}
