package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of {@link IDiagramSet} interface that delegates its calls to Modelio proxy with JNI.
 * 
 */
@UMLMetaclassName("DiagramSet")
public class ObDiagramSet extends ObModelElement implements IDiagramSet {

    /** Serialization UID **/
    private static final long serialVersionUID = 1L;

    /** JNI Metaclass Id **/
    static final int _MetaclassId = 16;

    @Override
    public String getMetaclassName() {
        return "DiagramSet";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Package-private; the session id and hid/lid pair go to ObModelElement unchanged.
     */
    ObDiagramSet(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitDiagramSet(this);
    }

    //============================================================
    // Relations
    //============================================================

    /**
     * Get the 'container' role of this association relationship.
     * 
     * @return the IDiagramContainer container of this DiagramSet.
     */
    public IDiagramContainer getContainer() {
        return _getContainer(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IDiagramContainer _getContainer(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the source role.
     * 
     * @param container
     *            The element to be referenced by the association on the source role, null to cancel the association.
     */
    public void setContainer(final IDiagramContainer container) {
        // Null is sent as metaclass id 0 with hid and lid 0, which per the doc above cancels the
        // container association.
        if (container == null) {
            _setContainer(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setContainer(_sessionId, getMetaclassId(), _hid, _lid, container.getMetaclassId(), container.getHid(), container.getLid());
        }
    }

    private native void _setContainer(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Add an IDiagramSet to the collection referenced by the 'sub' role of this relation.
     * 
     * @param set
     *            The element to be added to the collection.
     * @throws NullPointerException
     *             if <b>set</b> is null as a collection cannot contain <b>null</b> elements.
     */
    public void addSub(final IDiagramSet set) {
        // Checked before set.getMetaclassId() is called, so a null fails with a message naming the
        // method.
        if (set == null) {
            throw new NullPointerException("addSub: The 'element' parameter cannot be null.");
        }
        _addSub(_sessionId, getMetaclassId(), _hid, _lid, set.getMetaclassId(), set.getHid(), set.getLid());
    }

    private native void _addSub(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Get the number of IDiagramSet in the collection referenced by the 'sub' role of this relation.
     * 
     * @return the number of IDiagramSet.
     */
    public int cardSub() {
        // Unfiltered count; unlike cardSub(Class) it never consults ObMetaclassCache.
        return _cardSub(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardSub(int sessionId, int metaclassId, long hid, long lid);

    /**
     * 'sub' role filtered counter.
     * 
     * @param type
     *            The filter class.
     * @return the number of elements in the collection.
     * @throws IllegalArgumentException
     *             if the type class is not valid e.g. not deriving from IDiagramSet.
     */
    @SuppressWarnings("unchecked")
    public int cardSub(final Class<? extends IDiagramSet> type) {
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
        return _cardFilteredSub(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredSub(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Get the IDiagramSet elements of the collection referenced by the 'sub' role of this relation.
     * 
     * @return An ObList of the elements in the collection.
     */
    public ObList<IDiagramSet> getSub() {
        // The native array is wrapped with Arrays.asList for ObList's list constructor; the
        // filtered overload passes the array directly instead.
        return new ObList<IDiagramSet>(Arrays.asList(_getSub(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IDiagramSet[] _getSub(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Get the filtered list of IDiagramSet from the collection referenced by the 'sub' role of this relation.
     * 
     * @param type
     *            The filter class.
     * @return An ObList (independent from the Modelio model) of elements in the collection corresponding to the filter class type. Note this is a brand new list allowing one to
     *         modify it (addAll()/removeAll()) without affecting the Modelio model.
     * @throws IllegalArgumentException
     *             if the type class is not valid e.g. not deriving from IDiagramSet.
     */
    @SuppressWarnings("unchecked")
    public <T extends IDiagramSet> ObList<T> getSub(final Class<T> type) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // T erases to IDiagramSet, so this cast does nothing at runtime. An element of the wrong
        // type would only fail with ClassCastException where a caller reads it as T.
        return new ObList<T>((T[]) _getFilteredSub(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IDiagramSet[] _getFilteredSub(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Remove an IDiagramSet from the collection referenced by the 'sub' role of this relation.
     * 
     * @param set
     *            The element to be removed from the collection.
     * @throws NullPointerException
     *             if <b>set</b> is null as a collection cannot contain <b>null</b> elements.
     */
    public void removeSub(final IDiagramSet set) {
        // Same null rule as addSub: rejected before its ids are read.
        if (set == null) {
            throw new NullPointerException("removeSub: The parameter 'element' cannot be null");
        }
        _removeSub(_sessionId, getMetaclassId(), _hid, _lid, set.getMetaclassId(), set.getHid(), set.getLid());
    }

    private native void _removeSub(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Get the 'super' role of this association relationship.
     * 
     * @return the IDiagramSet owning this DiagramSet.
     */
    public IDiagramSet getSuper() {
        return _getSuper(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IDiagramSet _getSuper(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Set the source role.
     * 
     * @param set
     *            The element to be referenced by the association on the source role, null to cancel the association.
     */
    public void setSuper(final IDiagramSet set) {
        // Null goes out as the (0, 0, 0) triple, the same convention as setContainer, cancelling
        // the super association.
        if (set == null) {
            _setSuper(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setSuper(_sessionId, getMetaclassId(), _hid, _lid, set.getMetaclassId(), set.getHid(), set.getLid());
        }
    }

    private native void _setSuper(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Add an IAbstractDiagram to the collection referenced by the 'referencedDiagram' role of this relation.
     * 
     * @param diagram
     *            The element to be added to the collection.
     * @throws NullPointerException
     *             if <b>diagram</b> is null as a collection cannot contain <b>null</b> elements.
     */
    public void addReferencedDiagram(final IAbstractDiagram diagram) {
        // Checked before diagram.getMetaclassId() is called, so a null fails with a message naming
        // the method.
        if (diagram == null) {
            throw new NullPointerException("addReferencedDiagram: The 'element' parameter cannot be null.");
        }
        _addReferencedDiagram(_sessionId, getMetaclassId(), _hid, _lid, diagram.getMetaclassId(), diagram.getHid(), diagram.getLid());
    }

    private native void _addReferencedDiagram(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * Get the number of IAbstractDiagram in the collection referenced by the 'referencedDiagram' role of this relation.
     * 
     * @return the number of IAbstractDiagram.
     */
    public int cardReferencedDiagram() {
        // Unfiltered count; unlike cardReferencedDiagram(Class) it never consults
        // ObMetaclassCache.
        return _cardReferencedDiagram(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardReferencedDiagram(int sessionId, int metaclassId, long hid, long lid);

    /**
     * 'referencedDiagram' role filtered counter.
     * 
     * @param type
     *            The filter class.
     * @return the number of elements in the collection.
     * @throws IllegalArgumentException
     *             if the type class is not valid e.g. not deriving from IAbstractDiagram.
     */
    @SuppressWarnings("unchecked")
    public int cardReferencedDiagram(final Class<? extends IAbstractDiagram> type) {
        int metaclassId;
        try {
            // Same lookup as cardSub(Class): any failure of ObMetaclassCache becomes
            // IllegalArgumentException with the original as cause.
            metaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredReferencedDiagram(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredReferencedDiagram(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Get the IAbstractDiagram elements of the collection referenced by the 'referencedDiagram' role of this relation.
     * 
     * @return An ObList of the elements in the collection.
     */
    public ObList<IAbstractDiagram> getReferencedDiagram() {
        // Wrapped via Arrays.asList, as in getSub(); the filtered overload passes the array
        // directly.
        return new ObList<IAbstractDiagram>(Arrays.asList(_getReferencedDiagram(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IAbstractDiagram[] _getReferencedDiagram(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Get the filtered list of IAbstractDiagram from the collection referenced by the 'referencedDiagram' role of this relation.
     * 
     * @param type
     *            The filter class.
     * @return An ObList (independent from the Modelio model) of elements in the collection corresponding to the filter class type. Note this is a brand new list allowing one to
     *         modify it (addAll()/removeAll()) without affecting the Modelio model.
     * @throws IllegalArgumentException
     *             if the type class is not valid e.g. not deriving from IAbstractDiagram.
     */
    @SuppressWarnings("unchecked")
    public <T extends IAbstractDiagram> ObList<T> getReferencedDiagram(final Class<T> type) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // T erases to IAbstractDiagram, so the cast is unchecked at runtime. Wrong element types
        // surface only when a caller reads them as T.
        return new ObList<T>((T[]) _getFilteredReferencedDiagram(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IAbstractDiagram[] _getFilteredReferencedDiagram(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Remove an IAbstractDiagram from the collection referenced by the 'referencedDiagram' role of this relation.
     * 
     * @param diagram
     *            The element to be removed from the collection.
     * @throws NullPointerException
     *             if <b>diagram</b> is null as a collection cannot contain <b>null</b> elements.
     */
    public void removeReferencedDiagram(final IAbstractDiagram diagram) {
        // Same null rule as addReferencedDiagram: rejected before its ids are read.
        if (diagram == null) {
            throw new NullPointerException("removeReferencedDiagram: The parameter 'element' cannot be null");
        }
        _removeReferencedDiagram(_sessionId, getMetaclassId(), _hid, _lid, diagram.getMetaclassId(), diagram.getHid(), diagram.getLid());
    }

    private native void _removeReferencedDiagram(int sessionId, int metaclassId, long hid, long lid, int targetMetaclassId, long targetHid, long targetLid);
}
