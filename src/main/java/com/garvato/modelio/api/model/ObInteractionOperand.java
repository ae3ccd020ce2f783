/*
 * Exposes one interaction operand of a model session as a Java object whose attributes and
 * fragment order are read and changed only through private native calls, each identified by the
 * session id and the operand's metaclass id, hid and lid. The add and insert methods place state
 * invariants, interaction uses, combined fragments, execution specifications, messages and message
 * ends among the operand's fragments. Each converts its arguments into (metaclass id, hid, lid)
 * triples, flattens lifeline collections into parallel arrays, and passes relative-time anchors as
 * enum ordinals. getStart, getEnd, getNext and getPrevious read the order back, while guard, end
 * line number, owner fragment and the fragment collection are attribute accessors.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionOccurenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObRelativeTimeEnum;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

import java.util.Arrays;
import java.util.Collection;

/**
 * The metaclass name given here matches the literal that getMetaclassName returns.
 */
@UMLMetaclassName("InteractionOperand")
public class ObInteractionOperand extends ObInteractionFragment implements IInteractionOperand {

    private static final long serialVersionUID = -6569963669891431125L;

    /**
     * Returned by getMetaclassId, so it is sent as the operand's own metaclass argument in every
     * native call below. Being static and package-visible, code in the same package can read it
     * without an instance.
     */
    static final int _MetaclassId = 143;

    /**
     * Places a state invariant on lifeline where, between toRightOf on its left and toLeftOf on
     * its right, each side with its own relative-time anchor. The native call does the placement
     * and may throw InvalidInteractionManipulationException. Only the two neighbours may be null;
     * a null element, where, rtr or ltr is dereferenced and throws NullPointerException.
     */
    @Override
    @SuppressWarnings("unused")
    public IStateInvariant add(IStateInvariant element, ILifeline where, IInteractionFragment toRightOf,
            ObRelativeTimeEnum rtr, IInteractionFragment toLeftOf, ObRelativeTimeEnum ltr)
            throws InvalidInteractionManipulationException {

        // An all-zero triple encodes "no neighbour"; it stays in place when toRightOf is null, so
        // an absent left neighbour reaches the native side as metaclass 0, hid 0, lid 0.
        long neighbourLeftHid = 0;
        long neighbourLeftLid = 0;
        int neighbourLeftMetaclassId = 0;
        // The fragment the new invariant sits to the right of is its left neighbour, which is why
        // toRightOf fills the neighbourLeft variables.
        if (toRightOf != null) {
            neighbourLeftHid = toRightOf.getHid();
            neighbourLeftLid = toRightOf.getLid();
            neighbourLeftMetaclassId = toRightOf.getMetaclassId();
        }

        long neighbourRightHid = 0;
        long neighbourRightLid = 0;
        int neighbourRightMetaclassId = 0;
        // Symmetrically, toLeftOf is the right neighbour, and null leaves the zero triple.
        if (toLeftOf != null) {
            neighbourRightHid = toLeftOf.getHid();
            neighbourRightLid = toLeftOf.getLid();
            neighbourRightMetaclassId = toLeftOf.getMetaclassId();
        }

        // Arguments are positional and follow the native signature: owner triple, element triple,
        // lifeline triple, then the left neighbour triple with the rtr ordinal and the right
        // neighbour triple with the ltr ordinal. Only ordinals cross the boundary, so reordering
        // the ObRelativeTimeEnum constants would change the values the native side receives.
        _addStateInvariant(
            _sessionId,
            getMetaclassId(),
            _hid,
            _lid,
            element.getMetaclassId(),
            element.getHid(),
            element.getLid(),
            where.getMetaclassId(),
            where.getHid(),
            where.getLid(),
            neighbourLeftMetaclassId,
            neighbourLeftHid,
            neighbourLeftLid,
            rtr.ordinal(),
            neighbourRightMetaclassId,
            neighbourRightHid,
            neighbourRightLid, ltr.ordinal());
        // The native method returns nothing, so the caller's own reference is returned as is and
        // no new object is created.
        return element;
    }

