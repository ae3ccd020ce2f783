/*
 * Presents a UML interaction that lives behind native methods as a Java object, and turns each
 * public call into a call to a private native method. Each wrapper sends the inherited session id,
 * this class's metaclass id and the inherited hid/lid pair of the interaction. It also flattens
 * every model element argument into a metaclass id, hid and lid triple, because the native
 * signatures take only primitives and primitive arrays. The add and insert families place
 * fragments, gates, state invariants, messages and execution specifications relative to optional
 * anchor fragments, and getStart, getEnd, getNext and getPrevious walk the resulting order. The
 * add/card/get/remove groups then manage the formal gate, fragment, owned lifeline and referred
 * use collections. The class declares no instance fields of its own, so each result depends only
 * on the inherited identifiers, the arguments and the native side.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionOccurenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObRelativeTimeEnum;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

import java.util.Arrays;
import java.util.Collection;

/**
 * Ties the class to the same metaclass name that getMetaclassName returns as a literal, so
 * renaming one without the other leaves the two out of step.
 */
@UMLMetaclassName("Interaction")
public class ObInteraction extends ObBehavior
        implements com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction {
    /**
     * Pinned so that serialized instances keep a stable stream identity; changing the value makes
     * earlier serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 9123063436884316910L;

    /**
     * Package-visible id returned by getMetaclassId, and through it passed as the metamodelIndex
     * argument of every native call in this class.
     */
    final static int _MetaclassId = 119;

    /**
     * Places a state invariant on one lifeline between two optional anchors. after and before may
     * each be null, while element, covered, afterRte and beforeRte are dereferenced
     * unconditionally and throw NullPointerException when null, before anything reaches the native
     * side. Returns the very element it was given, so the return value only allows chaining;
     * rejected placements surface as InvalidInteractionManipulationException from the native call.
     */
    public IStateInvariant add(IStateInvariant element, ILifeline covered, IInteractionFragment after,
            ObRelativeTimeEnum afterRte, IInteractionFragment before, ObRelativeTimeEnum beforeRte)
                    throws InvalidInteractionManipulationException {
        // These zeros are what the native call receives for a missing after anchor; they are
        // replaced only when after is non-null, and the before block below follows the same rule.
        long hid_after = 0;
        long lid_after = 0;
        int mc_after = 0;
        if (after != null) {
            hid_after = after.getHid();
            lid_after = after.getLid();
            mc_after = after.getMetaclassId();
        }
        long hid_before = 0;
        long lid_before = 0;
        int mc_before = 0;
        if (before != null) {
            hid_before = before.getHid();
            lid_before = before.getLid();
            mc_before = before.getMetaclassId();
        }
        // Relative-time values cross as ordinal(), so reordering or inserting constants in
        // ObRelativeTimeEnum changes the integers the native side receives. Argument order is
        // fixed: owner triple, element triple, covered lifeline triple, after triple plus ordinal,
        // then before triple plus ordinal.
        _addStateInvariant(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), covered.getMetaclassId(), covered.getHid(), covered.getLid(), mc_after, hid_after,
                lid_after, afterRte.ordinal(), mc_before, hid_before, lid_before, beforeRte.ordinal());
        return element;
    }

    /**
     * Same two-anchor placement as the state invariant overload, but for a use that spans several
     * lifelines, flattened into parallel hid and lid arrays in the collection's iteration order.
     * Returns the given element.
     */
    public IInteractionUse add(IInteractionUse element, Collection<ILifeline> covered, IInteractionFragment after,
            ObRelativeTimeEnum afterRte, IInteractionFragment before, ObRelativeTimeEnum beforeRte)
                    throws InvalidInteractionManipulationException {
        // Both arrays are sized from covered.size() before iterating, so the collection must not
        // change while this runs; an empty collection sends two empty arrays and a metaclass id of
        // zero.
        long[] covered_hids = new long[covered.size()];
        long[] covered_lids = new long[covered.size()];
        int covered_mc = 0;
        int i = 0;
        for (ILifeline coveredElt : covered) {
            covered_hids[i] = coveredElt.getHid();
            covered_lids[i] = coveredElt.getLid();
            // Only one metaclass id is sent for all covered lifelines: the first non-zero one met
            // in iteration. Example: lifelines A then B give covered_mc = A's id with arrays
            // {A.hid, B.hid} and {A.lid, B.lid}; B's own metaclass id is never read once A's is
            // set.
            if (covered_mc == 0) {
                covered_mc = coveredElt.getMetaclassId();
            }
            i++;
        }

        long hid_after = 0;
        long lid_after = 0;
        int mc_after = 0;
        if (after != null) {
            hid_after = after.getHid();
            lid_after = after.getLid();
            mc_after = after.getMetaclassId();
        }
        long hid_before = 0;
        long lid_before = 0;
        int mc_before = 0;
        if (before != null) {
            hid_before = before.getHid();
            lid_before = before.getLid();
            mc_before = before.getMetaclassId();
        }
        // Resolves to the array-taking interaction use native; the index i equals covered.size()
        // here, so every slot was filled.
        _addInteractionUse(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), covered_mc, covered_hids, covered_lids, mc_after, hid_after, lid_after,
                afterRte.ordinal(), mc_before, hid_before, lid_before, beforeRte.ordinal());
        return element;
    }

    /**
     * Combined fragment counterpart of the interaction use add, with the same covered flattening,
     * null-anchor zeros and ordinal encoding, routed to _addCombinedFragment. Returns the given
     * element.
     */
    public ICombinedFragment add(ICombinedFragment element, Collection<ILifeline> covered, IInteractionFragment after,
            ObRelativeTimeEnum afterRte, IInteractionFragment before, ObRelativeTimeEnum beforeRte)
                    throws InvalidInteractionManipulationException {
        long[] covered_hids = new long[covered.size()];
        long[] covered_lids = new long[covered.size()];
        int covered_mc = 0;
        int i = 0;
        for (ILifeline coveredElt : covered) {
            covered_hids[i] = coveredElt.getHid();
            covered_lids[i] = coveredElt.getLid();
            // As in the other collection overloads, a single metaclass id stands for every
            // lifeline in covered.
            if (covered_mc == 0) {
                covered_mc = coveredElt.getMetaclassId();
            }
            i++;
        }

        long hid_after = 0;
        long lid_after = 0;
        int mc_after = 0;
        if (after != null) {
            hid_after = after.getHid();
            lid_after = after.getLid();
            mc_after = after.getMetaclassId();
        }
        long hid_before = 0;
        long lid_before = 0;
        int mc_before = 0;
        if (before != null) {
            hid_before = before.getHid();
            lid_before = before.getLid();
            mc_before = before.getMetaclassId();
        }
        _addCombinedFragment(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), covered_mc, covered_hids, covered_lids, mc_after, hid_after, lid_after,
                afterRte.ordinal(), mc_before, hid_before, lid_before, beforeRte.ordinal());
        return element;
    }

    /**
     * Unlike the other add overloads, returns what the native call produces, an occurrence
     * specification, rather than echoing element. Takes a single covered lifeline and identifies
     * this interaction through getHid() and getLid() instead of the inherited fields.
     */
    public IExecutionOccurenceSpecification add(IExecutionSpecification element, ILifeline covered,
            IInteractionFragment after, ObRelativeTimeEnum afterRte, IInteractionFragment before,
            ObRelativeTimeEnum beforeRte) throws InvalidInteractionManipulationException {
        long hid_after = 0;
        long lid_after = 0;
        int mc_after = 0;
        if (after != null) {
            hid_after = after.getHid();
            lid_after = after.getLid();
            mc_after = after.getMetaclassId();
        }
        long hid_before = 0;
        long lid_before = 0;
        int mc_before = 0;
        if (before != null) {
            hid_before = before.getHid();
            lid_before = before.getLid();
            mc_before = before.getMetaclassId();
        }
        // The result is whatever _addExecutionSpecification returns; no Java-side check is made on
        // it.
        return _addExecutionSpecification(_sessionId, getMetaclassId(), getHid(), getLid(), element.getMetaclassId(),
                element.getHid(), element.getLid(), covered.getMetaclassId(), covered.getHid(), covered.getLid(),
                mc_after, hid_after, lid_after, afterRte.ordinal(), mc_before, hid_before, lid_before,
                beforeRte.ordinal());
    }

    /**
     * Asks the native side for the fragment at the end of this interaction's ordering and returns
     * its result unchanged.
     */
    public IInteractionFragment getEnd() {
        return _getEnd(_sessionId, getMetaclassId(), _hid, _lid);
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Interaction";
    }

    /**
     * Returns the fragment that follows the given one in this interaction, as computed natively. A
     * null fragment is refused here with NullPointerException, since its triple could not be read
     * otherwise.
     */
    public IInteractionFragment getNext(IInteractionFragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("where: The 'where' parameter cannot be null");
        }
        return _getNext(_sessionId, getMetaclassId(), _hid, _lid, fragment.getMetaclassId(), fragment.getHid(),
                fragment.getLid());
    }

    /**
     * Mirror of getNext: rejects a null fragment first, then asks the native side for the one
     * preceding it.
     */
    public IInteractionFragment getPrevious(IInteractionFragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("where: The parameter 'where' cannot be null");
        }
        return _getPrevious(_sessionId, getMetaclassId(), _hid, _lid, fragment.getMetaclassId(), fragment.getHid(),
                fragment.getLid());
    }

    /**
     * Counterpart of getEnd for the first fragment of the interaction; the result passes through
     * unchanged.
     */
    public IInteractionFragment getStart() {
        return _getStart(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Inserts a message from any number of existing ends; each end becomes one slot at the same
     * index in three parallel arrays. Called with no ends, all three arrays are empty. The message
     * end returned comes from the native call, and a null element throws NullPointerException when
     * its metaclass id is read.
     */
    public IMessageEnd insert(IMessage element, IMessageEnd... ends) throws InvalidInteractionManipulationException {
        long[] end_hids = new long[ends.length];
        long[] end_lids = new long[ends.length];
        int[] end_mc = new int[ends.length];
        for (int i = 0; i < ends.length; i++) {
            IMessageEnd end = ends[i];
            // A null end keeps its slot as a zero triple instead of being skipped, so later ends
            // keep their positions. Example: insert(m, null, e) sends end_mc {0, e's id}, end_hids
            // {0, e's hid} and end_lids {0, e's lid}.
            if (end == null) {
                end_mc[i] = 0;
                end_hids[i] = 0;
                end_lids[i] = 0;
            } else {
                end_mc[i] = ends[i].getMetaclassId();
                end_hids[i] = ends[i].getHid();
                end_lids[i] = ends[i].getLid();
            }
        }
        // Resolves to the _insertMessage overload taking int[] and long[] arrays, distinct from
        // the lifeline-pair overload below by parameter types alone.
        return _insertMessage(_sessionId, getMetaclassId(), getHid(), getLid(), element.getMetaclassId(),
                element.getHid(), element.getLid(), end_mc, end_hids, end_lids);
    }

    /**
     * Inserts one message end on a lifeline at a position given by a single optional anchor and
     * one relative-time value, instead of the after/before pair used by add. A null where is sent
     * as a zero triple, while element, covered and rte must be non-null. Returns the given
     * element.
     */
    public IMessageEnd insert(IMessageEnd element, ILifeline covered, IInteractionFragment where, ObRelativeTimeEnum rte)
            throws InvalidInteractionManipulationException {
        long where_hid = 0;
        long where_lid = 0;
        int where_mc = 0;
        if (where != null) {
            where_hid = where.getHid();
            where_lid = where.getLid();
            where_mc = where.getMetaclassId();
        }
        // Argument order: owner triple, element triple, covered lifeline triple, anchor triple,
        // then the rte ordinal.
        _insertMessageEnd(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), covered.getMetaclassId(), covered.getHid(), covered.getLid(), where_mc, where_hid,
                where_lid, rte.ordinal());
        return element;
    }

    /**
     * Single-anchor counterpart of the state invariant add, with the same zero triple for a null
     * where and the same return of the given element.
     */
    public IStateInvariant insert(IStateInvariant element, ILifeline covered, IInteractionFragment where,
            ObRelativeTimeEnum rte) throws InvalidInteractionManipulationException {
        long where_hid = 0;
        long where_lid = 0;
        int where_mc = 0;
        if (where != null) {
            where_hid = where.getHid();
            where_lid = where.getLid();
            where_mc = where.getMetaclassId();
        }
        _insertStateInvariant(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), covered.getMetaclassId(), covered.getHid(), covered.getLid(), where_mc, where_hid,
                where_lid, rte.ordinal());
        return element;
    }

    /**
     * Gates take no covered lifeline, so only the owner, the gate, the anchor triple and the rte
     * ordinal reach the native call. Returns the given gate.
     */
    public IGate insert(IGate element, IInteractionFragment where, ObRelativeTimeEnum rte)
            throws InvalidInteractionManipulationException {
        long where_hid = 0;
        long where_lid = 0;
        int where_mc = 0;
        if (where != null) {
            where_hid = where.getHid();
            where_lid = where.getLid();
            where_mc = where.getMetaclassId();
        }
        _insertGate(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), where_mc, where_hid, where_lid, rte.ordinal());
        return element;
    }

    /**
     * Flattens covered exactly as the add overloads do, as one metaclass id plus parallel hid and
     * lid arrays, then sends a single anchor instead of two. Returns the given element.
     */
    public IInteractionUse insert(IInteractionUse element, Collection<ILifeline> covered, IInteractionFragment where,
            ObRelativeTimeEnum rte) throws InvalidInteractionManipulationException {
        long[] covered_hids = new long[covered.size()];
        long[] covered_lids = new long[covered.size()];
        int covered_mc = 0;
        int i = 0;
        for (ILifeline coveredElt : covered) {
            covered_hids[i] = coveredElt.getHid();
            covered_lids[i] = coveredElt.getLid();
            if (covered_mc == 0) {
                covered_mc = coveredElt.getMetaclassId();
            }
            i++;
        }

        long where_hid = 0;
        long where_lid = 0;
        int where_mc = 0;
        if (where != null) {
            where_hid = where.getHid();
            where_lid = where.getLid();
            where_mc = where.getMetaclassId();
        }
        _insertInteractionUse(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), covered_mc, covered_hids, covered_lids, where_mc, where_hid, where_lid,
                rte.ordinal());
        return element;
    }

    /**
     * Creates a message between a sending and a receiving lifeline, each passed as its own triple,
     * and returns the message end produced natively. sendEvent and receiveEvent are dereferenced
     * unconditionally, so both must be non-null.
     */
    public IMessageEnd insert(IMessage element, ILifeline sendEvent, ILifeline receiveEvent, IInteractionFragment where,
            ObRelativeTimeEnum rte) throws InvalidInteractionManipulationException {
        long where_hid = 0;
        long where_lid = 0;
        int where_mc = 0;
        if (where != null) {
            where_hid = where.getHid();
            where_lid = where.getLid();
            where_mc = where.getMetaclassId();
        }
        // Resolves to the scalar _insertMessage overload, whose sender and receiver triples come
        // before the anchor triple and ordinal.
        return _insertMessage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), sendEvent.getMetaclassId(), sendEvent.getHid(), sendEvent.getLid(),
                receiveEvent.getMetaclassId(), receiveEvent.getHid(), receiveEvent.getLid(), where_mc, where_hid,
                where_lid, rte.ordinal());
    }

    /**
     * Combined fragment counterpart of the interaction use insert, with identical flattening of
     * covered and encoding of the anchor. Returns the given element.
     */
    public ICombinedFragment insert(ICombinedFragment element, Collection<ILifeline> covered,
            IInteractionFragment where, ObRelativeTimeEnum rte) throws InvalidInteractionManipulationException {
        long[] covered_hids = new long[covered.size()];
        long[] covered_lids = new long[covered.size()];
        int covered_mc = 0;
        int i = 0;
        for (ILifeline coveredElt : covered) {
            covered_hids[i] = coveredElt.getHid();
            covered_lids[i] = coveredElt.getLid();
            if (covered_mc == 0) {
                covered_mc = coveredElt.getMetaclassId();
            }
            i++;
        }

        long where_hid = 0;
        long where_lid = 0;
        int where_mc = 0;
        if (where != null) {
            where_hid = where.getHid();
            where_lid = where.getLid();
            where_mc = where.getMetaclassId();
        }
        _insertCombinedFragment(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid(), covered_mc, covered_hids, covered_lids, where_mc, where_hid, where_lid,
                rte.ordinal());
        return element;
    }

    /**
     * Like its add counterpart, returns the native result rather than the argument and identifies
     * the owner through getHid() and getLid().
     */
    public IExecutionOccurenceSpecification insert(IExecutionSpecification element, ILifeline covered,
            IInteractionFragment where, ObRelativeTimeEnum rte) throws InvalidInteractionManipulationException {
        long where_hid = 0;
        long where_lid = 0;
        int where_mc = 0;
        if (where != null) {
            where_hid = where.getHid();
            where_lid = where.getLid();
            where_mc = where.getMetaclassId();
        }
        return _insertExecutionSpecification(_sessionId, getMetaclassId(), getHid(), getLid(), element.getMetaclassId(),
                element.getHid(), element.getLid(), covered.getMetaclassId(), covered.getHid(), covered.getLid(),
                where_mc, where_hid, where_lid, rte.ordinal());
    }

    /**
     * Every native entry point follows one layout: sessionId, metamodelIndex, the interaction's
     * hid1 and lid1, then one metaclass id, hid and lid triple per element. Lifeline collections
     * arrive as a single id plus two arrays. Changing a name or parameter type here without
     * matching the native implementation makes the JVM fail to link it, which surfaces as
     * UnsatisfiedLinkError on first call.
     */
    private native void _addCombinedFragment(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int covered_mc_id, long[] covered_hids, long[] covered_lids, int after_mc_id,
            long after_hid, long after_lid, int afterOrdinal, int before_mc_id, long before_hid, long before_lid,
            int beforeOrdinal) throws InvalidInteractionManipulationException;

    private native IExecutionOccurenceSpecification _addExecutionSpecification(int sessionId, int metamodelIndex,
            long hid1, long lid1, int elt_mc_id, long elt_hid, long elt_lid, int covered_mc_id, long covered_hid,
            long covered_lid, int after_mc_id, long after_hid, long after_lid, int afterOrdinal, int before_mc_id,
            long before_hid, long before_lid, int beforeOrdinal) throws InvalidInteractionManipulationException;

    private native void _addInteractionUse(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int covered_mc_id, long[] covered_hids, long[] covered_lids, int after_mc_id,
            long after_hid, long after_lid, int afterOrdinal, int before_mc_id, long before_hid, long before_lid,
            int beforeOrdinal) throws InvalidInteractionManipulationException;

    private native void _addStateInvariant(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int covered_mc_id, long covered_hid, long covered_lid, int after_mc_id,
            long after_hid, long after_lid, int afterOrdinal, int before_mc_id, long before_hid, long before_lid,
            int beforeOrdinal) throws InvalidInteractionManipulationException;

    /**
     * The two navigation natives without an anchor, this one and _getStart, take only the
     * interaction's own identifiers.
     */
    private native IInteractionFragment _getEnd(int sessionId, int metamodelIndex, long hid1, long lid1);

    private native IInteractionFragment _getNext(int sessionId, int metamodelIndex, long hid1, long lid1,
            int where_mc_id, long where_hid, long where_lid);

    private native IInteractionFragment _getPrevious(int sessionId, int metamodelIndex, long hid1, long lid1,
            int where_mc_id, long where_hid, long where_lid);

    private native IInteractionFragment _getStart(int sessionId, int metamodelIndex, long hid1, long lid1);

    private native void _insertCombinedFragment(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int covered_mc_id, long[] covered_hids, long[] covered_lids, int where_mc_id,
            long where_hid, long where_lid, int rteOrdinal) throws InvalidInteractionManipulationException;

    private native IExecutionOccurenceSpecification _insertExecutionSpecification(int sessionId, int metamodelIndex,
            long hid1, long lid1, int elt_mc_id, long elt_hid, long elt_lid, int covered_mc_id, long covered_hid,
            long covered_lid, int where_mc_id, long where_hid, long where_lid, int rteOrdinal)
                    throws InvalidInteractionManipulationException;

    private native void _insertGate(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int where_mc_id, long where_hid, long where_lid, int rteOrdinal)
                    throws InvalidInteractionManipulationException;

    private native void _insertInteractionUse(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int covered_mc_id, long[] covered_hids, long[] covered_lids, int where_mc_id,
            long where_hid, long where_lid, int rteOrdinal) throws InvalidInteractionManipulationException;

    /**
     * _insertMessage is overloaded, so the JVM binds each form through the signature-encoded
     * native name; both forms must exist natively for both insert overloads to work.
     */
    private native IMessageEnd _insertMessage(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int[] end_mc_ids, long[] end_hids, long[] end_lids)
                    throws InvalidInteractionManipulationException;

    private native IMessageEnd _insertMessage(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int sendEvent_mc_id, long sendEvent_hid, long sendEvent_lid,
            int receiveEvent_mc_id, long receiveEvent_hid, long receiveEvent_lid, int where_mc_id, long where_hid,
            long where_lid, int rteOrdinal) throws InvalidInteractionManipulationException;

    private native void _insertMessageEnd(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int covered_mc_id, long covered_hid, long covered_lid, int where_mc_id,
            long where_hid, long where_lid, int rteOrdinal) throws InvalidInteractionManipulationException;

    private native void _insertStateInvariant(int sessionId, int metamodelIndex, long hid1, long lid1, int elt_mc_id,
            long elt_hid, long elt_lid, int covered_mc_id, long covered_hid, long covered_lid, int where_mc_id,
            long where_hid, long where_lid, int rteOrdinal) throws InvalidInteractionManipulationException;

    /**
     * Package-private, so instances are created only by code in this package. The session id and
     * hid/lid pair go straight to the superclass constructor; the _sessionId, _hid and _lid fields
     * used throughout are inherited.
     */
    ObInteraction(int sessionId, long fakeHid, long fakeLid) {
        super(sessionId, fakeHid, fakeLid);
    }

    /**
     * Double dispatch: calls the visitor's interaction-specific method and returns its result
     * unchanged.
     */
    @Override
    public Object accept(com.garvato.modelio.api.utils.IMetamodelVisitor v) {
        return v.visitInteraction(this);
    }

    /**
     * Adds a gate to the formal gate collection. Null is refused with NullPointerException before
     * the native call, since the element's triple is needed; the native side performs the link.
     */
    @Override
    public void addFormalGate(com.garvato.modelio.api.model.uml.behavior.interaction.IGate element) {
        if (element == null) {
            throw new NullPointerException("addFormalGate: The 'element' parameter cannot be null.");
        }

        _addFormalGate(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addFormalGate(int sessionId, int metamodelIndex, long hid, long lid, int element_mc_id,
            long element_hid, long element_lid);

    /**
     * Count of formal gates of every kind, read natively on each call.
     */
    @Override
    public int cardFormalGate() {
        return _cardFormalGate(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardFormalGate(int sessionId, int metamodelIndex, long hid, long lid);

    /**
     * Converts the filter class to a metaclass id through ObMetaclassCache. Any exception there,
     * checked or unchecked, is rewrapped as IllegalArgumentException with the original as cause,
     * so a bad filter shows up as one unchecked type.
     */
    @Override
    public int cardFormalGate(Class<? extends com.garvato.modelio.api.model.uml.behavior.interaction.IGate> filter) {
        int filter_mc_id;
        try {
            filter_mc_id = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredFormalGate(_sessionId, getMetaclassId(), _hid, _lid, filter_mc_id);
    }

    private native int _cardFilteredFormalGate(int sessionId, int metamodelIndex, long hid, long lid,
            int filter_mc_id);

    /**
     * The native array is wrapped through Arrays.asList before it reaches ObList, so an empty
     * array gives an empty list.
     */
    @Override
    public ObList<com.garvato.modelio.api.model.uml.behavior.interaction.IGate> getFormalGate() {
        return new ObList<>(
                Arrays.asList(_getFormalGate(_sessionId, getMetaclassId(), _hid, _lid))
        );
    }

    private native com.garvato.modelio.api.model.uml.behavior.interaction.IGate[] _getFormalGate(int sessionId,
            int metamodelIndex, long hid, long lid);

    /**
     * Resolves the filter as cardFormalGate(Class) does, then hands the IGate[] from the native
     * side straight to ObList<T>; Java does not check the elements against T here.
     */
    @Override
    public <T extends com.garvato.modelio.api.model.uml.behavior.interaction.IGate> ObList<T> getFormalGate(
            Class<T> filter) {
        int filter_mc_id;
        try {
            filter_mc_id = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>(
				_getFilteredFormalGate(_sessionId, getMetaclassId(), _hid, _lid, filter_mc_id)
        );
    }

    private native com.garvato.modelio.api.model.uml.behavior.interaction.IGate[] _getFilteredFormalGate(
            int sessionId, int metamodelIndex, long hid, long lid, int filter_mc_id);

    /**
     * Null is refused before the native call; otherwise the gate's triple is sent for removal from
     * this interaction's formal gates.
     */
    @Override
    public void removeFormalGate(com.garvato.modelio.api.model.uml.behavior.interaction.IGate element) {
        if (element == null) {
            throw new NullPointerException("removeFormalGate: The parameter 'element' cannot be null");
        }

        _removeFormalGate(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeFormalGate(int sessionId, int metamodelIndex, long arg0_ref_hid, long arg0_ref_lid,
            int element_mc_id, long element_hid, long element_lid);

    /**
     * Adds to the fragment collection with the element triple only, taking no anchor or lifeline,
     * unlike the add and insert overloads above. A null element throws NullPointerException.
     */
    @Override
    public void addFragment(com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment element) {
        if (element == null) {
            throw new NullPointerException("addFragment: The 'element' parameter cannot be null.");
        }

        _addFragment(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addFragment(int sessionId, int metamodelIndex, long hid, long lid, int element_mc_id,
            long element_hid, long element_lid);

    /**
     * Unfiltered fragment count, taken from the native side.
     */
    @Override
    public int cardFragment() {
        return _cardFragment(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardFragment(int sessionId, int metamodelIndex, long hid, long lid);

    /**
     * Same filter resolution and IllegalArgumentException wrapping as the formal gate count,
     * applied to fragments.
     */
    @Override
    public int cardFragment(
            Class<? extends com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment> filter) {
        int filter_mc_id;
        try {
            filter_mc_id = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredFragment(_sessionId, getMetaclassId(), _hid, _lid, filter_mc_id);
    }

    private native int _cardFilteredFragment(int sessionId, int metamodelIndex, long hid, long lid, int filter_mc_id);

    /**
     * Wraps the native fragment array through Arrays.asList into an ObList.
     */
    @Override
    public ObList<com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment> getFragment() {
        return new ObList<>(
                Arrays.asList(_getFragment(_sessionId, getMetaclassId(), _hid, _lid))
        );
    }

    private native com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment[] _getFragment(
            int sessionId, int metamodelIndex, long hid, long lid);

    /**
     * Filtered fragment list; the native array goes to ObList<T> without a Java-side type check
     * against T.
     */
    @Override
    public <T extends com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment> ObList<T> getFragment(
            Class<T> filter) {
        int filter_mc_id;
        try {
            filter_mc_id = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>(
				_getFilteredFragment(_sessionId, getMetaclassId(), _hid, _lid, filter_mc_id)
        );
    }

    private native com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment[] _getFilteredFragment(
            int sessionId, int metamodelIndex, long hid, long lid, int filter_mc_id);

    /**
     * Rejects null, then asks the native side to drop the fragment from this interaction.
     */
    @Override
    public void removeFragment(
            com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment element) {
        if (element == null) {
            throw new NullPointerException("removeFragment: The parameter 'element' cannot be null");
        }

        _removeFragment(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeFragment(int sessionId, int metamodelIndex, long arg0_ref_hid, long arg0_ref_lid,
            int element_mc_id, long element_hid, long element_lid);

    /**
     * Adds a lifeline to the owned lifeline collection after refusing null.
     */
    @Override
    public void addOwnedLine(com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline element) {
        if (element == null) {
            throw new NullPointerException("addOwnedLine: The 'element' parameter cannot be null.");
        }

        _addOwnedLine(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addOwnedLine(int sessionId, int metamodelIndex, long hid, long lid, int element_mc_id,
            long element_hid, long element_lid);

    /**
     * Unfiltered owned lifeline count, read natively.
     */
    @Override
    public int cardOwnedLine() {
        return _cardOwnedLine(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedLine(int sessionId, int metamodelIndex, long hid, long lid);

    /**
     * Resolves the lifeline filter to a metaclass id, turning any lookup failure into
     * IllegalArgumentException, and counts only matching lifelines.
     */
    @Override
    public int cardOwnedLine(
            Class<? extends com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline> filter) {
        int filter_mc_id;
        try {
            filter_mc_id = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOwnedLine(_sessionId, getMetaclassId(), _hid, _lid, filter_mc_id);
    }

    private native int _cardFilteredOwnedLine(int sessionId, int metamodelIndex, long hid, long lid, int filter_mc_id);

    /**
     * Owned lifelines as an ObList built from the native array through Arrays.asList.
     */
    @Override
    public ObList<com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline> getOwnedLine() {
        return new ObList<>(
                Arrays.asList(_getOwnedLine(_sessionId, getMetaclassId(), _hid, _lid))
        );
    }

    private native com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline[] _getOwnedLine(int sessionId,
            int metamodelIndex, long hid, long lid);

    /**
     * Filtered owned lifeline list; elements are passed on as the native side returned them.
     */
    @Override
    public <T extends com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline> ObList<T> getOwnedLine(
            Class<T> filter) {
        int filter_mc_id;
        try {
            filter_mc_id = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>(
				_getFilteredOwnedLine(_sessionId, getMetaclassId(), _hid, _lid, filter_mc_id)
        );
    }

    private native com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline[] _getFilteredOwnedLine(
            int sessionId, int metamodelIndex, long hid, long lid, int filter_mc_id);

    /**
     * Rejects null, then removes the lifeline from this interaction's owned lifelines natively.
     */
    @Override
    public void removeOwnedLine(com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline element) {
        if (element == null) {
            throw new NullPointerException("removeOwnedLine: The parameter 'element' cannot be null");
        }

        _removeOwnedLine(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeOwnedLine(int sessionId, int metamodelIndex, long arg0_ref_hid, long arg0_ref_lid,
            int element_mc_id, long element_hid, long element_lid);

    /**
     * Adds an interaction use to the referred use collection after refusing null; only the element
     * triple is sent.
     */
    @Override
    public void addReferedUse(com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse element) {
        if (element == null) {
            throw new NullPointerException("addReferedUse: The 'element' parameter cannot be null.");
        }

        _addReferedUse(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addReferedUse(int sessionId, int metamodelIndex, long hid, long lid, int element_mc_id,
            long element_hid, long element_lid);

    /**
     * Unfiltered referred use count, read natively.
     */
    @Override
    public int cardReferedUse() {
        return _cardReferedUse(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardReferedUse(int sessionId, int metamodelIndex, long hid, long lid);

    /**
     * Same filter resolution and exception wrapping as the other filtered counts, applied to
     * interaction uses.
     */
    @Override
    public int cardReferedUse(
            Class<? extends com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse> filter) {
        int filter_mc_id;
        try {
            filter_mc_id = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredReferedUse(_sessionId, getMetaclassId(), _hid, _lid, filter_mc_id);
    }

    private native int _cardFilteredReferedUse(int sessionId, int metamodelIndex, long hid, long lid, int filter_mc_id);

    /**
     * Referred uses as an ObList built from the native array through Arrays.asList.
     */
    @Override
    public ObList<com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse> getReferedUse() {
        return new ObList<>(
                Arrays.asList(_getReferedUse(_sessionId, getMetaclassId(), _hid, _lid))
        );
    }

    private native com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse[] _getReferedUse(
            int sessionId, int metamodelIndex, long hid, long lid);

    /**
     * Filtered referred use list; the native array goes to ObList<T> unchecked against T.
     */
    @Override
    public <T extends com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse> ObList<T> getReferedUse(
            Class<T> filter) {
        int filter_mc_id;
        try {
            filter_mc_id = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>(
				_getFilteredReferedUse(_sessionId, getMetaclassId(), _hid, _lid, filter_mc_id)
        );
    }

    private native com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse[] _getFilteredReferedUse(
            int sessionId, int metamodelIndex, long hid, long lid, int filter_mc_id);

    /**
     * Rejects null, then removes the interaction use from the referred use collection natively.
     */
    @Override
    public void removeReferedUse(com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse element) {
        if (element == null) {
            throw new NullPointerException("removeReferedUse: The parameter 'element' cannot be null");
        }

        _removeReferedUse(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeReferedUse(int sessionId, int metamodelIndex, long arg0_ref_hid, long arg0_ref_lid,
            int element_mc_id, long element_hid, long element_lid);
}
