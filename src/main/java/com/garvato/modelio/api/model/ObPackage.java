package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The annotation value must stay equal to the string returned by getMetaclassName.
 */
@UMLMetaclassName("Package")
public class ObPackage extends ObNameSpace implements IPackage {
    /**
     * The Metaclass identifier associated to the UML class type Package.
     */
    static final int _MetaclassId = 75;

    /**
     * For persistence serialization : avoid warning when compiling. Provide a
     * compatibility id.
     */
    private static final long serialVersionUID = -1988494037724637129L;

    /*
     * (non-Javadoc)
     * 
     * @see com.garvato.modelio.api.model.uml.infrastructure.IElement#
     * getMetaclassId()
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.garvato.modelio.api.model.uml.infrastructure.IElement#getMetaclassName
     * ()
     */
    @Override
    public String getMetaclassName() {
        return "Package";
    }

    /**
     * Constructs the java model element representing a UML {@link Package} with
     * its identifiers made of a modeller session id and a dipole id (the high
     * and low ids).
     * 
     * @param sessionId
     *            internal id of the modeller session.
     * @param hid
     *            internal id of the element.
     * @param lid
     *            internal id of the element.
     */
    ObPackage(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method of the visitor pattern. Calls the method
     * <code>visitPackage</code> of the visitor.
     * 
     * @param visitor
     *            The visitor object on which the method <code>visitPackage
     *            </code> will be called.
     * @return the visitor operation result
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        // A subclass that does not override accept is visited as a plain package.
        return visitor.visitPackage(this);
    }

    /**
     * Gets the composition owner of this UmlElement instance.
     * 
     * @return this element's composition owner.
     */
    @Override
    public IElement getCompositionOwner() {
        // This overrides the inherited owner lookup. Unlike every other native call in this class,
        // it passes no metaclass id, only the session id and the id pair.
        return _getCompositionOwner(_sessionId, _hid, _lid);
    }

    private native IElement _getCompositionOwner(final int sessionId, final long _hid, final long _lid);

