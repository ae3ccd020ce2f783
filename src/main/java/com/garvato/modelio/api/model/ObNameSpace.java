/*
 * Exposes a namespace model element to Java as a thin proxy. No instance state is declared here:
 * every attribute and relation method forwards the inherited identity (_sessionId, _hid, _lid)
 * plus getMetaclassId() to a private native method. Scalar properties travel as booleans or, for
 * visibility, as an enum ordinal. Each relation follows one fixed set of calls: add, count, count
 * by subtype, list, list by subtype and remove. The by-subtype variants first resolve a Java
 * interface class to a metaclass id through ObMetaclassCache, and turn any lookup failure into
 * IllegalArgumentException before native code is reached.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IDataFlow;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.INamespaceUse;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Base implementation of {@link INameSpace}, backed by native model access.
 */
@SuppressWarnings("unused")
@UMLMetaclassName("NameSpace")
public abstract class ObNameSpace extends ObModelTree implements INameSpace {

    /**
     * Metaclass enum index.
     */
    final static int _MetaclassId = 71;

    /**
     * Generated serial uid.
     */
    private static final long serialVersionUID = 1727357785567809498L;

    /**
     * Get Metaclass enum index.
     * 
     * @return Metaclass enum index.
     */
    @Override
    public int getMetaclassId() {
        // Returns the static constant declared above. Every native call in this class asks
        // getMetaclassId() instead of reading _MetaclassId. A subclass that overrides this method
        // therefore changes the metaclass id sent by all inherited getters, setters and relation
        // calls, not just this result.
        return _MetaclassId;
    }

    /**
     * Get NameSpace Metaclass name.
     * 
     * @return String NameSpace.
     */
    @Override
    public String getMetaclassName() {
        // The string is a literal kept apart from the UMLMetaclassName annotation on the class.
        // They agree now, but neither is derived from the other, so renaming the metaclass means
        // editing both.
        return "NameSpace";
    }

    /**
     * Constructor.
     * @param sessionId Session ID.
     * @param hid High Id.
     * @param lid Low Id.
     */
    ObNameSpace(int sessionId, long hid, long lid) {
        // Package-private on an abstract class, so only concrete subclasses in this package can
        // create instances. The three values go to ObModelTree, and each method here reads the
        // identity back from the inherited _sessionId, _hid and _lid fields on every call.
        super(sessionId, hid, lid);
    }

