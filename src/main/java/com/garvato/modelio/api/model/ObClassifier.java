/*
 * Connects the UML Classifier metaclass to entities held on the native side: the object owns no
 * model data, only an identity made of a session id and a 128-bit entity id split into two longs.
 * Every public method packs that identity together with this.getMetaclassId() and forwards it to a
 * private native method of matching name. Each association follows one template: add, count,
 * filtered count, list, filtered list and remove. Filtered variants first turn a Java interface
 * class into a metaclass id through ObMetaclassCache. Element arguments cross the boundary as
 * their own metaclass id plus two id halves.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.information.IInformationItem;
import com.garvato.modelio.api.model.uml.infrastructure.ISubstitution;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of {@link IClassifier}.
 */
@UMLMetaclassName ("Classifier")
public abstract class ObClassifier extends ObNameSpace implements IClassifier {

    /** Metaclass identifier. */
    static final int _MetaclassId = 51;

    // Returns the class constant, but every native call below uses this.getMetaclassId() rather
    // than the constant, so an override in a concrete subclass changes the metaclass id the native
    // side receives.
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    // Returns the same text given to the UMLMetaclassName annotation on the class. Changing one
    // without the other leaves the runtime name and the annotated name out of step.
    @Override
    public String getMetaclassName() {
        return "Classifier";
    }

    /** Serial number, do not modify. */
    private static final long serialVersionUID = -3977896197830697124L;

    /**
     * Creates a new ObClassifier linked to the designated native entity.
     * @param sessionId Id of the Modelio session.
     * @param hid Most significant bits of the native entity Id.
     * @param lid Less significant bits of the native entity Id.
     */
    ObClassifier(int sessionId, long hid, long lid) {
        // Package-private, so instances can only be created from within this package. The three
        // identity values are handed up unchanged; the _sessionId, _hid and _lid fields read by
        // every native call in this class are inherited, not declared here.
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch for the visitor: the result is whatever visitClassifier returns. A
        // subclass that does not override accept is also routed to visitClassifier.
        return visitor.visitClassifier(this);
    }

