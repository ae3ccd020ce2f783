package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IGeneralOrdering;
import com.garvato.modelio.api.model.uml.behavior.interaction.IOccurrenceSpecification;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Abstract base for occurrence specifications. Every relation call below identifies this element
 * to the native side by session id, metaclass id and the high/low id pair, always in that order.
 * The annotation value has to stay equal to the string returned by getMetaclassName.
 */
@UMLMetaclassName("OccurrenceSpecification")
public abstract class ObOccurrenceSpecification extends
        ObInteractionFragment implements IOccurrenceSpecification {
    /**
     * The Metaclass identifier associated to the UML class type
     * OccurrenceSpecification.
     */
    static final int _MetaclassId = 210;

    /**
     * For persistence serialization : avoid warning when compiling. Provide a
     * compatibility id.
     */
    private static final long serialVersionUID = 2378520007611868380L;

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
        return "OccurrenceSpecification";
    }

    /**
     * Constructs the java model element representing a UML
     * {@link OccurrenceSpecification} with its identifiers made of a modeller session
     * id and a dipole id (the high and low ids).
     * 
     * @param sessionId
     *            internal id of the modeller session.
     * @param hid
     *            internal id of the element.
     * @param lid
     *            internal id of the element.
     */
    ObOccurrenceSpecification(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method of the visitor pattern. Calls the method
     * <code>visitOccurrenceSpecification</code> of the visitor.
     * 
     * @param visitor
     *            The visitor object on which the method
     *            <code>visitOccurrenceSpecification</code> will be called.
     * @return the visitor operation result
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        // A subclass that does not override accept is visited as a plain occurrence specification.
        return visitor.visitOccurrenceSpecification(this);
    }

    /**
     * Adds an element to the <i>toBefore</i> relation of this OccurrenceSpecification instance.
     * @param element the Modelio model element to add
     * @throws NullPointerException if parameter 'element' is null
     */
    public void addToBefore(IGeneralOrdering element) {
        // Rejected here so the failure carries this message, instead of the NullPointerException
        // that element.getMetaclassId() would throw on the next line.
        if (element == null) {
            throw new NullPointerException ("addToBefore: The 'element' parameter cannot be null.");
        }
        // getMetaclassId() is resolved at run time, so a concrete subclass that overrides it sends
        // its own id rather than 210. The related element follows as its own metaclass id and id
        // pair.
        _addToBefore(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * A change to this method's name or parameter list breaks its link to the native library. The
     * same holds for every native method in this class.
     */
    private native void _addToBefore(final int sessionId, final int thisMetaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);
    /**
     * Computes the cardinality of the <i>toBefore</i> relation of this OccurrenceSpecification instance.
     * @return the IGeneralOrdering cardinality.
     */
    public int cardToBefore() {
        // Counting is a separate native call, and no list is built.
        return _cardToBefore(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardToBefore(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Computes the cardinality of the <i>toBefore</i> relation of this OccurrenceSpecification instance.
     * @param metaclass a filter in the metaclass hierarchy.
     * @return the IGeneralOrdering cardinality.
     * @throws IllegalArgumentException if the specified java class does not match any UML metaclass.
     */
    public int cardToBefore(Class<? extends IGeneralOrdering> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        }
        catch(Exception e) {
            // Any failure of the metaclass lookup, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original exception kept as the cause.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredToBefore(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredToBefore(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Gets an elements list from the <i>toBefore</i> relation of this OccurrenceSpecification instance.
     * @return the IGeneralOrdering from the relation <i>toBefore</i>.
     */
    public ObList<IGeneralOrdering> getToBefore() {
        // The native array must never be null. Arrays.asList throws NullPointerException on a null
        // array, so an empty relation has to come back as a zero-length array.
        return new ObList<IGeneralOrdering> (Arrays.asList(_getToBefore(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IGeneralOrdering[] _getToBefore(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Gets an elements list from the <i>toBefore</i> relation of this OccurrenceSpecification instance.
     * @param <T> metaclass for filtering
     * @param metaclass a filter in the metaclass hierarchy.
     * @return the IGeneralOrdering of the specified type from the relation <i>toBefore</i>.
     * @throws IllegalArgumentException if the specified java class does not match any UML metaclass.
     */
    public <T extends IGeneralOrdering> ObList<T> getToBefore(Class<T> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        }
        catch(Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered result goes to ObList's array constructor through a cast to IElement[].
        // Entries are not checked against T here.
        return new ObList<T> ((IElement[]) _getFilteredToBefore(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IGeneralOrdering[] _getFilteredToBefore(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Removes an element from the <i>toBefore</i> relation of this OccurrenceSpecification instance.
     * @param element the Modelio model element to remove
     * @throws NullPointerException if parameter 'element' is null
     */
    public void removeToBefore(IGeneralOrdering element) {
        // Checked before any id is read, so a null never reaches the native call.
        if (element == null) {
            throw new NullPointerException ("removeToBefore: The parameter 'element' cannot be null");
        }
        _removeToBefore(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeToBefore(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

    /**
     * Adds an element to the <i>toAfter</i> relation of this OccurrenceSpecification instance.
     * @param element the Modelio model element to add
     * @throws NullPointerException if parameter 'element' is null
     */
    public void addToAfter(IGeneralOrdering element) {
        // toAfter uses the same pattern as toBefore, with its own native entry points. The null
        // check has the same purpose.
        if (element == null) {
            throw new NullPointerException ("addToAfter: The 'element' parameter cannot be null.");
        }
        _addToAfter(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addToAfter(final int sessionId, final int thisMetaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);
    /**
     * Computes the cardinality of the <i>toAfter</i> relation of this OccurrenceSpecification instance.
     * @return the IGeneralOrdering cardinality.
     */
    public int cardToAfter() {
        // Counting is a separate native call from _getToAfter.
        return _cardToAfter(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardToAfter(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Computes the cardinality of the <i>toAfter</i> relation of this OccurrenceSpecification instance.
     * @param metaclass a filter in the metaclass hierarchy.
     * @return the IGeneralOrdering cardinality.
     * @throws IllegalArgumentException if the specified java class does not match any UML metaclass.
     */
    public int cardToAfter(Class<? extends IGeneralOrdering> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        }
        catch(Exception e) {
            // The lookup failure is wrapped so that callers only ever see
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredToAfter(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredToAfter(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Gets an elements list from the <i>toAfter</i> relation of this OccurrenceSpecification instance.
     * @return the IGeneralOrdering from the relation <i>toAfter</i>.
     */
    public ObList<IGeneralOrdering> getToAfter() {
        // An empty relation must be a zero-length array and never null, or Arrays.asList throws.
        return new ObList<IGeneralOrdering> (Arrays.asList(_getToAfter(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IGeneralOrdering[] _getToAfter(final int sessionId, final int metaclassId, final long _hid, final long _lid);

    /**
     * Gets an elements list from the <i>toAfter</i> relation of this OccurrenceSpecification instance.
     * @param <T> metaclass for filtering
     * @param metaclass a filter in the metaclass hierarchy.
     * @return the IGeneralOrdering of the specified type from the relation <i>toAfter</i>.
     * @throws IllegalArgumentException if the specified java class does not match any UML metaclass.
     */
    public <T extends IGeneralOrdering> ObList<T> getToAfter(Class<T> metaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        }
        catch(Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Entries are not checked against T here.
        return new ObList<T> ((IElement[]) _getFilteredToAfter(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IGeneralOrdering[] _getFilteredToAfter(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int filterMetaclassId);

    /**
     * Removes an element from the <i>toAfter</i> relation of this OccurrenceSpecification instance.
     * @param element the Modelio model element to remove
     * @throws NullPointerException if parameter 'element' is null
     */
    public void removeToAfter(IGeneralOrdering element) {
        if (element == null) {
            throw new NullPointerException ("removeToAfter: The parameter 'element' cannot be null");
        }
        _removeToAfter(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeToAfter(final int sessionId, final int metaclassId, final long _hid, final long _lid, final int paramMetaclassid, final long paramHid, final long paramLid);

}