    /**
     * 
     * @param visitor
     * @return the visitor's result
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        // Double dispatch: choosing visitNameSpace here means any subclass that does not override
        // accept is visited as a plain NameSpace. Whatever the visitor returns, null included, is
        // passed back unchanged.
        return visitor.visitNameSpace(this);
    }

    /**
     * 
     * @return boolean
     */
    public boolean isAbstract() {
        // Reads the flag through native code on every call. No value is kept on the Java side, so
        // the result is whatever the native call reports at that moment.
        return _isIsAbstract(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * As with every native declaration here, the Java method name and parameter list must stay in
     * step with the native library's entry point. Renaming the method, renaming the class or
     * moving it to another package breaks the link, which shows up only at run time as
     * UnsatisfiedLinkError. The parameter list must also match what the native function reads.
     */
    private native boolean _isIsAbstract(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param value
     */
    public void setAbstract(final boolean value) {
        // Writes straight through with no Java-side validation. This setter does not consult
        // isLeaf or isRoot, so any combination of the three flags can be requested from here.
        _setIsAbstract(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    /**
     * Takes the same four identity arguments as the getter, with the new value appended last.
     */
    private native void _setIsAbstract(int sessionId, int metaclassId,
            long _hid, long _lid, boolean value);

    /**
     * 
     * @return boolean
     */
    public boolean isLeaf() {
        // Same pattern as isAbstract: a fresh native read per call, keyed by session id, metaclass
        // id, hid and lid.
        return _isIsLeaf(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsLeaf(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param value
     */
    public void setLeaf(final boolean value) {
        // Writes the leaf flag independently of the root and abstract flags. On the Java side, the
        // order in which the three setters are called does not matter.
        _setIsLeaf(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsLeaf(int sessionId, int metaclassId, long _hid,
            long _lid, boolean value);

    /**
     * 
     * @return boolean
     */
    public boolean isRoot() {
        // Reads the root flag through its own native entry point. On the Java side it is not
        // derived from isLeaf, nor from the parent relation managed further down.
        return _isIsRoot(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsRoot(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param value
     */
    public void setRoot(final boolean value) {
        // As with setLeaf, the value goes to native code unchanged. Calling setRoot(true) makes no
        // call to the parent relation handled by addParent and removeParent.
        _setIsRoot(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsRoot(int sessionId, int metaclassId, long _hid,
            long _lid, boolean value);

    /**
     * 
     * @return ObVisibilityModeEnum
     */
    public ObVisibilityModeEnum getVisibility() {
        // The native int is used as an index into ObVisibilityModeEnum.values(), so it must lie
        // between 0 and values().length - 1. For example, a returned 2 selects the third constant
        // in declaration order, while a negative value or one past the end throws
        // ArrayIndexOutOfBoundsException. values() allocates a new array on each call.
        return ObVisibilityModeEnum.values()[_getVisibility(_sessionId,
                getMetaclassId(), _hid, _lid)];
    }

    /**
     * Returns the stored visibility as a plain int; getVisibility turns it back into an enum
     * constant by position.
     */
    private native int _getVisibility(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param value
     */
    public void setVisibility(final ObVisibilityModeEnum value) {

        // Check not null

        if (value == null)
            throw new NullPointerException(
                    "setVisibility: The parameter 'value' cannot be null");

        // Stored as ordinal(), the exact mirror of the index lookup in getVisibility: the first
        // declared constant is sent as 0, the second as 1, and so on. Reordering or inserting
        // constants in ObVisibilityModeEnum therefore changes which visibility an already stored
        // number decodes to.
        _setVisibility(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    /**
     * Receives the visibility as its position in the enum, never as a name.
     */
    private native void _setVisibility(int sessionId, int metaclassId,
            long _hid, long _lid, int value);

    /**
     * 
     * @param element
     */
    public void addOwnedCollaborationUse(final ICollaborationUse element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addOwnedCollaborationUse: The 'element' parameter cannot be null.");

        // The related element travels as its own triple of metaclass id, hid and lid; the Java
        // object itself never reaches native code. The null check above makes the failure name
        // this method, instead of surfacing as an unexplained NullPointerException from
        // element.getMetaclassId().
        _addOwnedCollaborationUse(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Takes two identities in a fixed order: first this namespace (metaclass id, hid, lid), then
     * the element being attached.
     */
    private native void _addOwnedCollaborationUse(int sessionId,
            int metaclassId, long _hid, long _lid, int element_metaclassId,
            long element_hid, long element_lid);

    /**
     * 
     * @return int
     */
    public int cardOwnedCollaborationUse() {
        // Counting has its own native call, so no array or list is built. When only the number is
        // needed, this is lighter than getOwnedCollaborationUse().size().
        return _cardOwnedCollaborationUse(_sessionId, getMetaclassId(), _hid,
                _lid);
    }

    private native int _cardOwnedCollaborationUse(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardOwnedCollaborationUse(
            final Class<? extends ICollaborationUse> rscls) {

        // The initial 0 is never sent to native code: either the lookup below assigns the resolved
        // id, or the catch block throws before the return is reached.
        int filterMetaclassId = 0;

        try
        {
            // The raw Class cast drops the wildcard bound so the class can be handed to the
            // metaclass lookup, which returns the int id that replaces the placeholder above.
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             // Any Exception from the lookup becomes IllegalArgumentException with the original as
             // its cause, so callers see one unchecked type for a class the cache cannot resolve.
             // Errors are not caught and propagate as they are.
             throw new IllegalArgumentException(e);
        }

        // Only the resolved id crosses to native code. Example: cardOwnedCollaborationUse(X.class)
        // resolves X once and then asks for the count with that id, while the no-argument overload
        // sends no filter argument at all.
        return _cardFilteredOwnedCollaborationUse(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    /**
     * The filter id is the last argument, after the four values that identify this namespace.
     */
    private native int _cardFilteredOwnedCollaborationUse(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<ICollaborationUse>
     */
    @SuppressWarnings("unchecked")
    public ObList<ICollaborationUse> getOwnedCollaborationUse() {
        // Arrays.asList wraps the returned array as a fixed-size list view, and that list is what
        // the ObList constructor receives. The array itself is not handed back to the caller.
        return new ObList<ICollaborationUse>(
                Arrays.asList(_getOwnedCollaborationUse(_sessionId,
                        getMetaclassId(), _hid, _lid)));
    }

    /**
     * Returns the related elements as a typed array produced by the native side.
     */
    private native ICollaborationUse[] _getOwnedCollaborationUse(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends ICollaborationUse> ObList<S> getOwnedCollaborationUse(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            // Same lookup as in the counting overload. For a given class, the filtered count and
            // the filtered list therefore send the same id.
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            // Wrapping here means a bad class argument fails before any native call, so the model
            // is never queried with an unresolved filter.
            throw new IllegalArgumentException(e);
        }

        // Unlike the unfiltered getter, the native array goes straight to an ObList constructor
        // that takes IElement[], not through Arrays.asList. The raw ObList is returned as
        // ObList<S> through an unchecked conversion, which the method's @SuppressWarnings covers.
        // Because of erasure, the element type S is not checked when the list is built.
        return new ObList((IElement[])
                _getFilteredOwnedCollaborationUse(_sessionId, getMetaclassId(),
                        _hid, _lid, filterMetaclassId));
    }

    /**
     * Returns an array typed by the relation's interface; the Java caller casts it to IElement[]
     * before wrapping.
     */
    private native ICollaborationUse[] _getFilteredOwnedCollaborationUse(
            int sessionId, int metaclassId, long _hid, long _lid,
            int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeOwnedCollaborationUse(final ICollaborationUse element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeOwnedCollaborationUse: The parameter 'element' cannot be null");

        // Removal identifies the target exactly as add does, by metaclass id, hid and lid. Any
        // Java proxy carrying the same triple therefore reaches native code as the same element.
        _removeOwnedCollaborationUse(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwnedCollaborationUse(int sessionId,
            int metaclassId, long _hid, long _lid, int element_metaclassId,
            long element_hid, long element_lid);

    /**
     * 
     * @param element
     */
    public void addReceived(final IDataFlow element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addReceived: The 'element' parameter cannot be null.");

        // Received, Sent and OwnedDataFlow all take IDataFlow, so the compiler cannot tell them
        // apart. Each goes to its own native entry point, and the method name alone decides which
        // relation is changed.
        _addReceived(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addReceived(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardReceived() {
        // Counts the received relation only. Sent and owned data flows are counted by their own
        // methods through their own native calls.
        return _cardReceived(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardReceived(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardReceived(final Class<? extends IDataFlow> rscls) {

        int filterMetaclassId = 0;

        try
        {
            // The filter class is resolved the same way for every relation in this class, so a
            // class that fails here also fails in the matching list overload.
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // Example: if the lookup maps the class to id N, native code receives this namespace's
        // metaclass id and N as two separate arguments. The first identifies this element; the
        // second is the filter.
        return _cardFilteredReceived(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId);
    }

    private native int _cardFilteredReceived(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IDataFlow>
     */
    @SuppressWarnings("unchecked")
    public ObList<IDataFlow> getReceived() {
        // When native code returns an empty array, Arrays.asList yields an empty list and the
        // ObList is built from that. No special case for zero elements is needed here.
        return new ObList<IDataFlow>(Arrays.asList(_getReceived(_sessionId,
                getMetaclassId(), _hid, _lid)));
    }

    private native IDataFlow[] _getReceived(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IDataFlow> ObList<S> getReceived(final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // The cast to IElement[] selects the array-taking ObList constructor. The JVM checks an
        // array cast at run time against the actual array type the native call returns.
        return new ObList((IElement[]) _getFilteredReceived(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IDataFlow[] _getFilteredReceived(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeReceived(final IDataFlow element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeReceived: The parameter 'element' cannot be null");

        // Detaches by identity triple. Nothing else of the parameter is used, so only its
        // getMetaclassId, getHid and getLid values matter.
        _removeReceived(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeReceived(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addSent(final IDataFlow element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addSent: The 'element' parameter cannot be null.");

        // Sent is a separate relation with its own native call. Adding a flow here makes no call
        // for the received relation.
        _addSent(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addSent(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardSent() {
        // Same counting pattern as cardReceived, routed to the sent relation's own entry point.
        return _cardSent(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardSent(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardSent(final Class<? extends IDataFlow> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered count for sent flows uses the id resolved just above. The placeholder 0
        // never reaches this call, because the catch block rethrows.
        return _cardFilteredSent(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId);
    }

    private native int _cardFilteredSent(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IDataFlow>
     */
    @SuppressWarnings("unchecked")
    public ObList<IDataFlow> getSent() {
        // Sent flows are fetched and wrapped exactly like received ones; only the native entry
        // point differs.
        return new ObList<IDataFlow>(Arrays.asList(_getSent(_sessionId,
                getMetaclassId(), _hid, _lid)));
    }

    private native IDataFlow[] _getSent(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IDataFlow> ObList<S> getSent(final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered sent flows take the array-constructor path of the other filtered getters, so
        // the same unchecked conversion to ObList<S> applies.
        return new ObList((IElement[]) _getFilteredSent(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IDataFlow[] _getFilteredSent(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeSent(final IDataFlow element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeSent: The parameter 'element' cannot be null");

        // Removing a sent flow reaches only the sent relation's native call. This method makes no
        // call for the received or owned relations.
        _removeSent(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeSent(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addOwnedDataFlow(final IDataFlow element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addOwnedDataFlow: The 'element' parameter cannot be null.");

        // Owned data flows form a third IDataFlow relation beside received and sent, with their
        // own add, count, list and remove entry points.
        _addOwnedDataFlow(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwnedDataFlow(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardOwnedDataFlow() {
        // Reads the owned-data-flow count in one native call, without building an array.
        return _cardOwnedDataFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedDataFlow(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardOwnedDataFlow(final Class<? extends IDataFlow> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // Passes the resolved filter id after the namespace identity. If the class lookup failed,
        // execution never gets here.
        return _cardFilteredOwnedDataFlow(_sessionId, getMetaclassId(), _hid,
                _lid, filterMetaclassId);
    }

    private native int _cardFilteredOwnedDataFlow(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IDataFlow>
     */
    @SuppressWarnings("unchecked")
    public ObList<IDataFlow> getOwnedDataFlow() {
        // Wraps the owned-data-flow array through Arrays.asList, like the other unfiltered
        // getters.
        return new ObList<IDataFlow>(Arrays.asList(_getOwnedDataFlow(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IDataFlow[] _getOwnedDataFlow(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IDataFlow> ObList<S> getOwnedDataFlow(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // The filtered owned-data-flow list is built from the native array directly; nothing on
        // the Java side checks the elements against S.
        return new ObList((IElement[]) _getFilteredOwnedDataFlow(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IDataFlow[] _getFilteredOwnedDataFlow(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeOwnedDataFlow(final IDataFlow element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeOwnedDataFlow: The parameter 'element' cannot be null");

        // Same removal contract as the other relations: null is refused in Java with a message
        // naming this method, and any other value goes to native code as its identity triple.
        _removeOwnedDataFlow(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwnedDataFlow(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addImporting(final IElementImport element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addImporting: The 'element' parameter cannot be null.");

        // Importing and OwnedImport both take IElementImport. They are separate relations with
        // separate native calls, so choosing the wrong method attaches the import to the other
        // relation without any Java-side error.
        _addImporting(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addImporting(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardImporting() {
        // Counts the importing relation in one native call, without building the list.
        return _cardImporting(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardImporting(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardImporting(final Class<? extends IElementImport> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered importing count is keyed by the same resolved id that getImporting(Class)
        // would use for the same class.
        return _cardFilteredImporting(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId);
    }

    private native int _cardFilteredImporting(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IElementImport>
     */
    @SuppressWarnings("unchecked")
    public ObList<IElementImport> getImporting() {
        // The unfiltered importing list is the native array wrapped through Arrays.asList into an
        // ObList.
        return new ObList<IElementImport>(
                Arrays.asList(_getImporting(_sessionId, getMetaclassId(), _hid,
                        _lid)));
    }

    private native IElementImport[] _getImporting(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IElementImport> ObList<S> getImporting(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered list for the importing relation, built through the same array-constructor path
        // as the other filtered getters.
        return new ObList((IElement[]) _getFilteredImporting(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IElementImport[] _getFilteredImporting(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeImporting(final IElementImport element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeImporting: The parameter 'element' cannot be null");

        // Detaches from the importing relation only; the owned-import relation is changed through
        // removeOwnedImport.
        _removeImporting(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeImporting(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addOwnedImport(final IElementImport element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addOwnedImport: The 'element' parameter cannot be null.");

        // Attaches to the owned-import relation, not to importing. The two differ only in method
        // name and native entry point.
        _addOwnedImport(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwnedImport(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardOwnedImport() {
        // Counts owned imports through their own native call, independently of cardImporting.
        return _cardOwnedImport(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedImport(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardOwnedImport(final Class<? extends IElementImport> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // Example: cardOwnedImport(X.class) with X mapped to id N sends the session id, this
        // class's metaclass id, hid, lid and N, in that order.
        return _cardFilteredOwnedImport(_sessionId, getMetaclassId(), _hid,
                _lid, filterMetaclassId);
    }

    private native int _cardFilteredOwnedImport(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IElementImport>
     */
    @SuppressWarnings("unchecked")
    public ObList<IElementImport> getOwnedImport() {
        return new ObList<IElementImport>(Arrays.asList(_getOwnedImport(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IElementImport[] _getOwnedImport(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IElementImport> ObList<S> getOwnedImport(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered owned imports follow the array-constructor path, with the unchecked conversion
        // covered by the method's annotation.
        return new ObList((IElement[]) _getFilteredOwnedImport(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IElementImport[] _getFilteredOwnedImport(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeOwnedImport(final IElementImport element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeOwnedImport: The parameter 'element' cannot be null");

        // Removes by identity triple from the owned-import relation; a null element is rejected
        // before any native call.
        _removeOwnedImport(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwnedImport(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addSpecialization(final IGeneralization element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addSpecialization: The 'element' parameter cannot be null.");

        // Specialization and Parent both take IGeneralization, so a generalization passed to the
        // wrong one still type-checks. The method name alone decides which of the two relations
        // receives it.
        _addSpecialization(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addSpecialization(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardSpecialization() {
        // Counts the specialization relation only; the parent relation has its own count method.
        return _cardSpecialization(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardSpecialization(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardSpecialization(final Class<? extends IGeneralization> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered specialization count is sent only after a successful class lookup.
        return _cardFilteredSpecialization(_sessionId, getMetaclassId(), _hid,
                _lid, filterMetaclassId);
    }

    private native int _cardFilteredSpecialization(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IGeneralization>
     */
    @SuppressWarnings("unchecked")
    public ObList<IGeneralization> getSpecialization() {
        // Specializations come back as a fresh ObList built from the native array on each call;
        // nothing is cached between calls.
        return new ObList<IGeneralization>(
                Arrays.asList(_getSpecialization(_sessionId, getMetaclassId(),
                        _hid, _lid)));
    }

    private native IGeneralization[] _getSpecialization(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IGeneralization> ObList<S> getSpecialization(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered specializations use the IElement[]-taking ObList constructor, not the
        // List-taking one used by getSpecialization().
        return new ObList((IElement[]) _getFilteredSpecialization(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IGeneralization[] _getFilteredSpecialization(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeSpecialization(final IGeneralization element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeSpecialization: The parameter 'element' cannot be null");

        // Detaches from the specialization relation; a generalization attached as a parent must be
        // removed through removeParent.
        _removeSpecialization(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeSpecialization(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addParent(final IGeneralization element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addParent: The 'element' parameter cannot be null.");

        // Parent is the second IGeneralization relation. On the Java side it has no link to
        // setRoot or isRoot, so adding a parent makes no call that changes the root flag.
        _addParent(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addParent(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardParent() {
        // Counts the parent relation through its own native entry point.
        return _cardParent(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardParent(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardParent(final Class<? extends IGeneralization> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // As in every filtered count, the namespace identity comes first and the filter id last.
        return _cardFilteredParent(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId);
    }

    private native int _cardFilteredParent(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IGeneralization>
     */
    @SuppressWarnings("unchecked")
    public ObList<IGeneralization> getParent() {
        // Wraps the parent array through Arrays.asList into an ObList, like the other unfiltered
        // getters.
        return new ObList<IGeneralization>(
                Arrays.asList(_getParent(_sessionId, getMetaclassId(), _hid,
                        _lid)));
    }

    private native IGeneralization[] _getParent(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IGeneralization> ObList<S> getParent(final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // The filtered parent list is built from the native array through the array-taking ObList
        // constructor.
        return new ObList((IElement[]) _getFilteredParent(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IGeneralization[] _getFilteredParent(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeParent(final IGeneralization element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeParent: The parameter 'element' cannot be null");

        // Removes from the parent relation only, by the element's metaclass id, hid and lid.
        _removeParent(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeParent(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addRepresenting(final IInstance element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addRepresenting: The 'element' parameter cannot be null.");

        // Representing and Declared both take IInstance and differ only in their native entry
        // points, so the method name chooses the relation.
        _addRepresenting(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRepresenting(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardRepresenting() {
        // Counts the representing relation without materializing it.
        return _cardRepresenting(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRepresenting(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardRepresenting(final Class<? extends IInstance> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filter id and the count come in two steps, lookup then native call. If the lookup
        // throws, no native call is made for the count.
        return _cardFilteredRepresenting(_sessionId, getMetaclassId(), _hid,
                _lid, filterMetaclassId);
    }

    private native int _cardFilteredRepresenting(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IInstance>
     */
    @SuppressWarnings("unchecked")
    public ObList<IInstance> getRepresenting() {
        // Representing instances are wrapped through Arrays.asList into an ObList.
        return new ObList<IInstance>(Arrays.asList(_getRepresenting(_sessionId,
                getMetaclassId(), _hid, _lid)));
    }

    private native IInstance[] _getRepresenting(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IInstance> ObList<S> getRepresenting(final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // The filtered representing list skips Arrays.asList and passes the cast array straight to
        // ObList.
        return new ObList((IElement[]) _getFilteredRepresenting(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IInstance[] _getFilteredRepresenting(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeRepresenting(final IInstance element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeRepresenting: The parameter 'element' cannot be null");

        // Removes from the representing relation; null is refused with a message naming this
        // method.
        _removeRepresenting(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRepresenting(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addDeclared(final IInstance element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addDeclared: The 'element' parameter cannot be null.");

        // Declared is the second IInstance relation. Its add, count, list and remove calls make no
        // call to the representing relation.
        _addDeclared(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addDeclared(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardDeclared() {
        // Counts the declared relation through its own native call.
        return _cardDeclared(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDeclared(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardDeclared(final Class<? extends IInstance> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered declared count receives the id resolved just above, placed after the four
        // identity values.
        return _cardFilteredDeclared(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId);
    }

    private native int _cardFilteredDeclared(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IInstance>
     */
    @SuppressWarnings("unchecked")
    public ObList<IInstance> getDeclared() {
        // Builds the declared list from the native array through Arrays.asList.
        return new ObList<IInstance>(Arrays.asList(_getDeclared(_sessionId,
                getMetaclassId(), _hid, _lid)));
    }

    private native IInstance[] _getDeclared(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IInstance> ObList<S> getDeclared(final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered declared instances use the array-taking ObList constructor, with the same
        // unchecked conversion as the other filtered getters.
        return new ObList((IElement[]) _getFilteredDeclared(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IInstance[] _getFilteredDeclared(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeDeclared(final IInstance element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeDeclared: The parameter 'element' cannot be null");

        // Removes from the declared relation only, by identity triple.
        _removeDeclared(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeDeclared(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addOwnedBehavior(final IBehavior element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addOwnedBehavior: The 'element' parameter cannot be null.");

        // Attaches a behavior through the owned-behavior native call. The behavior's identity
        // triple is read from it before the call.
        _addOwnedBehavior(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwnedBehavior(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardOwnedBehavior() {
        // Counts owned behaviors through their own native call.
        return _cardOwnedBehavior(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedBehavior(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardOwnedBehavior(final Class<? extends IBehavior> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // Example: cardOwnedBehavior(X.class) with X mapped to id N sends this namespace's four
        // identity values followed by N. The no-argument overload sends the four identity values
        // only.
        return _cardFilteredOwnedBehavior(_sessionId, getMetaclassId(), _hid,
                _lid, filterMetaclassId);
    }

    private native int _cardFilteredOwnedBehavior(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IBehavior>
     */
    @SuppressWarnings("unchecked")
    public ObList<IBehavior> getOwnedBehavior() {
        // Owned behaviors are wrapped through Arrays.asList into an ObList.
        return new ObList<IBehavior>(Arrays.asList(_getOwnedBehavior(_sessionId,
                getMetaclassId(), _hid, _lid)));
    }

    private native IBehavior[] _getOwnedBehavior(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IBehavior> ObList<S> getOwnedBehavior(final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered owned behaviors pass the cast array directly to ObList.
        return new ObList((IElement[]) _getFilteredOwnedBehavior(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IBehavior[] _getFilteredOwnedBehavior(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeOwnedBehavior(final IBehavior element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeOwnedBehavior: The parameter 'element' cannot be null");

        // Removes from the owned-behavior relation by the behavior's metaclass id, hid and lid.
        _removeOwnedBehavior(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwnedBehavior(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addRealized(final IInterfaceRealization element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addRealized: The 'element' parameter cannot be null.");

        // Realized takes an IInterfaceRealization and has the same add, count, list and remove
        // shape. Duplicates are not detected on the Java side; what happens on a second add of the
        // same triple depends entirely on the native call.
        _addRealized(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRealized(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardRealized() {
        // Counts realizations through their own native call.
        return _cardRealized(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRealized(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardRealized(final Class<? extends IInterfaceRealization> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered realization count is keyed by the resolved id; a lookup failure surfaces as
        // IllegalArgumentException first.
        return _cardFilteredRealized(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId);
    }

    private native int _cardFilteredRealized(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IInterfaceRealization>
     */
    @SuppressWarnings("unchecked")
    public ObList<IInterfaceRealization> getRealized() {
        // Realizations are wrapped through Arrays.asList into an ObList.
        return new ObList<IInterfaceRealization>(
                Arrays.asList(_getRealized(_sessionId, getMetaclassId(), _hid,
                        _lid)));
    }

    private native IInterfaceRealization[] _getRealized(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IInterfaceRealization> ObList<S> getRealized(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered realizations use the IElement[]-taking ObList constructor.
        return new ObList((IElement[]) _getFilteredRealized(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IInterfaceRealization[] _getFilteredRealized(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeRealized(final IInterfaceRealization element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeRealized: The parameter 'element' cannot be null");

        // Removes from the realized relation only, identified by the element's triple.
        _removeRealized(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRealized(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addTemplate(final ITemplateParameter element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addTemplate: The 'element' parameter cannot be null.");

        // Template takes an ITemplateParameter. As with every relation here, the Java side keeps
        // no copy of membership, so the list and count always come from native reads.
        _addTemplate(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addTemplate(int sessionId, int metaclassId, long _hid,
            long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardTemplate() {
        // Counts template parameters through their own native call.
        return _cardTemplate(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardTemplate(int sessionId, int metaclassId, long _hid,
            long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardTemplate(final Class<? extends ITemplateParameter> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered template count is sent only after the class lookup succeeds.
        return _cardFilteredTemplate(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId);
    }

    private native int _cardFilteredTemplate(int sessionId, int metaclassId,
            long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<ITemplateParameter>
     */
    @SuppressWarnings("unchecked")
    public ObList<ITemplateParameter> getTemplate() {
        // Template parameters are wrapped through Arrays.asList into an ObList.
        return new ObList<ITemplateParameter>(Arrays.asList(_getTemplate(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ITemplateParameter[] _getTemplate(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends ITemplateParameter> ObList<S> getTemplate(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered template parameters skip Arrays.asList and go straight into ObList.
        return new ObList((IElement[]) _getFilteredTemplate(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native ITemplateParameter[] _getFilteredTemplate(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeTemplate(final ITemplateParameter element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeTemplate: The parameter 'element' cannot be null");

        // Removes a template parameter by its identity triple; a null is refused before any native
        // call.
        _removeTemplate(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeTemplate(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addInstanciatingBinding(final ITemplateBinding element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addInstanciatingBinding: The 'element' parameter cannot be null.");

        // InstanciatingBinding and TemplateInstanciation both take ITemplateBinding. They are
        // separate relations with separate native calls, and the method name alone decides which
        // one an element joins.
        _addInstanciatingBinding(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addInstanciatingBinding(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardInstanciatingBinding() {
        // Counts the instanciating-binding relation, independently of cardTemplateInstanciation.
        return _cardInstanciatingBinding(_sessionId, getMetaclassId(), _hid,
                _lid);
    }

    private native int _cardInstanciatingBinding(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardInstanciatingBinding(
            final Class<? extends ITemplateBinding> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The namespace identity comes first and the filter id last, the same argument order as
        // every filtered count here.
        return _cardFilteredInstanciatingBinding(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredInstanciatingBinding(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<ITemplateBinding>
     */
    @SuppressWarnings("unchecked")
    public ObList<ITemplateBinding> getInstanciatingBinding() {
        // Instanciating bindings are wrapped through Arrays.asList into an ObList.
        return new ObList<ITemplateBinding>(
                Arrays.asList(_getInstanciatingBinding(_sessionId,
                        getMetaclassId(), _hid, _lid)));
    }

    private native ITemplateBinding[] _getInstanciatingBinding(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends ITemplateBinding> ObList<S> getInstanciatingBinding(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // The filtered instanciating-binding list passes the cast array directly to ObList.
        return new ObList((IElement[]) _getFilteredInstanciatingBinding(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native ITemplateBinding[] _getFilteredInstanciatingBinding(
            int sessionId, int metaclassId, long _hid, long _lid,
            int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeInstanciatingBinding(final ITemplateBinding element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeInstanciatingBinding: The parameter 'element' cannot be null");

        // Removes from the instanciating-binding relation only; a binding added through
        // addTemplateInstanciation is removed by removeTemplateInstanciation.
        _removeInstanciatingBinding(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeInstanciatingBinding(int sessionId,
            int metaclassId, long _hid, long _lid, int element_metaclassId,
            long element_hid, long element_lid);

    /**
     * 
     * @param element
     */
    public void addOwnedPackageImport(final IPackageImport element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addOwnedPackageImport: The 'element' parameter cannot be null.");

        // Package imports have their own relation, distinct from the IElementImport-based
        // Importing and OwnedImport. The parameter type keeps element imports out of this one at
        // compile time.
        _addOwnedPackageImport(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwnedPackageImport(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardOwnedPackageImport() {
        // Counts owned package imports through their own native call.
        return _cardOwnedPackageImport(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedPackageImport(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardOwnedPackageImport(final Class<? extends IPackageImport> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered package-import count receives the id resolved just above.
        return _cardFilteredOwnedPackageImport(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredOwnedPackageImport(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IPackageImport>
     */
    @SuppressWarnings("unchecked")
    public ObList<IPackageImport> getOwnedPackageImport() {
        // Owned package imports are wrapped through Arrays.asList into an ObList.
        return new ObList<IPackageImport>(
                Arrays.asList(_getOwnedPackageImport(_sessionId, getMetaclassId(),
                        _hid, _lid)));
    }

    private native IPackageImport[] _getOwnedPackageImport(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IPackageImport> ObList<S> getOwnedPackageImport(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered package imports use the array-taking ObList constructor.
        return new ObList((IElement[]) _getFilteredOwnedPackageImport(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IPackageImport[] _getFilteredOwnedPackageImport(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeOwnedPackageImport(final IPackageImport element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeOwnedPackageImport: The parameter 'element' cannot be null");

        // Removes an owned package import by identity triple.
        _removeOwnedPackageImport(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwnedPackageImport(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addTemplateInstanciation(final ITemplateBinding element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addTemplateInstanciation: The 'element' parameter cannot be null.");

        // Second ITemplateBinding relation, the counterpart of InstanciatingBinding; each call
        // here goes only to the TemplateInstanciation native entry points.
        _addTemplateInstanciation(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addTemplateInstanciation(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardTemplateInstanciation() {
        // Counts template instanciations through their own native call.
        return _cardTemplateInstanciation(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardTemplateInstanciation(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardTemplateInstanciation(
            final Class<? extends ITemplateBinding> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered template-instanciation count is sent only once the class resolves.
        return _cardFilteredTemplateInstanciation(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredTemplateInstanciation(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<ITemplateBinding>
     */
    @SuppressWarnings("unchecked")
    public ObList<ITemplateBinding> getTemplateInstanciation() {
        // Template instanciations are wrapped through Arrays.asList into an ObList.
        return new ObList<ITemplateBinding>(
                Arrays.asList(_getTemplateInstanciation(_sessionId,
                        getMetaclassId(), _hid, _lid)));
    }

    private native ITemplateBinding[] _getTemplateInstanciation(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends ITemplateBinding> ObList<S> getTemplateInstanciation(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered template instanciations pass the cast array straight to ObList.
        return new ObList((IElement[]) _getFilteredTemplateInstanciation(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native ITemplateBinding[] _getFilteredTemplateInstanciation(
            int sessionId, int metaclassId, long _hid, long _lid,
            int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeTemplateInstanciation(final ITemplateBinding element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeTemplateInstanciation: The parameter 'element' cannot be null");

        // Removes from the template-instanciation relation only, by identity triple.
        _removeTemplateInstanciation(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeTemplateInstanciation(int sessionId,
            int metaclassId, long _hid, long _lid, int element_metaclassId,
            long element_hid, long element_lid);

    /**
     * 
     * @param element
     */
    public void adduserNamespaceUse(final INamespaceUse element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "adduserNamespaceUse: The 'element' parameter cannot be null.");

        // The method names keep the lower-case segment after add, card, get and remove, so callers
        // must use the exact spelling adduserNamespaceUse. userNamespaceUse and usedNamespaceUse
        // both take INamespaceUse and are two separate relations.
        _adduserNamespaceUse(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _adduserNamespaceUse(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int carduserNamespaceUse() {
        // Counts the user namespace-use relation through its own native call.
        return _carduserNamespaceUse(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _carduserNamespaceUse(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int carduserNamespaceUse(final Class<? extends INamespaceUse> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered user namespace-use count follows the same lookup-then-native order as the
        // other filtered counts.
        return _cardFiltereduserNamespaceUse(_sessionId, getMetaclassId(), _hid,
                _lid, filterMetaclassId);
    }

    private native int _cardFiltereduserNamespaceUse(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<INamespaceUse>
     */
    @SuppressWarnings("unchecked")
    public ObList<INamespaceUse> getuserNamespaceUse() {
        // User namespace uses are wrapped through Arrays.asList into an ObList.
        return new ObList<INamespaceUse>(
                Arrays.asList(_getuserNamespaceUse(_sessionId, getMetaclassId(),
                        _hid, _lid)));
    }

    private native INamespaceUse[] _getuserNamespaceUse(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends INamespaceUse> ObList<S> getuserNamespaceUse(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered user namespace uses go through the array-taking ObList constructor.
        return new ObList((IElement[]) _getFiltereduserNamespaceUse(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native INamespaceUse[] _getFiltereduserNamespaceUse(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeuserNamespaceUse(final INamespaceUse element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeuserNamespaceUse: The parameter 'element' cannot be null");

        // Removes from the user relation; a namespace use attached through addusedNamespaceUse is
        // unaffected by this call.
        _removeuserNamespaceUse(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeuserNamespaceUse(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addusedNamespaceUse(final INamespaceUse element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addusedNamespaceUse: The 'element' parameter cannot be null.");

        // Attaches to the used relation. Passing the same INamespaceUse to adduserNamespaceUse
        // would instead reach a different native call, with no Java-side check telling the two
        // apart.
        _addusedNamespaceUse(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addusedNamespaceUse(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardusedNamespaceUse() {
        // Counts the used namespace-use relation through its own native call.
        return _cardusedNamespaceUse(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardusedNamespaceUse(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardusedNamespaceUse(final Class<? extends INamespaceUse> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered used namespace-use count receives the resolved id after the identity
        // values.
        return _cardFilteredusedNamespaceUse(_sessionId, getMetaclassId(), _hid,
                _lid, filterMetaclassId);
    }

    private native int _cardFilteredusedNamespaceUse(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<INamespaceUse>
     */
    @SuppressWarnings("unchecked")
    public ObList<INamespaceUse> getusedNamespaceUse() {
        // Used namespace uses are wrapped through Arrays.asList into an ObList.
        return new ObList<INamespaceUse>(
                Arrays.asList(_getusedNamespaceUse(_sessionId, getMetaclassId(),
                        _hid, _lid)));
    }

    private native INamespaceUse[] _getusedNamespaceUse(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends INamespaceUse> ObList<S> getusedNamespaceUse(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered used namespace uses pass the cast array directly to ObList.
        return new ObList((IElement[]) _getFilteredusedNamespaceUse(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native INamespaceUse[] _getFilteredusedNamespaceUse(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeusedNamespaceUse(final INamespaceUse element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeusedNamespaceUse: The parameter 'element' cannot be null");

        // Removes from the used relation only, by the element's metaclass id, hid and lid.
        _removeusedNamespaceUse(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeusedNamespaceUse(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @param element
     */
    public void addOwnedInformationFlow(final IInformationFlow element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "addOwnedInformationFlow: The 'element' parameter cannot be null.");

        // Owned information flows follow the same contract as every relation here: null is
        // rejected with a NullPointerException naming this method, and otherwise the identity
        // triple is forwarded.
        _addOwnedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwnedInformationFlow(int sessionId, int metaclassId,
            long _hid, long _lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * 
     * @return int
     */
    public int cardOwnedInformationFlow() {
        // Counts owned information flows through their own native call.
        return _cardOwnedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedInformationFlow(int sessionId, int metaclassId,
            long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return int
     */
    public int cardOwnedInformationFlow(final Class<? extends IInformationFlow> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
             throw new IllegalArgumentException(e);
        }

        // The filtered information-flow count is sent only after a successful class lookup.
        return _cardFilteredOwnedInformationFlow(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredOwnedInformationFlow(int sessionId,
            int metaclassId, long _hid, long _lid, int filter_metaclassId);

    /**
     * 
     * @return ObList<IInformationFlow>
     */
    @SuppressWarnings("unchecked")
    public ObList<IInformationFlow> getOwnedInformationFlow() {
        // Owned information flows are wrapped through Arrays.asList into an ObList.
        return new ObList<IInformationFlow>(
                Arrays.asList(_getOwnedInformationFlow(_sessionId,
                        getMetaclassId(), _hid, _lid)));
    }

    private native IInformationFlow[] _getOwnedInformationFlow(int sessionId,
            int metaclassId, long _hid, long _lid);

    /**
     * 
     * @param rscls
     * @return ObList<S>
     */
    @SuppressWarnings("unchecked")
    public <S extends IInformationFlow> ObList<S> getOwnedInformationFlow(
            final Class<S> rscls) {

        int filterMetaclassId = 0;

        try
        {
            filterMetaclassId = ObMetaclassCache.getMetaclassId((Class) rscls);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException(e);
        }

        // Filtered information flows use the IElement[]-taking ObList constructor.
        return new ObList((IElement[]) _getFilteredOwnedInformationFlow(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IInformationFlow[] _getFilteredOwnedInformationFlow(
            int sessionId, int metaclassId, long _hid, long _lid,
            int filter_metaclassId);

    /**
     * 
     * @param element
     */
    public void removeOwnedInformationFlow(final IInformationFlow element) {

        // Check not null

        if (element == null)
            throw new NullPointerException(
                    "removeOwnedInformationFlow: The parameter 'element' cannot be null");

        // Removes an owned information flow by identity triple; null is refused before native code
        // is reached.
        _removeOwnedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwnedInformationFlow(int sessionId,
            int metaclassId, long _hid, long _lid, int element_metaclassId,
            long element_hid, long element_lid);
}
