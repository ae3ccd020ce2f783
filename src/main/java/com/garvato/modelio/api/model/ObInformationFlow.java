/*
 * Exposes one InformationFlow element of a model whose data lives in native code, reached through
 * private native methods. Every public operation forwards the inherited session id, the metaclass
 * id from getMetaclassId(), and the two long identifiers _hid and _lid, so the Java object holds
 * no relation data of its own. Eight many-valued relations (realizing links, associations,
 * activity edges, messages and communication messages, plus conveyed classifiers, information
 * targets and information sources) each get the same six operations: add, count, filtered count,
 * list, filtered list and remove. One single-valued relation, the owner namespace, has a getter
 * and a setter.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The annotation value matches the string returned by getMetaclassName, and getMetaclassId returns
 * _MetaclassId; together they tie this class to one metaclass.
 */
@UMLMetaclassName("InformationFlow")
public class ObInformationFlow extends ObModelElement implements IInformationFlow {

    /**
     * Package-private so other classes in this package can read it without an instance. Through
     * getMetaclassId, every native call made by this class receives this value as its second
     * argument.
     */
    static final int _MetaclassId = 100;

    private static final long serialVersionUID = 4003232386058954661L;

    /**
     * Not final, and the methods below call getMetaclassId() rather than reading _MetaclassId
     * directly, so a subclass that overrides this method changes the id passed to every native
     * call.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "InformationFlow";
    }

    /**
     * Package-private, so only code in this package can create instances. The session id and the
     * two long identifiers go to ObModelElement, and the methods below read them back as
     * _sessionId, _hid and _lid. No other state is set.
     */
    ObInformationFlow(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch: the visitor picks its InformationFlow handler, and whatever that handler
     * returns is passed back unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitInformationFlow(this);
    }