    /**
     * Uses the same placement scheme as the state-invariant add, but an interaction use can cover
     * several lifelines, so the collection is flattened first. An empty collection yields
     * zero-length arrays and lifeline metaclass id 0.
     */
    @Override
    @SuppressWarnings("unused")
    public IInteractionUse add(IInteractionUse element, Collection<ILifeline> coveredLifelines,
            IInteractionFragment toRightOf, ObRelativeTimeEnum rtr, IInteractionFragment toLeftOf, ObRelativeTimeEnum ltr)
            throws InvalidInteractionManipulationException {

        // extract lifeline arrays
        long[] hidLifelines = new long[coveredLifelines.size()];
        // The hid and lid arrays are parallel: slot i of both describes the i-th lifeline in the
        // collection's iteration order, so both are filled with the same index.
        long[] lidLifelines = new long[coveredLifelines.size()];
        // Only one metaclass id is sent for all lifelines. It is taken from the first lifeline
        // whose getMetaclassId is non-zero, and the ids of the others are neither compared nor
        // sent.
        int metaclassIdLifelines = 0;
        int index = 0;
        // The index advances once per lifeline, so after the loop it equals the collection size
        // and every array slot has been written.
        for (ILifeline lifeline : coveredLifelines) {
            hidLifelines[index] = lifeline.getHid();
            lidLifelines[index] = lifeline.getLid();
            if (metaclassIdLifelines == 0) {
                metaclassIdLifelines = lifeline.getMetaclassId();
            }
            index++;
        }

        // The neighbour encoding is the same as in the state-invariant add: toRightOf becomes the
        // left neighbour, toLeftOf the right one, and a null side stays all zeros.
        long neighbourLeftHid = 0;
        long neighbourLeftLid = 0;
        int neighbourLeftMetaclassId = 0;
        if (toRightOf != null) {
            neighbourLeftHid = toRightOf.getHid();
            neighbourLeftLid = toRightOf.getLid();
            neighbourLeftMetaclassId = toRightOf.getMetaclassId();
        }

        long neighbourRightHid = 0;
        long neighbourRightLid = 0;
        int neighbourRightMetaclassId = 0;
        if (toLeftOf != null) {
            neighbourRightHid = toLeftOf.getHid();
            neighbourRightLid = toLeftOf.getLid();
            neighbourRightMetaclassId = toLeftOf.getMetaclassId();
        }

        // Lifelines travel as one metaclass id plus two arrays instead of triples, matching the
        // ofLifelines parameters of the native method. Example: lifelines with hid/lid (1,10) and
        // (2,20) give hidLifelines {1,2}, lidLifelines {10,20} and the first lifeline's metaclass
        // id.
        _addInteractionUse(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid(),
                metaclassIdLifelines, hidLifelines, lidLifelines, neighbourLeftMetaclassId, neighbourLeftHid, neighbourLeftLid,
                rtr.ordinal(), neighbourRightMetaclassId, neighbourRightHid, neighbourRightLid, ltr.ordinal());
        // The native call is void, so the passed element is returned unchanged.
        return element;
    }