    @Override
    public void addPart(final IFeature element) {
        // The null check runs before anything crosses into native code. A null element has no
        // metaclass id or id halves to send, and the calls below would otherwise fail with an NPE
        // that carries no message.
        if (element==null)
            throw new NullPointerException("addPart: The 'element' parameter cannot be null.");

        // The native call receives two full identities. For example, if the element reports
        // metaclass id m, hid h and lid l, the arguments are (_sessionId, own metaclass id, _hid,
        // _lid, m, h, l). Only this object's session id is sent; the element's session is never
        // passed.
        _addPart(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    // Implemented in a native library through JNI. The method name, parameter order and parameter
    // types must stay exactly as the native side expects, or the call fails at run time with
    // UnsatisfiedLinkError rather than at compile time.
    private native void _addPart(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public int cardPart() {
        // The count is computed on the native side, and no list or array is built in Java to
        // obtain it.
        return _cardPart(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardPart(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    public int cardPart(final Class<? extends IFeature> clazz) {
        final int mc;
        try {
            // The lookup maps an interface such as a subtype of IFeature to the metaclass id
            // understood by the native side.
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            // Any exception from the lookup, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original kept as its cause. Callers therefore see
            // one exception type for an unusable class argument.
            throw new IllegalArgumentException(e);
        }
        // The resolved id travels as one extra trailing argument; apart from that, the call has
        // the same shape as the unfiltered count.
        return _cardFilteredPart(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredPart(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId);

    @Override
    public ObList<IFeature> getPart() {
        // The native array must be zero-length, never null, when the association is empty, because
        // Arrays.asList throws NullPointerException when given a null array reference.
        return new ObList<IFeature>(Arrays.asList(_getPart(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native IFeature[] _getPart(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IFeature> ObList<T> getPart(final Class<T> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // After erasure, the cast to T[] is only a cast to IFeature[], so it never checks the
        // actual element types here. If the native result held an element that is not a T, the
        // ClassCastException would surface later, where the caller reads it. This variant passes
        // the array straight to ObList's array-taking constructor instead of going through
        // Arrays.asList.
        return new ObList<T>((T[]) _getFilteredPart(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    // The declared return type is IFeature[] rather than T[], because native methods cannot be
    // generic in their array type. The unchecked cast in the caller is what narrows it.
    private native IFeature[] _getFilteredPart(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId); 

    @Override
    public void removePart(final IFeature element) {
        if (element==null)
            throw new NullPointerException("removePart: The parameter 'element' cannot be null");

        // Removal identifies the element by the same triple that addPart sends, so a feature
        // object obtained from getPart can be passed back directly.
        _removePart(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removePart(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public void addInternalStructure(final IBindableInstance element) {
        if (element==null)
            throw new NullPointerException("addInternalStructure: The 'element' parameter cannot be null.");

        // Same wiring as addPart, but for IBindableInstance elements. The native entry point is
        // separate, so the two associations never share a call path.
        _addInternalStructure(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addInternalStructure(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public int cardInternalStructure() {
        // Counts the internal-structure association only; elements linked through other
        // associations are not included.
        return _cardInternalStructure(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardInternalStructure(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    public int cardInternalStructure(final Class<? extends IBindableInstance> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            // Wraps lookup failures exactly as cardPart(Class) does, so a bad class argument gives
            // the same exception whichever association is queried.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredInternalStructure(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredInternalStructure(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId);

    @Override
    public ObList<IBindableInstance> getInternalStructure() {
        // The same empty-array rule applies here: a null native result would make Arrays.asList
        // throw before any ObList is built.
        return new ObList<IBindableInstance>(Arrays.asList(_getInternalStructure(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native IBindableInstance[] _getInternalStructure(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IBindableInstance> ObList<T> getInternalStructure(final Class<T> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The element types of the returned array are not checked; the filtering done natively is
        // the only thing that keeps every element a T.
        return new ObList<T>((T[]) _getFilteredInternalStructure(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native IBindableInstance[] _getFilteredInternalStructure(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId); 

    @Override
    public void removeInternalStructure(final IBindableInstance element) {
        if (element==null)
            throw new NullPointerException("removeInternalStructure: The parameter 'element' cannot be null");

        // Removal sends the element's metaclass id as well as both id halves, so an element is
        // identified by all three values, not by its id alone.
        _removeInternalStructure(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeInternalStructure(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public void addThrowing(final IRaisedException element) {
        if (element==null)
            throw new NullPointerException("addThrowing: The 'element' parameter cannot be null.");

        // Links an IRaisedException element through its own native entry point; the element's id
        // halves come from its getHid and getLid methods.
        _addThrowing(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addThrowing(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public int cardThrowing() {
        return _cardThrowing(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardThrowing(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    public int cardThrowing(final Class<? extends IRaisedException> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            // Lookup failures are wrapped in IllegalArgumentException here too; the native call is
            // never reached when the class cannot be mapped.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredThrowing(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredThrowing(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId);

    @Override
    public ObList<IRaisedException> getThrowing() {
        // The list is rebuilt from a fresh native array on each call, so two calls return two
        // separate ObList instances.
        return new ObList<IRaisedException>(Arrays.asList(_getThrowing(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native IRaisedException[] _getThrowing(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IRaisedException> ObList<T> getThrowing(final Class<T> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // A filtered list whose class matches nothing depends on the native side returning a
        // zero-length array; this line adds no null handling of its own.
        return new ObList<T>((T[]) _getFilteredThrowing(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native IRaisedException[] _getFilteredThrowing(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId); 

    @Override
    public void removeThrowing(final IRaisedException element) {
        if (element==null)
            throw new NullPointerException("removeThrowing: The parameter 'element' cannot be null");

        _removeThrowing(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeThrowing(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public void addSubstitued(final ISubstitution element) {
        // The misspelt name Substitued is part of the native symbol for this method and its
        // private counterpart. Correcting the spelling in Java alone would break the link to the
        // native implementation.
        if (element==null)
            throw new NullPointerException("addSubstitued: The 'element' parameter cannot be null.");

        // Both this method and addSubstitutingSubstitution take an ISubstitution. The compiler
        // cannot catch a call to the wrong one, which would link the element in the other role.
        _addSubstitued(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addSubstitued(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public int cardSubstitued() {
        return _cardSubstitued(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardSubstitued(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    public int cardSubstitued(final Class<? extends ISubstitution> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Uses its own native entry point, separate from the one behind
        // cardSubstitutingSubstitution, even though both filter ISubstitution elements.
        return _cardFilteredSubstitued(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredSubstitued(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId);

    @Override
    public ObList<ISubstitution> getSubstitued() {
        // Returns only the substitutions reached through this association; the other substitution
        // association has its own getter.
        return new ObList<ISubstitution>(Arrays.asList(_getSubstitued(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native ISubstitution[] _getSubstitued(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ISubstitution> ObList<T> getSubstitued(final Class<T> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredSubstitued(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native ISubstitution[] _getFilteredSubstitued(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId); 

    @Override
    public void removeSubstitued(final ISubstitution element) {
        if (element==null)
            throw new NullPointerException("removeSubstitued: The parameter 'element' cannot be null");

        _removeSubstitued(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeSubstitued(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public void addSubstitutingSubstitution(final ISubstitution element) {
        if (element==null)
            throw new NullPointerException("addSubstitutingSubstitution: The 'element' parameter cannot be null.");

        // The native entry point is distinct from the one behind addSubstitued. The role in which
        // the substitution is linked is chosen solely by which of the two methods is called.
        _addSubstitutingSubstitution(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addSubstitutingSubstitution(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public int cardSubstitutingSubstitution() {
        return _cardSubstitutingSubstitution(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardSubstitutingSubstitution(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    public int cardSubstitutingSubstitution(final Class<? extends ISubstitution> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The extra metaclass-id argument has the same meaning as in every other filtered count in
        // this class.
        return _cardFilteredSubstitutingSubstitution(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredSubstitutingSubstitution(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId);

    @Override
    public ObList<ISubstitution> getSubstitutingSubstitution() {
        return new ObList<ISubstitution>(Arrays.asList(_getSubstitutingSubstitution(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native ISubstitution[] _getSubstitutingSubstitution(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ISubstitution> ObList<T> getSubstitutingSubstitution(final Class<T> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The unchecked cast of the ISubstitution array to T[] is covered by the SuppressWarnings
        // annotation on this method alone.
        return new ObList<T>((T[]) _getFilteredSubstitutingSubstitution(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native ISubstitution[] _getFilteredSubstitutingSubstitution(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId); 

    @Override
    public void removeSubstitutingSubstitution(final ISubstitution element) {
        if (element==null)
            throw new NullPointerException("removeSubstitutingSubstitution: The parameter 'element' cannot be null");

        // The error message wording differs slightly from the one in the add methods. Any code
        // that matches on the message text must allow for both forms.
        _removeSubstitutingSubstitution(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeSubstitutingSubstitution(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public void addRepresentation(final IInformationItem element) {
        if (element==null)
            throw new NullPointerException("addRepresentation: The 'element' parameter cannot be null.");

        // Links an IInformationItem to this classifier through its own native entry point, using
        // the same identity triple as every other add method.
        _addRepresentation(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public int cardRepresentation() {
        return _cardRepresentation(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    public int cardRepresentation(final Class<? extends IInformationItem> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Counting by class goes through the same metaclass cache as every other filtered method,
        // so a class accepted by one filtered method is mapped the same way by the others.
        return _cardFilteredRepresentation(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId);

    @Override
    public ObList<IInformationItem> getRepresentation() {
        // IInformationItem elements come back typed by their declared interface; a caller that
        // needs a narrower type should use the filtered getter.
        return new ObList<IInformationItem>(Arrays.asList(_getRepresentation(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native IInformationItem[] _getRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IInformationItem> ObList<T> getRepresentation(final Class<T> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRepresentation(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native IInformationItem[] _getFilteredRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId); 

    @Override
    public void removeRepresentation(final IInformationItem element) {
        if (element==null)
            throw new NullPointerException("removeRepresentation: The parameter 'element' cannot be null");

        // Once the null check passes, the call goes straight to native code with no further
        // Java-side validation.
        _removeRepresentation(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public void addConveyer(final IInformationFlow element) {
        if (element==null)
            throw new NullPointerException("addConveyer: The 'element' parameter cannot be null.");

        // Links an IInformationFlow element; this method checks nothing beyond null before the
        // native call.
        _addConveyer(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addConveyer(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public int cardConveyer() {
        return _cardConveyer(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardConveyer(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    public int cardConveyer(final Class<? extends IInformationFlow> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Returns whatever integer the native count produces; this method adds no range check.
        return _cardFilteredConveyer(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredConveyer(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId);

    @Override
    public ObList<IInformationFlow> getConveyer() {
        return new ObList<IInformationFlow>(Arrays.asList(_getConveyer(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native IInformationFlow[] _getConveyer(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IInformationFlow> ObList<T> getConveyer(final Class<T> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Passes the resolved metaclass id as the filter. Any element outside T that the native
        // side returned would only fail when the caller reads it as T.
        return new ObList<T>((T[]) _getFilteredConveyer(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native IInformationFlow[] _getFilteredConveyer(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId); 

    @Override
    public void removeConveyer(final IInformationFlow element) {
        if (element==null)
            throw new NullPointerException("removeConveyer: The parameter 'element' cannot be null");

        _removeConveyer(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeConveyer(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public void addBpmnRepresents(final IBpmnParticipant element) {
        if (element==null)
            throw new NullPointerException("addBpmnRepresents: The 'element' parameter cannot be null.");

        // The element type comes from the BPMN package, but the call follows the same convention
        // as the UML associations: one metaclass id and two id halves per entity.
        _addBpmnRepresents(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addBpmnRepresents(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);

    @Override
    public int cardBpmnRepresents() {
        return _cardBpmnRepresents(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardBpmnRepresents(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    public int cardBpmnRepresents(final Class<? extends IBpmnParticipant> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Calls the last filtered-count entry point in the class; it has the same shape as every
        // other one.
        return _cardFilteredBpmnRepresents(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredBpmnRepresents(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId);

    @Override
    public ObList<IBpmnParticipant> getBpmnRepresents() {
        // An empty association still depends on a zero-length native array, because of the
        // Arrays.asList rule described for getPart.
        return new ObList<IBpmnParticipant>(Arrays.asList(_getBpmnRepresents(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native IBpmnParticipant[] _getBpmnRepresents(final int sessionId, final int metaclassId, final long hid, final long lid);

    @Override
    @SuppressWarnings("unchecked")
    public <T extends IBpmnParticipant> ObList<T> getBpmnRepresents(final Class<T> clazz) {
        final int mc;
        try {
            mc = ObMetaclassCache.getMetaclassId(clazz);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Relies on the native filtering in the same way as the other filtered getters; the cast
        // itself checks nothing at run time.
        return new ObList<T>((T[]) _getFilteredBpmnRepresents(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native IBpmnParticipant[] _getFilteredBpmnRepresents(final int sessionId, final int metaclassId, final long hid, final long lid, final int clazzMetaclassId); 

    @Override
    public void removeBpmnRepresents(final IBpmnParticipant element) {
        if (element==null)
            throw new NullPointerException("removeBpmnRepresents: The parameter 'element' cannot be null");

        // Removes the BPMN participant link using the same identity triple that addBpmnRepresents
        // sends.
        _removeBpmnRepresents(_sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    // Like every other native declaration here, its parameter order and types must match the
    // native implementation exactly.
    private native void _removeBpmnRepresents(final int sessionId, final int metaclassId, final long hid, final long lid, final int arg_metaclassId, final long arg_hid, final long arg_lid);
}