    /**
     * Only the element's identifiers are sent, not the Java object: its metaclass id, hid and lid
     * follow this object's own four values. The Java side does not check whether the link is
     * already present.
     */
    @Override
    public void addRealizingLink(ILink element) {
        // Checking first yields a message naming this method, instead of a bare
        // NullPointerException from element.getMetaclassId() on the next line.
        if (element == null)
            throw new NullPointerException(
                    "addRealizingLink: The 'element' parameter cannot be null.");
        _addRealizingLink(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Declared native, so the body lives outside Java. Calling it before the native library is
     * linked raises UnsatisfiedLinkError. Argument order is this element's session, metaclass, hid
     * and lid, then the added element's metaclass, hid and lid.
     */
    private native void _addRealizingLink(int _sessionId, int _metaclassId,
            long _hid, long _lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * The count comes straight from native code, so no array is built as getRealizingLink() would
     * need.
     */
    @Override
    public int cardRealizingLink() {
        return _cardRealizingLink(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRealizingLink(int _sessionId, int _metaclassId,
            long _hid, long _lid);

    @Override
    public int cardRealizingLink(Class<? extends ILink> filterMetaclass) {
        // Filtering happens in native code by metaclass id, so the Class token is first turned
        // into an id.
        int filterMetaclassId;
        try {
            // Whatever ObMetaclassCache throws, checked or unchecked, reaches the caller as an
            // IllegalArgumentException, with the original kept as its cause.
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // For example, a filter class the cache maps to some id f leads to the call
        // _cardFilteredRealizingLink(_sessionId, 100, _hid, _lid, f). The count is whatever native
        // code reports for links of that metaclass.
        return _cardFilteredRealizingLink(_sessionId, getMetaclassId(), _hid,
                _lid, filterMetaclassId);
    }

    private native int _cardFilteredRealizingLink(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * The native array goes through Arrays.asList, a fixed-size view over that array, before
     * reaching the ObList constructor. Each call asks native code afresh, so the result reflects
     * additions and removals made since the last call.
     */
    @Override
    public ObList<ILink> getRealizingLink() {
        return new ObList<ILink>(Arrays.asList(_getRealizingLink(_sessionId,
                getMetaclassId(), _hid, _lid)));
    }

    private native ILink[] _getRealizingLink(int _sessionId, int _metaclassId,
            long _hid, long _lid);

    /**
     * The unchecked warning is suppressed because of the array cast below.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ILink> ObList<T> getRealizingLink(Class<T> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Because of erasure, T[] becomes ILink[] at runtime, so this cast always succeeds.
        // Whether the elements really are T rests on the native filter; a mismatch would show up
        // later as a ClassCastException where the caller reads an element. Unlike the unfiltered
        // getter, the array is passed directly to ObList.
        return new ObList<T>((T[]) _getFilteredRealizingLink(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native ILink[] _getFilteredRealizingLink(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * Mirrors addRealizingLink with the same identifier triple, but its null message is worded
     * differently ("The parameter 'element'" rather than "The 'element' parameter").
     */
    @Override
    public void removeRealizingLink(ILink element) {
        if (element == null)
            throw new NullPointerException(
                    "removeRealizingLink: The parameter 'element' cannot be null");
        _removeRealizingLink(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRealizingLink(int _sessionId, int _metaclassId,
            long _hid, long _lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Same pattern as the realizing links, but with its own native entry points, so associations
     * and links are kept as separate relations.
     */
    @Override
    public void addRealizingAssociation(IAssociation element) {
        if (element == null)
            throw new NullPointerException(
                    "addRealizingAssociation: The 'element' parameter cannot be null.");
        _addRealizingAssociation(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRealizingAssociation(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * The filter-free count of realizing associations, taken entirely in native code.
     */
    @Override
    public int cardRealizingAssociation() {
        return _cardRealizingAssociation(_sessionId, getMetaclassId(), _hid,
                _lid);
    }

    private native int _cardRealizingAssociation(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * The bound Class<? extends IAssociation> rejects non-association classes at compile time. A
     * class that passes this check can still fail the cache lookup at runtime, giving
     * IllegalArgumentException.
     */
    @Override
    public int cardRealizingAssociation(
            Class<? extends IAssociation> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRealizingAssociation(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredRealizingAssociation(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * Wraps the returned association array the same way getRealizingLink does, via Arrays.asList
     * into an ObList.
     */
    @Override
    public ObList<IAssociation> getRealizingAssociation() {
        return new ObList<IAssociation>(Arrays.asList(_getRealizingAssociation(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IAssociation[] _getRealizingAssociation(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * The cast below is checked only against IAssociation[], the erasure of T[], so the element
     * types depend on the native filter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IAssociation> ObList<T> getRealizingAssociation(
            Class<T> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRealizingAssociation(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IAssociation[] _getFilteredRealizingAssociation(
            int _sessionId, int _metaclassId, long _hid, long _lid,
            int filterMetaclassId);

    /**
     * A null argument is rejected before any identifier is read. Otherwise the association's
     * triple is sent to native removal.
     */
    @Override
    public void removeRealizingAssociation(IAssociation element) {
        if (element == null)
            throw new NullPointerException(
                    "removeRealizingAssociation: The parameter 'element' cannot be null");
        _removeRealizingAssociation(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRealizingAssociation(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Adds an activity edge to the realizing set. The argument must be non-null; its identifiers
     * are sent after this element's own four values.
     */
    @Override
    public void addRealizingActivityEdge(IActivityEdge element) {
        if (element == null)
            throw new NullPointerException(
                    "addRealizingActivityEdge: The 'element' parameter cannot be null.");
        _addRealizingActivityEdge(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRealizingActivityEdge(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Counts realizing activity edges in native code, without the metaclass filter.
     */
    @Override
    public int cardRealizingActivityEdge() {
        return _cardRealizingActivityEdge(_sessionId, getMetaclassId(), _hid,
                _lid);
    }

    private native int _cardRealizingActivityEdge(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * Uses the same lookup-then-wrap sequence as the other filtered counts. Any failure in
     * ObMetaclassCache becomes IllegalArgumentException before native code is reached.
     */
    @Override
    public int cardRealizingActivityEdge(
            Class<? extends IActivityEdge> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRealizingActivityEdge(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredRealizingActivityEdge(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * Builds the list from a native IActivityEdge array. If native code returns an empty array,
     * the list is empty.
     */
    @Override
    public ObList<IActivityEdge> getRealizingActivityEdge() {
        return new ObList<IActivityEdge>(Arrays
                .asList(_getRealizingActivityEdge(_sessionId, getMetaclassId(),
                        _hid, _lid)));
    }

    private native IActivityEdge[] _getRealizingActivityEdge(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * The filter id restricts the native result. The cast below relies on erasure to
     * IActivityEdge[].
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IActivityEdge> ObList<T> getRealizingActivityEdge(
            Class<T> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRealizingActivityEdge(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IActivityEdge[] _getFilteredRealizingActivityEdge(
            int _sessionId, int _metaclassId, long _hid, long _lid,
            int filterMetaclassId);

    /**
     * Removal sends the same identifier triple that addRealizingActivityEdge sends for the same
     * element, so both reach the same native record.
     */
    @Override
    public void removeRealizingActivityEdge(IActivityEdge element) {
        if (element == null)
            throw new NullPointerException(
                    "removeRealizingActivityEdge: The parameter 'element' cannot be null");
        _removeRealizingActivityEdge(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRealizingActivityEdge(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Realizing messages use IMessage, a type separate from ICommunicationMessage, and each has
     * its own add and remove entry points further down.
     */
    @Override
    public void addRealizingMessage(IMessage element) {
        if (element == null)
            throw new NullPointerException(
                    "addRealizingMessage: The 'element' parameter cannot be null.");
        _addRealizingMessage(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRealizingMessage(int _sessionId, int _metaclassId,
            long _hid, long _lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Native count of realizing messages; no Java-side list is created.
     */
    @Override
    public int cardRealizingMessage() {
        return _cardRealizingMessage(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRealizingMessage(int _sessionId, int _metaclassId,
            long _hid, long _lid);

    /**
     * A filtered count: the filter class is turned into an id by the cache, then passed as the
     * last native argument.
     */
    @Override
    public int cardRealizingMessage(Class<? extends IMessage> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRealizingMessage(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredRealizingMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * Like the other list getters, a new ObList is built on each call from the native array.
     */
    @Override
    public ObList<IMessage> getRealizingMessage() {
        return new ObList<IMessage>(Arrays.asList(_getRealizingMessage(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IMessage[] _getRealizingMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * T is bounded by IMessage, so the cast below is checked only against IMessage[] at runtime.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IMessage> ObList<T> getRealizingMessage(
            Class<T> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRealizingMessage(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IMessage[] _getFilteredRealizingMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * The null check comes before element.getMetaclassId(), which would otherwise fail without
     * naming this method.
     */
    @Override
    public void removeRealizingMessage(IMessage element) {
        if (element == null)
            throw new NullPointerException(
                    "removeRealizingMessage: The parameter 'element' cannot be null");
        _removeRealizingMessage(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRealizingMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Conveyed items are classifiers, typed as IClassifier, unlike the realizing relations, which
     * take links, associations, edges or messages.
     */
    @Override
    public void addConveyed(IClassifier element) {
        if (element == null)
            throw new NullPointerException(
                    "addConveyed: The 'element' parameter cannot be null.");
        _addConveyed(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addConveyed(int _sessionId, int _metaclassId,
            long _hid, long _lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Counts conveyed classifiers natively.
     */
    @Override
    public int cardConveyed() {
        return _cardConveyed(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardConveyed(int _sessionId, int _metaclassId,
            long _hid, long _lid);

    /**
     * Any IClassifier subtype token is accepted at compile time; an unmapped one fails in the
     * cache and surfaces as IllegalArgumentException.
     */
    @Override
    public int cardConveyed(Class<? extends IClassifier> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredConveyed(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId);
    }

    private native int _cardFilteredConveyed(int _sessionId, int _metaclassId,
            long _hid, long _lid, int filterMetaclassId);

    /**
     * Returns all conveyed classifiers, wrapped from the native array through Arrays.asList.
     */
    @Override
    public ObList<IClassifier> getConveyed() {
        return new ObList<IClassifier>(Arrays.asList(_getConveyed(_sessionId,
                getMetaclassId(), _hid, _lid)));
    }

    private native IClassifier[] _getConveyed(int _sessionId, int _metaclassId,
            long _hid, long _lid);

    /**
     * The filtered variant passes the native array straight to ObList after the unchecked cast to
     * T[].
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IClassifier> ObList<T> getConveyed(Class<T> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredConveyed(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId));
    }

    private native IClassifier[] _getFilteredConveyed(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * Removes a conveyed classifier by its metaclass id, hid and lid.
     */
    @Override
    public void removeConveyed(IClassifier element) {
        if (element == null)
            throw new NullPointerException(
                    "removeConveyed: The parameter 'element' cannot be null");
        _removeConveyed(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeConveyed(int _sessionId, int _metaclassId,
            long _hid, long _lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Targets are typed only as IModelElement, so at compile time any model element can be added.
     * Whether native code accepts a given metaclass is decided there.
     */
    @Override
    public void addInformationTarget(IModelElement element) {
        if (element == null)
            throw new NullPointerException(
                    "addInformationTarget: The 'element' parameter cannot be null.");
        _addInformationTarget(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addInformationTarget(int _sessionId, int _metaclassId,
            long _hid, long _lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Native count of information targets.
     */
    @Override
    public int cardInformationTarget() {
        return _cardInformationTarget(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardInformationTarget(int _sessionId, int _metaclassId,
            long _hid, long _lid);

    /**
     * Because the bound is IModelElement, this filter can name almost any metaclass. For a token
     * whose lookup succeeds with id f, native code receives f as the filter.
     */
    @Override
    public int cardInformationTarget(
            Class<? extends IModelElement> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredInformationTarget(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredInformationTarget(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * Lists all information targets as IModelElement, leaving callers to cast or to use the
     * filtered overload.
     */
    @Override
    public ObList<IModelElement> getInformationTarget() {
        return new ObList<IModelElement>(Arrays.asList(_getInformationTarget(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IModelElement[] _getInformationTarget(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * Prefer this overload over casting the unfiltered list by hand. Note that the cast here is
     * still checked only against IModelElement[].
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IModelElement> ObList<T> getInformationTarget(
            Class<T> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredInformationTarget(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IModelElement[] _getFilteredInformationTarget(
            int _sessionId, int _metaclassId, long _hid, long _lid,
            int filterMetaclassId);

    /**
     * The message is built from string literals joined with +. Java folds them into one constant,
     * so the text has the same form as the other remove methods.
     */
    @Override
    public void removeInformationTarget(IModelElement element) {
        if (element == null)
            throw new NullPointerException(
                    "removeInformationTarget: The parameter '"
                            + "element" + "' cannot be null");
        _removeInformationTarget(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeInformationTarget(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Sources are a separate relation from targets, with their own native entry points; adding an
     * element here does not make it a target.
     */
    @Override
    public void addInformationSource(IModelElement element) {
        if (element == null)
            throw new NullPointerException(
                    "addInformationSource: The 'element' parameter cannot be null.");
        _addInformationSource(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addInformationSource(int _sessionId, int _metaclassId,
            long _hid, long _lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Native count of information sources.
     */
    @Override
    public int cardInformationSource() {
        return _cardInformationSource(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardInformationSource(int _sessionId, int _metaclassId,
            long _hid, long _lid);

    /**
     * Same filter handling as cardInformationTarget, but the count comes from the source relation.
     */
    @Override
    public int cardInformationSource(
            Class<? extends IModelElement> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredInformationSource(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredInformationSource(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * Lists the information sources, freshly read from native code on each call.
     */
    @Override
    public ObList<IModelElement> getInformationSource() {
        return new ObList<IModelElement>(Arrays.asList(_getInformationSource(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IModelElement[] _getInformationSource(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * Filtered sources; the unchecked cast is erased to IModelElement[].
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IModelElement> ObList<T> getInformationSource(
            Class<T> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredInformationSource(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IModelElement[] _getFilteredInformationSource(
            int _sessionId, int _metaclassId, long _hid, long _lid,
            int filterMetaclassId);

    /**
     * Uses the same concatenated null message as removeInformationTarget.
     */
    @Override
    public void removeInformationSource(IModelElement element) {
        if (element == null)
            throw new NullPointerException(
                    "removeInformationSource: The parameter '"
                            + "element" + "' cannot be null");
        _removeInformationSource(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeInformationSource(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Single-valued, with no caching on the Java side: each call asks native code, so the result
     * reflects the latest setOwner.
     */
    @Override
    public INameSpace getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native INameSpace _getOwner(int _sessionId, int _metaclassId,
            long _hid, long _lid);

    /**
     * Unlike the add and remove methods, a null argument is accepted here rather than rejected.
     */
    @Override
    public void setOwner(INameSpace owner) {
        // For null, zero is passed as the owner's metaclass id, hid and lid. A non-null owner
        // sends its own identifier triple.
        if (owner == null)
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid,
                    owner.getMetaclassId(), owner.getHid(), owner.getLid());
    }

    private native void _setOwner(int _sessionId, int _metaclassId, long _hid,
            long _lid, int ownerMetaclassId, long ownerHid, long ownerLid);

    /**
     * Realizing communication messages are typed by ICommunicationMessage and use their own native
     * entry points, apart from the IMessage relation.
     */
    @Override
    public void addRealizingCommunicationMessage(ICommunicationMessage element) {
        if (element == null)
            throw new NullPointerException(
                    "addRealizingCommunicationMessage: The 'element' parameter cannot be null.");
        _addRealizingCommunicationMessage(_sessionId, getMetaclassId(), _hid,
                _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRealizingCommunicationMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

    /**
     * Native count of realizing communication messages.
     */
    @Override
    public int cardRealizingCommunicationMessage() {
        return _cardRealizingCommunicationMessage(_sessionId, getMetaclassId(), _hid,
                _lid);
    }

    private native int _cardRealizingCommunicationMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * If the filter lookup fails, IllegalArgumentException is thrown before any native call.
     */
    @Override
    public int cardRealizingCommunicationMessage(
            Class<? extends ICommunicationMessage> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRealizingCommunicationMessage(_sessionId, getMetaclassId(),
                _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredRealizingCommunicationMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid, int filterMetaclassId);

    /**
     * Wraps the native array in an ObList via Arrays.asList, as the other unfiltered getters do.
     */
    @Override
    public ObList<ICommunicationMessage> getRealizingCommunicationMessage() {
        return new ObList<ICommunicationMessage>(Arrays.asList(_getRealizingCommunicationMessage(
                _sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ICommunicationMessage[] _getRealizingCommunicationMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid);

    /**
     * The cast below is checked against ICommunicationMessage[] only; whether the elements are T
     * depends on the native filter.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ICommunicationMessage> ObList<T> getRealizingCommunicationMessage(
            Class<T> filterMetaclass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache
                    .getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRealizingCommunicationMessage(_sessionId,
                getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native ICommunicationMessage[] _getFilteredRealizingCommunicationMessage(
            int _sessionId, int _metaclassId, long _hid, long _lid,
            int filterMetaclassId);

    /**
     * Null is rejected with a concatenated message like that of removeInformationTarget; otherwise
     * the element's identifier triple goes to native removal.
     */
    @Override
    public void removeRealizingCommunicationMessage(ICommunicationMessage element) {
        if (element == null)
            throw new NullPointerException(
                    "removeRealizingCommunicationMessage: The parameter '"
                            + "element" + "' cannot be null");
        _removeRealizingCommunicationMessage(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRealizingCommunicationMessage(int _sessionId,
            int _metaclassId, long _hid, long _lid, int elementMetaclassId,
            long elementHid, long elementLid);

}