    /**
     * Marshals its arguments exactly as the interaction-use add does and differs only in the
     * native entry point, so the lifeline flattening and neighbour encoding are duplicated in
     * both.
     */
    @Override
    @SuppressWarnings("unused")
    public ICombinedFragment add(ICombinedFragment element, Collection<ILifeline> coveredLifelines,
            IInteractionFragment toRightOf, ObRelativeTimeEnum rtr, IInteractionFragment toLeftOf, ObRelativeTimeEnum ltr)
            throws InvalidInteractionManipulationException {

        // extract lifeline arrays
        long[] hidLifelines = new long[coveredLifelines.size()];
        // Same parallel hid/lid layout as in the interaction-use add, indexed in iteration order.
        long[] lidLifelines = new long[coveredLifelines.size()];
        int metaclassIdLifelines = 0;
        int index = 0;
        for (ILifeline lifeline : coveredLifelines) {
            hidLifelines[index] = lifeline.getHid();
            lidLifelines[index] = lifeline.getLid();
            if (metaclassIdLifelines == 0) {
                metaclassIdLifelines = lifeline.getMetaclassId();
            }
            index++;
        }

        // toRightOf again supplies the left neighbour and toLeftOf the right one, with zero
        // triples for null.
        long neighbourLeftHid = 0;
        long neighbourLeftLid = 0;
        int neighbourLeftMetaclassId = 0;
        if (toRightOf != null) {
            neighbourLeftHid = toRightOf.getHid();
            neighbourLeftLid = toRightOf.getLid();
            neighbourLeftMetaclassId = toRightOf.getMetaclassId();
        }

        long neighbourRightHid = 0;
        long neighbourRightLid = 0;
        int neighbourRightMetaclassId = 0;
        if (toLeftOf != null) {
            neighbourRightHid = toLeftOf.getHid();
            neighbourRightLid = toLeftOf.getLid();
            neighbourRightMetaclassId = toLeftOf.getMetaclassId();
        }

        _addCombinedFragment(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid(),
                metaclassIdLifelines, hidLifelines, lidLifelines, neighbourLeftMetaclassId, neighbourLeftHid, neighbourLeftLid,
                rtr.ordinal(), neighbourRightMetaclassId, neighbourRightHid, neighbourRightLid, ltr.ordinal());
        return element;
    }

    /**
     * Unlike the other add overloads, this one covers a single lifeline. It returns the execution
     * occurrence specification produced by the native call instead of echoing the element.
     * Neighbours are encoded as in the other overloads.
     */
    @Override
    @SuppressWarnings("unused")
    public IExecutionOccurenceSpecification add(IExecutionSpecification element, ILifeline coveredLifeline,
            IInteractionFragment toRightOf, ObRelativeTimeEnum rtr, IInteractionFragment toLeftOf, ObRelativeTimeEnum ltr)
            throws InvalidInteractionManipulationException {

        long neighbourLeftHid = 0;
        long neighbourLeftLid = 0;
        int neighbourLeftMetaclassId = 0;
        if (toRightOf != null) {
            neighbourLeftHid = toRightOf.getHid();
            neighbourLeftLid = toRightOf.getLid();
            neighbourLeftMetaclassId = toRightOf.getMetaclassId();
        }

        long neighbourRightHid = 0;
        long neighbourRightLid = 0;
        int neighbourRightMetaclassId = 0;
        if (toLeftOf != null) {
            neighbourRightHid = toLeftOf.getHid();
            neighbourRightLid = toLeftOf.getLid();
            neighbourRightMetaclassId = toLeftOf.getMetaclassId();
        }

        // Argument order: owner triple, execution specification triple, covered lifeline triple,
        // left neighbour with the rtr ordinal, right neighbour with the ltr ordinal.
        return _addExecutionSpecification(_sessionId, getMetaclassId(), this.getHid(), this.getLid(),
                element.getMetaclassId(), element.getHid(), element.getLid(),
                coveredLifeline.getMetaclassId(), coveredLifeline.getHid(), coveredLifeline.getLid(),
                neighbourLeftMetaclassId, neighbourLeftHid, neighbourLeftLid,
                rtr.ordinal(), neighbourRightMetaclassId, neighbourRightHid, neighbourRightLid, ltr.ordinal());
    }