    /**
     * Gets the isInstantiable attribute of this Package instance.
     * 
     * @return this Package's isInstantiable attribute
     */
    public boolean isInstantiable() {
        // The public name drops the "Is" prefix that the native accessor keeps. Only the native
        // name is bound to the library.
        return _isIsInstantiable(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsInstantiable(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Sets the isInstantiable attribute on this Package instance.
     * 
     * @param attrib
     *            the new isInstantiable attribute
     */
    public void setInstantiable(boolean attrib) {
        // The boolean is passed through unchanged, with no check.
        _setIsInstantiable(_sessionId, getMetaclassId(), _hid, _lid, attrib);
    }

    private native void _setIsInstantiable(final int sessionId, final int metaclassId, final long _hid, final long _lid, boolean attrib);

    /**
     * Adds an element to the <i>merge</i> relation of this Package instance.
     * 
     * @param elmt
     *            the Modelio model element to add
     * @throws NullPointerException
     *             if parameter 'elmt' is null
     */
    public void addMerge(IPackageMerge elmt) {
        // Rejected here, so the failure carries this message instead of an anonymous
        // NullPointerException from elmt.getMetaclassId().
        if (elmt == null) {
            throw new NullPointerException("addMerge: The 'element' parameter cannot be null.");
        }
        // getMetaclassId() is resolved at run time, so a subclass that overrides it sends its own
        // id rather than 75.
        _addMerge(_sessionId, getMetaclassId(), _hid, _lid, elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
    }

    /**
     * A change to this method's name or parameter list breaks its link to the native library. The
     * same holds for every native method in this class.
     */
    private native void _addMerge(final int sessionId, final int thisMetaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

    /**
     * Computes the cardinality of the <i>merge</i> relation of this Package
     * instance.
     * 
     * @return the IPackageMerge cardinality.
     */
    public int cardMerge() {
        // Counting is its own native call, and no list is built.
        return _cardMerge(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Computes the cardinality of the <i>merge</i> relation of this Package
     * instance.
     * 
     * @param metaclass
     *            a filter in the metaclass hierarchy.
     * @return the IPackageMerge cardinality.
     * @throws IllegalArgumentException
     *             if the specified java class does not match any UML metaclass.
     */
    public int cardMerge(Class<? extends IPackageMerge> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            // Any lookup failure becomes IllegalArgumentException, and the original exception is
            // kept as the cause.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredMerge(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Gets an elements list from the <i>merge</i> relation of this Package
     * instance.
     * 
     * @return the IPackageMerge from the relation <i>merge</i>.
     */
    public ObList<IPackageMerge> getMerge() {
        // The native array must never be null. Arrays.asList throws on a null array, so an empty
        // relation must come back as a zero-length array.
        return new ObList<IPackageMerge>(Arrays.asList(_getMerge(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPackageMerge[] _getMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Gets an elements list from the <i>merge</i> relation of this Package
     * instance.
     * 
     * @param <T>
     *            metaclass for filtering
     * @param metaclass
     *            a filter in the metaclass hierarchy.
     * @return the IPackageMerge of the specified type from the relation
     *         <i>merge</i>.
     * @throws IllegalArgumentException
     *             if the specified java class does not match any UML metaclass.
     */
    public <T extends IPackageMerge> ObList<T> getMerge(Class<T> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The result is cast to IElement[] for ObList's array constructor, and entries are not
        // checked against T here.
        return new ObList<T>((IElement[]) _getFilteredMerge(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IPackageMerge[] _getFilteredMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Removes an element from the <i>merge</i> relation of this Package
     * instance.
     * 
     * @param elmt
     *            the Modelio model element to remove
     * @throws NullPointerException
     *             if parameter 'elmt' is null
     */
    public void removeMerge(IPackageMerge elmt) {
        // Checked before any id is read, so a null never reaches the native call.
        if (elmt == null) {
            throw new NullPointerException("removeMerge: The parameter 'element' cannot be null");
        }
        _removeMerge(_sessionId, getMetaclassId(), _hid, _lid, elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
    }

    private native void _removeMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

    /**
     * Adds an element to the <i>packageImport</i> relation of this Package
     * instance.
     * 
     * @param elmt
     *            the Modelio model element to add
     * @throws NullPointerException
     *             if parameter 'elmt' is null
     */
    public void addPackageImporting(IPackageImport elmt) {
        // The Java and native names use "PackageImporting", while the documented relation is
        // packageImport. Only the native name is bound to the library.
        if (elmt == null) {
            throw new NullPointerException("addPackageImporting: The 'element' parameter cannot be null.");
        }
        _addPackageImporting(_sessionId, getMetaclassId(), _hid, _lid, elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
    }

    private native void _addPackageImporting(final int sessionId, final int thisMetaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

    /**
     * Computes the cardinality of the <i>packageImport</i> relation of this
     * Package instance.
     * 
     * @return the IPackageImport cardinality.
     */
    public int cardPackageImporting() {
        // Counting is its own native call.
        return _cardPackageImporting(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardPackageImporting(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Computes the cardinality of the <i>packageImport</i> relation of this
     * Package instance.
     * 
     * @param metaclass
     *            a filter in the metaclass hierarchy.
     * @return the IPackageImport cardinality.
     * @throws IllegalArgumentException
     *             if the specified java class does not match any UML metaclass.
     */
    public int cardPackageImporting(Class<? extends IPackageImport> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            // Lookup failures are wrapped in IllegalArgumentException, with the cause kept.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredPackageImporting(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredPackageImporting(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Gets an elements list from the <i>packageImport</i> relation of this
     * Package instance.
     * 
     * @return the IPackageImport from the relation <i>packageImport</i>.
     */
    public ObList<IPackageImport> getPackageImporting() {
        // The native result must be a zero-length array when the relation is empty, never null, or
        // Arrays.asList throws.
        return new ObList<IPackageImport>(Arrays.asList(_getPackageImporting(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPackageImport[] _getPackageImporting(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Gets an elements list from the <i>packageImport</i> relation of this
     * Package instance.
     * 
     * @param <T>
     *            metaclass for filtering
     * @param metaclass
     *            a filter in the metaclass hierarchy.
     * @return the IPackageImport of the specified type from the relation
     *         <i>packageImport</i>.
     * @throws IllegalArgumentException
     *             if the specified java class does not match any UML metaclass.
     */
    public <T extends IPackageImport> ObList<T> getPackageImporting(Class<T> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Entries are not checked against T here.
        return new ObList<T>((IElement[]) _getFilteredPackageImporting(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IPackageImport[] _getFilteredPackageImporting(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Removes an element from the <i>packageImport</i> relation of this Package
     * instance.
     * 
     * @param elmt
     *            the Modelio model element to remove
     * @throws NullPointerException
     *             if parameter 'elmt' is null
     */
    public void removePackageImporting(IPackageImport elmt) {
        // Rejected before the ids are read.
        if (elmt == null) {
            throw new NullPointerException("removePackageImporting: The parameter 'element' cannot be null");
        }
        _removePackageImporting(_sessionId, getMetaclassId(), _hid, _lid, elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
    }

    private native void _removePackageImporting(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

    /**
     * Adds an element to the <i>receivingMerge</i> relation of this Package
     * instance.
     * 
     * @param elmt
     *            the Modelio model element to add
     * @throws NullPointerException
     *             if parameter 'elmt' is null
     */
    public void addReceivingMerge(IPackageMerge elmt) {
        // receivingMerge carries IPackageMerge elements just like merge, but it goes through its
        // own native entry points. Mixing the two methods up would target the wrong relation
        // without any error at compile time.
        if (elmt == null) {
            throw new NullPointerException("addReceivingMerge: The 'element' parameter cannot be null.");
        }
        _addReceivingMerge(_sessionId, getMetaclassId(), _hid, _lid, elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
    }

    private native void _addReceivingMerge(final int sessionId, final int thisMetaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

    /**
     * Computes the cardinality of the <i>receivingMerge</i> relation of this
     * Package instance.
     * 
     * @return the IPackageMerge cardinality.
     */
    public int cardReceivingMerge() {
        // Counting is its own native call.
        return _cardReceivingMerge(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardReceivingMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Computes the cardinality of the <i>receivingMerge</i> relation of this
     * Package instance.
     * 
     * @param metaclass
     *            a filter in the metaclass hierarchy.
     * @return the IPackageMerge cardinality.
     * @throws IllegalArgumentException
     *             if the specified java class does not match any UML metaclass.
     */
    public int cardReceivingMerge(Class<? extends IPackageMerge> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            // Lookup failures are wrapped in IllegalArgumentException, with the cause kept.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredReceivingMerge(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredReceivingMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Gets an elements list from the <i>receivingMerge</i> relation of this
     * Package instance.
     * 
     * @return the IPackageMerge from the relation <i>receivingMerge</i>.
     */
    public ObList<IPackageMerge> getReceivingMerge() {
        // An empty relation must be a zero-length array and never null, or Arrays.asList throws.
        return new ObList<IPackageMerge>(Arrays.asList(_getReceivingMerge(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPackageMerge[] _getReceivingMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Gets an elements list from the <i>receivingMerge</i> relation of this
     * Package instance.
     * 
     * @param <T>
     *            metaclass for filtering
     * @param metaclass
     *            a filter in the metaclass hierarchy.
     * @return the IPackageMerge of the specified type from the relation
     *         <i>receivingMerge</i>.
     * @throws IllegalArgumentException
     *             if the specified java class does not match any UML metaclass.
     */
    public <T extends IPackageMerge> ObList<T> getReceivingMerge(Class<T> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Entries are not checked against T here.
        return new ObList<T>((IElement[]) _getFilteredReceivingMerge(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IPackageMerge[] _getFilteredReceivingMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Removes an element from the <i>receivingMerge</i> relation of this
     * Package instance.
     * 
     * @param elmt
     *            the Modelio model element to remove
     * @throws NullPointerException
     *             if parameter 'elmt' is null
     */
    public void removeReceivingMerge(IPackageMerge elmt) {
        // Rejected before the ids are read.
        if (elmt == null) {
            throw new NullPointerException("removeReceivingMerge: The parameter 'element' cannot be null");
        }
        _removeReceivingMerge(_sessionId, getMetaclassId(), _hid, _lid, elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
    }

    private native void _removeReceivingMerge(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

    /**
     * Adds an element to the <i>bpmnRepresents</i> relation of this Package
     * instance.
     * 
     * @param elmt
     *            the Modelio model element to add
     * @throws NullPointerException
     *             if parameter 'elmt' is null
     */
    public void addBpmnRepresents(IBpmnParticipant elmt) {
        // IBpmnParticipant is the only type used by this class that comes from the bpmn package
        // rather than from UML. It is still sent as a metaclass id and id pair.
        if (elmt == null) {
            throw new NullPointerException("addBpmnRepresents: The 'element' parameter cannot be null.");
        }
        _addBpmnRepresents(_sessionId, getMetaclassId(), _hid, _lid, elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
    }

    private native void _addBpmnRepresents(final int sessionId, final int thisMetaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

    /**
     * Computes the cardinality of the <i>bpmnRepresents</i> relation of this
     * Package instance.
     * 
     * @return the IBpmnParticipant cardinality.
     */
    public int cardBpmnRepresents() {
        // Counting is its own native call.
        return _cardBpmnRepresents(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardBpmnRepresents(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Computes the cardinality of the <i>bpmnRepresents</i> relation of this
     * Package instance.
     * 
     * @param metaclass
     *            a filter in the metaclass hierarchy.
     * @return the IBpmnParticipant cardinality.
     * @throws IllegalArgumentException
     *             if the specified java class does not match any UML metaclass.
     */
    public int cardBpmnRepresents(Class<? extends IBpmnParticipant> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            // Lookup failures are wrapped in IllegalArgumentException, with the cause kept.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBpmnRepresents(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredBpmnRepresents(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Gets an elements list from the <i>bpmnRepresents</i> relation of this
     * Package instance.
     * 
     * @return the IBpmnParticipant from the relation <i>bpmnRepresents</i>.
     */
    public ObList<IBpmnParticipant> getBpmnRepresents() {
        // The native result must be a zero-length array when the relation is empty, never null, or
        // Arrays.asList throws.
        return new ObList<IBpmnParticipant>(Arrays.asList(_getBpmnRepresents(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnParticipant[] _getBpmnRepresents(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Gets an elements list from the <i>bpmnRepresents</i> relation of this
     * Package instance.
     * 
     * @param <T>
     *            metaclass for filtering
     * @param metaclass
     *            a filter in the metaclass hierarchy.
     * @return the IBpmnParticipant of the specified type from the relation
     *         <i>bpmnRepresents</i>.
     * @throws IllegalArgumentException
     *             if the specified java class does not match any UML metaclass.
     */
    public <T extends IBpmnParticipant> ObList<T> getBpmnRepresents(Class<T> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Entries are not checked against T here.
        return new ObList<T>((IElement[]) _getFilteredBpmnRepresents(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IBpmnParticipant[] _getFilteredBpmnRepresents(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Removes an element from the <i>bpmnRepresents</i> relation of this
     * Package instance.
     * 
     * @param elmt
     *            the Modelio model element to remove
     * @throws NullPointerException
     *             if parameter 'elmt' is null
     */
    public void removeBpmnRepresents(IBpmnParticipant elmt) {
        // Rejected before the ids are read, so a null never reaches the native call.
        if (elmt == null) {
            throw new NullPointerException("removeBpmnRepresents: The parameter 'element' cannot be null");
        }
        _removeBpmnRepresents(_sessionId, getMetaclassId(), _hid, _lid, elmt.getMetaclassId(), elmt.getHid(), elmt.getLid());
    }

    private native void _removeBpmnRepresents(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);
}