    /**
     * Takes no arguments beyond this operand's identity and caches nothing, so each call queries
     * the session again.
     */
    @Override
    public IInteractionFragment getEnd() {
        return _getEnd(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Returns the class constant instead of a stored value, so every instance reports the same
     * metaclass id, and that id identifies "this" in each native call.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "InteractionOperand";
    }

    /**
     * The null check runs before the native lookup, so a null where fails here with a
     * NullPointerException that carries a message.
     */
    @Override
    public IInteractionFragment getNext(IInteractionFragment where) {
        if (where == null) {
            throw new NullPointerException("where: The 'where' parameter cannot be null");
        }
        return _getNext(_sessionId, getMetaclassId(), _hid, _lid, where.getMetaclassId(), where.getHid(), where.getLid());
    }

    /**
     * Uses the same early null check as getNext and differs only in the native entry point.
     */
    @Override
    public IInteractionFragment getPrevious(IInteractionFragment where) {
        if (where == null) {
            throw new NullPointerException("where: The parameter 'where' cannot be null");
        }
        return _getPrevious(_sessionId, getMetaclassId(), _hid, _lid, where.getMetaclassId(), where.getHid(), where.getLid());
    }

    /**
     * Like getEnd, this asks the native side directly with the operand's identity alone.
     */
    @Override
    public IInteractionFragment getStart() {
        return _getStart(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Inserts a message given an explicit list of send/receive events and returns the message end
     * produced by the native call. Unlike the other overloads, it passes no neighbour fragment and
     * no time anchor. Calling it with no events sends three zero-length arrays.
     */
    @Override
    @SuppressWarnings("unused")
    public IMessageEnd insert(IMessage element, IMessageEnd... sendReceiveEvents)
            throws InvalidInteractionManipulationException {

        // extract ends
        int[] metaclassIdEnds = new int[sendReceiveEvents.length];
        // There are three arrays of equal length, one slot per vararg; slot i of each together
        // forms the i-th event's triple.
        long[] hidEnds = new long[sendReceiveEvents.length];
        long[] lidEnds = new long[sendReceiveEvents.length];
        for (int i = 0; i < sendReceiveEvents.length; i++) {
            IMessageEnd me = sendReceiveEvents[i];
            // A null event keeps its position as an all-zero triple instead of being skipped, so
            // later events keep their indices. Example: events (null, e) give metaclassIdEnds {0,
            // e's id}, hidEnds {0, e's hid} and lidEnds {0, e's lid}.
            if (me == null) {
                metaclassIdEnds[i] = 0;
                hidEnds[i] = 0;
                lidEnds[i] = 0;
            } else {
                metaclassIdEnds[i] = me.getMetaclassId();
                hidEnds[i] = me.getHid();
                lidEnds[i] = me.getLid();
            }
        }

        // This is the array-taking _insertMessage overload; the other native overload with the
        // same name takes from/to lifelines and an after anchor.
        return _insertMessage(_sessionId, getMetaclassId(), this.getHid(), this.getLid(), element.getMetaclassId(), element.getHid(),
                element.getLid(), metaclassIdEnds, hidEnds, lidEnds);
    }

    /**
     * Places a single message end on lifeline where, after the fragment after, anchored by rtr.
     * after may be null and is then sent as a zero triple; element, where and rtr are dereferenced
     * without checks. The passed element is returned.
     */
    @Override
    @SuppressWarnings("unused")
    public IMessageEnd insert(IMessageEnd element, ILifeline where, IInteractionFragment after, ObRelativeTimeEnum rtr)
            throws InvalidInteractionManipulationException {
        // These locals share names with the accessor methods, but Java keeps variables and methods
        // apart. getMetaclassId() with parentheses below still calls this operand's method, while
        // the bare names are after's identity.
        long getHid = 0;
        long getLid = 0;
        int getMetaclassId = 0;
        if (after != null) {
            getHid = after.getHid();
            getLid = after.getLid();
            getMetaclassId = after.getMetaclassId();
        }
        _insertMessageEnd(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid(),
                where.getMetaclassId(), where.getHid(), where.getLid(), getMetaclassId, getHid, getLid, rtr.ordinal());
        return element;
    }

    /**
     * This is the single-anchor counterpart of the state-invariant add. It positions the invariant
     * after one fragment on one lifeline instead of between two neighbours, using the same zero
     * triple for a null after.
     */
    @Override
    @SuppressWarnings("unused")
    public IStateInvariant insert(IStateInvariant element, ILifeline where, IInteractionFragment after, ObRelativeTimeEnum rtr)
            throws InvalidInteractionManipulationException {
        // These locals stay zero when after is null, which is the encoding for "no anchor
        // fragment".
        long afterHid = 0;
        long afterLid = 0;
        int afterMetaclassId = 0;
        if (after != null) {
            afterHid = after.getHid();
            afterLid = after.getLid();
            afterMetaclassId = after.getMetaclassId();
        }

        _insertStateInvariant(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid(),
                where.getMetaclassId(), where.getHid(), where.getLid(), afterMetaclassId, afterHid, afterLid, rtr.ordinal());
        return element;
    }

    /**
     * Flattens the covering lifelines as the add overload does, places the use after one fragment
     * with one time anchor, and returns the element passed in.
     */
    @Override
    @SuppressWarnings("unused")
    public IInteractionUse insert(IInteractionUse element, Collection<ILifeline> where, IInteractionFragment after,
            ObRelativeTimeEnum rtr) throws InvalidInteractionManipulationException {
        // extract lifeline arrays
        long[] whereHids = new long[where.size()];
        long[] whereLids = new long[where.size()];
        int whereMetaclassId = 0;
        int index = 0;
        for (ILifeline lifeline : where) {
            whereHids[index] = lifeline.getHid();
            whereLids[index] = lifeline.getLid();
            // As in the add overloads, the single metaclass id sent for all lifelines is the first
            // non-zero one met; an empty where sends 0 with empty arrays.
            if (whereMetaclassId == 0) {
                whereMetaclassId = lifeline.getMetaclassId();
            }
            index++;
        }

        long afterHid = 0;
        long afterLid = 0;
        int afterMetaclassId = 0;
        if (after != null) {
            afterHid = after.getHid();
            afterLid = after.getLid();
            afterMetaclassId = after.getMetaclassId();
        }

        _insertInteractionUse(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid(),
                whereMetaclassId, whereHids, whereLids, afterMetaclassId, afterHid, afterLid, rtr.ordinal());
        return element;
    }

    /**
     * Inserts a message from one lifeline to another after the fragment after. The returned
     * message end comes from the native call, not from the arguments.
     */
    @Override
    @SuppressWarnings("unused")
    public IMessageEnd insert(IMessage element, ILifeline from, ILifeline to, IInteractionFragment after, ObRelativeTimeEnum rtr)
            throws InvalidInteractionManipulationException {
        long afterHid = 0;
        long afterLid = 0;
        int afterMetaclassId = 0;
        if (after != null) {
            afterHid = after.getHid();
            afterLid = after.getLid();
            afterMetaclassId = after.getMetaclassId();
        }

        // Argument order: owner, message, from lifeline, to lifeline, after fragment, rtr ordinal.
        // from and to occupy distinct positions, so swapping them swaps the lifelines the native
        // side receives.
        return _insertMessage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid(),
                from.getMetaclassId(), from.getHid(), from.getLid(), to.getMetaclassId(), to.getHid(), to.getLid(), afterMetaclassId,
                afterHid, afterLid, rtr.ordinal());
    }

    /**
     * Identical to the interaction-use insert except for the native entry point it calls.
     */
    @Override
    @SuppressWarnings("unused")
    public ICombinedFragment insert(ICombinedFragment element, Collection<ILifeline> where, IInteractionFragment after,
            ObRelativeTimeEnum rtr) throws InvalidInteractionManipulationException {
        // extract lifeline arrays
        long[] whereHids = new long[where.size()];
        long[] whereLids = new long[where.size()];
        int whereMetaclassId = 0;
        int index = 0;
        for (ILifeline lifeline : where) {
            whereHids[index] = lifeline.getHid();
            whereLids[index] = lifeline.getLid();
            if (whereMetaclassId == 0) {
                whereMetaclassId = lifeline.getMetaclassId();
            }
            index++;
        }

        long afterHid = 0;
        long afterLid = 0;
        int afterMetaclassId = 0;
        if (after != null) {
            afterHid = after.getHid();
            afterLid = after.getLid();
            afterMetaclassId = after.getMetaclassId();
        }

        // The native call is void, so the element passed in is what the caller gets back.
        _insertCombinedFragment(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid(),
                whereMetaclassId, whereHids, whereLids, afterMetaclassId, afterHid, afterLid, rtr.ordinal());
        return element;
    }

    /**
     * This is the single-anchor counterpart of the execution-specification add, and like it
     * returns the object the native call produces.
     */
    @Override
    @SuppressWarnings("unused")
    public IExecutionOccurenceSpecification insert(IExecutionSpecification element, ILifeline where, IInteractionFragment after,
            ObRelativeTimeEnum rtr) throws InvalidInteractionManipulationException {
        long afterHid = 0;
        long afterLid = 0;
        int afterMetaclassId = 0;
        if (after != null) {
            afterHid = after.getHid();
            afterLid = after.getLid();
            afterMetaclassId = after.getMetaclassId();
        }
        return _insertExecutionSpecification(_sessionId, getMetaclassId(), this.getHid(), this.getLid(), element.getMetaclassId(),
                element.getHid(), element.getLid(), where.getMetaclassId(), where.getHid(), where.getLid(), afterMetaclassId, afterHid,
                afterLid, rtr.ordinal());
    }

    /**
     * Each native entry point takes the session id and the owner's triple first, then the
     * arguments' triples in the order the public methods pass them. The placement calls report a
     * rejected request as InvalidInteractionManipulationException.
     */
    private native void _addCombinedFragment(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int ofLifelinesMID, long[] ofLifelinesHIds, long[] ofLifelinesLIds, int leftNeightbourMID,
            long leftNeightbourHId, long leftNeightbourLId, int leftTimeAnchorValue, int rightNeightbourMID, long rightNeightbourHId,
            long rightNeightbourLId, int rightTimeAnchorValue) throws InvalidInteractionManipulationException;

    private native IExecutionOccurenceSpecification _addExecutionSpecification(int _sessionId, int _objectMId, long _objectHId,
            long _objectLId, int param1MID, long param1HId, long param1LId, int param2MID, long param2HId, long param2LId,
            int neightbourLMID, long neightbourLHId, long neightbourLLId, int param3AnchorTimeValue, int neightbourRMID,
            long neightbourRHId, long neightbourRLId, int param4AnchorTimeValue) throws InvalidInteractionManipulationException;

    private native void _addInteractionUse(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int ofLifelinesMID, long[] ofLifelinesHIds, long[] ofLifelinesLIds, int leftNeightbourMID,
            long leftNeightbourHId, long leftNeightbourLId, int leftTimeAnchorValue, int rightNeightbourMID, long rightNeightbourHId,
            long rightNeightbourLId, int rightTimeAnchorValue) throws InvalidInteractionManipulationException;

    private native void _addStateInvariant(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int param2MID, long param2HId, long param2LId, int neightbourLMID, long neightbourLHId,
            long neightbourLLId, int param3AnchorTimeValue, int neightbourRMID, long neightbourRHId, long neightbourRLId,
            int param4AnchorTimeValue) throws InvalidInteractionManipulationException;

    /**
     * The four navigation natives declare no checked exception, so getStart, getEnd, getNext and
     * getPrevious need no throws clause.
     */
    private native IInteractionFragment _getEnd(int _sessionId, int _objectMId, long _objectHId, long _objectLId);

    private native IInteractionFragment _getNext(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int whereMID,
            long whereHId, long whereLId);

    private native IInteractionFragment _getPrevious(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int whereMID,
            long whereHId, long whereLId);

    private native IInteractionFragment _getStart(int _sessionId, int _objectMId, long _objectHId, long _objectLId);

    private native void _insertCombinedFragment(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int ofLifelinesMID, long[] ofLifelinesHIds, long[] ofLifelinesLIds, int afterMID,
            long afterHId, long afterLId, int anchorTimeValue) throws InvalidInteractionManipulationException;

    private native IExecutionOccurenceSpecification _insertExecutionSpecification(int _sessionId, int _objectMId, long _objectHId,
            long _objectLId, int param1MID, long param1HId, long param1LId, int param2MID, long param2HId, long param2LId, int afterMID,
            long afterHId, long afterLId, int timeAnchorEnumLitteralValue) throws InvalidInteractionManipulationException;

    private native void _insertInteractionUse(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int ofLifelinesMID, long[] ofLifelinesHIds, long[] ofLifelinesLIds, int afterMID,
            long afterHId, long afterLId, int anchorTimeValue) throws InvalidInteractionManipulationException;

    /**
     * Two native overloads share this name and differ by parameter list: this one takes the
     * parallel event arrays, the next one takes from/to lifelines and an after anchor.
     */
    private native IMessageEnd _insertMessage(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int[] ofSendReceiveEventsMID, long[] ofSendReceiveEventsHIds,
            long[] ofSendReceiveEventsLIds) throws InvalidInteractionManipulationException;

    private native IMessageEnd _insertMessage(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int fromMID, long fromHId, long fromLId, int toMID, long toHId, long toLId, int afterMID,
            long afterHId, long afterLId, int anchorValue) throws InvalidInteractionManipulationException;

    private native void _insertMessageEnd(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int param2MID, long param2HId, long param2LId, int afterMID, long afterHId, long afterLId,
            int anchorTimeValue) throws InvalidInteractionManipulationException;

    private native void _insertStateInvariant(int _sessionId, int _objectMId, long _objectHId, long _objectLId, int param1MID,
            long param1HId, long param1LId, int param2MID, long param2HId, long param2LId, int afterMID, long afterHId, long afterLId,
            int anchorAnchorTime) throws InvalidInteractionManipulationException;

    /**
     * Constructor.
     * @param sessionId session number
     * @param hid high ID of the model element
     * @param lid low ID of the model element
     */
    ObInteractionOperand(int sessionId, long hid, long lid) {
        // Passes the identity to the superclass. The _sessionId, _hid and _lid fields read
        // throughout this class are inherited, not declared here, and being package-private the
        // constructor can only be called from this package.
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch: the visitor's interaction-operand method is selected here, and whatever it
     * returns is passed back unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitInteractionOperand(this);
    }

    /**
     * The guard is held natively as bytes and decoded with CharsetUtils.modelCharset, the same
     * charset setGuard encodes with, so text written by setGuard reads back the same.
     */
    @Override
    public String getGuard() {
        final byte[] bytes = _getGuard(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    /**
     * Accessor
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id
     * @return attribute value (see {@link ObInteractionOperand#getGuard() getGuard()})
     */
    private native byte[] _getGuard(int sessionId, int MID, long hId, long lId);

    /**
     * Null is rejected before any native call. An empty string is allowed and is sent as a
     * zero-length byte array.
     */
    @Override
    public void setGuard(String value) {
        if (value == null) {
            throw new NullPointerException("setGuard: The parameter 'value' cannot be null");
        }
        _setGuard(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    /**
     * Modifier.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id of the model element
     * @param value new value (see {@link ObInteractionOperand#setGuard(String) setGuard(String)})
     */
    private native void _setGuard(int sessionId, int MID, long hId, long lId, byte[] value);

    /**
     * Reads the int attribute natively on each call; nothing is cached.
     */
    @Override
    public int getEndLineNumber() {
        return _getEndLineNumber(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Accessor
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id
     * @return attribute value (see {@link ObInteractionOperand#getEndLineNumber() getEndLineNumber()})
     */
    private native int _getEndLineNumber(int sessionId, int MID, long hId, long lId);

    /**
     * Any int, including zero or a negative value, is passed through without a range check here.
     */
    @Override
    public void setEndLineNumber(int value) {
        _setEndLineNumber(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    /**
     * Modifier.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id of the model element
     * @param value new value (see {@link ObInteractionOperand#setEndLineNumber(int) setEndLineNumber(int)})
     */
    private native void _setEndLineNumber(int sessionId, int MID, long hId, long lId, int value);

    /**
     * The owning combined fragment is built and returned by the native side from this operand's
     * identity.
     */
    @Override
    public ICombinedFragment getOwnerFragment() {
        return _getOwnerFragment(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Accessor
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id
     * @return attribute value (see {@link ObInteractionOperand#getOwnerFragment() getOwnerFragment()})
     */
    private native ICombinedFragment _getOwnerFragment(int sessionId, int MID, long hId, long lId);

    /**
     * Unlike the other setters, null is accepted here; it is sent as the all-zero triple, the same
     * encoding used for an absent neighbour or anchor.
     */
    @Override
    public void setOwnerFragment(ICombinedFragment value) {
        if (value == null) {
            _setOwnerFragment(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setOwnerFragment(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    /**
     * Modifier.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id of the model element
     * @param value new value (see {@link ObInteractionOperand#setOwnerFragment(ICombinedFragment) setOwnerFragment(ICombinedFragment)})
     */
    private native void _setOwnerFragment(int sessionId, int MID, long hId, long lId, int MID2, long hId2, long lId2);

    /**
     * Links element into this operand's fragment collection by its triple alone, with no lifeline,
     * neighbour or time anchor as in add and insert. Null is rejected up front.
     */
    @Override
    public void addFragment(IInteractionFragment element) {
        if (element == null) {
            throw new NullPointerException("addFragment: The 'element' parameter cannot be null.");
        }
        _addFragment(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Add an opposite link.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id of the model element
     * @param MID2 metaclass id of the opposite element
     * @param hId2 high id of the opposite element
     * @param lId2 low id of the opposite element
     */
    private native void _addFragment(int sessionId, int MID, long hId, long lId, int MID2, long hId2, long lId2);

    /**
     * Counts on the native side without fetching the fragments, so no element objects are built.
     */
    @Override
    public int cardFragment() {
        return _cardFragment(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Returns the number of elements of the collection.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id
     * @return number of elements in the collection
     */
    private native int _cardFragment(int sessionId, int MID, long hId, long lId);

    /**
     * Converts the Java type into a metaclass id through ObMetaclassCache. Any exception from that
     * lookup is rethrown as IllegalArgumentException, with the original as its cause.
     */
    @Override
    public int cardFragment(Class<? extends IInteractionFragment> type) {
        int MID;
        try {
            MID = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // typeMID limits the count to fragments of that metaclass, while the unfiltered count uses
        // _cardFragment instead.
        return _cardFilteredFragment(_sessionId, getMetaclassId(), _hid, _lid, MID);
    }

    /**
     * Native implementation of {@link #cardFragment(Class)}.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId the hid of the model element
     * @param lId the lid of the model element
     * @param typeMID metaclass id of the filter type
     * @return number of elements of the collection which are instance of the filter type
     */
    private native int _cardFilteredFragment(int sessionId, int MID, long hId, long lId, int typeMID);

    /**
     * Each call queries the session again and builds a new ObList from the native array, keeping
     * the order the array gives.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ObList<IInteractionFragment> getFragment() {
        return new ObList<>(Arrays.asList(_getFragment(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native implementation of {@link #getFragment()} method of the collection.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId the hid of the model element
     * @param lId the lid of the model element
     * @return the required elements
     */
    private native IInteractionFragment[] _getFragment(int sessionId, int MID, long hId, long lId);

    /**
     * Uses the same type lookup and IllegalArgumentException wrapping as cardFragment(Class).
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IInteractionFragment> ObList<T> getFragment(Class<T> clazz) {
        int MID;
        try {
            MID = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The native filter returns IInteractionFragment[], so the list is cast through ObList<?>
        // to ObList<T>. The cast is unchecked and relies on the native filter returning only
        // instances of clazz.
        return (ObList<T>) (ObList<?>) new ObList<>(_getFilteredFragment(_sessionId, getMetaclassId(), _hid, _lid, MID));
    }

    /**
     * Native implementation of {@link #getFragment(Class)}.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId the hid of the model element
     * @param lId the lid of the model element
     * @param typeMID metaclass id of the filter type
     * @return the filtered elements
     */
    private native IInteractionFragment[] _getFilteredFragment(int sessionId, int MID, long hId, long lId, int typeMID);

    /**
     * This is the counterpart of addFragment. Null is rejected before the native call, and the
     * element is identified only by its metaclass id, hid and lid.
     */
    @Override
    public void removeFragment(IInteractionFragment element) {
        if (element == null) {
            throw new NullPointerException("removeFragment: The parameter 'element' cannot be null");
        }
        _removeFragment(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Remove an opposite link.
     * @param sessionId session number
     * @param MID metaclass id
     * @param hId high id
     * @param lId low id of the model element
     * @param MID2 metaclass id of the opposite element
     * @param hId2 high id of the opposite element
     * @param lId2 low id of the opposite element
     */
    private native void _removeFragment(int sessionId, int MID, long hId, long lId, int MID2, long hId2, long lId2);

}
