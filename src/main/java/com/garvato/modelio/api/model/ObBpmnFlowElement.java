/*
 * Wraps a model-side BPMN flow element and exposes its links: the many-valued Groups and Lane
 * links, and the single-valued SubProcess and Container links. No data is cached on the Java side;
 * each method forwards the inherited session id, _hid/_lid and getMetaclassId() to its own private
 * native method. The many-valued links share one pattern: add and remove reject null and send the
 * target's metaclass id, _hid and _lid; card counts; get returns an ObList. Their Class-taking
 * overloads first map the class through ObMetaclassCache, turning any lookup failure into
 * IllegalArgumentException. The single-valued links use a get/set pair whose setter sends three
 * zeros for null.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnGroup;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * {@link IBpmnFlowElement} data class implementation.
 */
@UMLMetaclassName("BpmnFlowElement")
public abstract class ObBpmnFlowElement extends ObBpmnBaseElement implements
        IBpmnFlowElement {
    
    private static final long serialVersionUID = 1L;
    
    @Override
    public String getMetaclassName() {
        return "BpmnFlowElement";
    }

    /**
     * Returned by getMetaclassId() and sent as sourceMc in every native call below. Because calls
     * read the overridable method and not this field, a subclass override changes the id that is
     * sent.
     */
    static final int _MetaclassId = 204;

    @Override
    public int getMetaclassId() {
        return ObBpmnFlowElement._MetaclassId;
    }

    /**
     * Package-private; the arguments go unchanged to ObBpmnBaseElement and are the only identity
     * the native calls receive.
     */
    ObBpmnFlowElement(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accept method for the visitor pattern.
     * 
     * @param visitor the visitor
     * @return any type of object depending on the visitor return type.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitBpmnFlowElement(this);
    }

    public void addGroups(IBpmnGroup element) {
        // Thrown before element is dereferenced, so the message names the method instead of
        // surfacing a bare exception from getMetaclassId().
        if (element == null) {
            throw new NullPointerException(
                    "addGroups: The 'element' parameter cannot be null.");
        }

        _addGroups(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addGroups(int sessionId, int sourceMc, long sourceHid, long sourceLid, int targetMc, long targetHid, long targetlid);

    public int cardGroups() {
        return _cardGroups(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardGroups(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    /**
     * role_type is mapped once per call. If ObMetaclassCache.getMetaclassId throws, the caller
     * gets an IllegalArgumentException wrapping that exception, and _cardFilteredGroups is never
     * reached.
     */
    public int cardGroups(Class<? extends IBpmnGroup> role_type) {
        int filterMc;
        try {
            filterMc = ObMetaclassCache.getMetaclassId(role_type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredGroups(_sessionId, getMetaclassId(), _hid, _lid, filterMc);
    }

    private native int _cardFilteredGroups(int sessionId, int sourceMc, long sourceHid, long sourceLid, int filterMetaclass);

    public ObList<IBpmnGroup> getGroups() {
        // The native array goes through Arrays.asList before reaching ObList, as in the other
        // unfiltered getters.
        return new ObList<IBpmnGroup>(Arrays.asList(_getGroups(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnGroup[] _getGroups(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public <T extends IBpmnGroup> ObList<T> getGroups(Class<T> role_type) {
        int filterMc;
        try {
            filterMc = ObMetaclassCache.getMetaclassId(role_type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered getter hands the native array to ObList without Arrays.asList, and T is not
        // checked on the Java side.
        return new ObList<T>(_getFilteredGroups(_sessionId, getMetaclassId(), _hid, _lid, filterMc));
    }

    private native IBpmnGroup[] _getFilteredGroups(int sessionId, int sourceMc, long sourceHid, long sourceLid, int filterMetaclass);

    public void removeGroups(IBpmnGroup element) {
        if (element == null) {
            throw new NullPointerException(
                    "removeGroups: The parameter 'element' cannot be null");
        }

        _removeGroups(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeGroups(int sessionId, int sourceMc, long sourceHid, long sourceLid, int targetMc, long targetHid, long targetlid);

    /**
     * The result comes straight from the native side, with no Java-side check or conversion.
     */
    public IBpmnSubProcess getSubProcess() {
        return _getSubProcess(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnSubProcess _getSubProcess(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public void setSubProcess(IBpmnSubProcess _nSubProcess) {
        // Null maps to metaclass id 0 with zero _hid and _lid, so null and non-null values go
        // through the same native entry point; setContainer below follows the same rule.
        if (_nSubProcess == null) {
            _setSubProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setSubProcess(_sessionId, getMetaclassId(), _hid, _lid, _nSubProcess.getMetaclassId(), _nSubProcess.getHid(), _nSubProcess.getLid());
        }
    }

    private native void _setSubProcess(int sessionId, int sourceMc, long sourceHid, long sourceLid, int _nSubProcessMc, long _nSubProcessHid, long _nSubProcessLid);

    /**
     * Lane mirrors Groups step for step: the same null check, argument order and filtered
     * overloads; only the native methods differ.
     */
    public void addLane(IBpmnLane element) {
        if (element == null) {
            throw new NullPointerException(
                    "addLane: The 'element' parameter cannot be null.");
        }

        _addLane(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addLane(int sessionId, int sourceMc, long sourceHid, long sourceLid, int targetMc, long targetHid, long targetlid);

    public int cardLane() {
        return _cardLane(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardLane(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public int cardLane(Class<? extends IBpmnLane> role_type) {
        int filterMc;
        try {
            filterMc = ObMetaclassCache.getMetaclassId(role_type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredLane(_sessionId, getMetaclassId(), _hid, _lid, filterMc);
    }

    private native int _cardFilteredLane(int sessionId, int sourceMc, long sourceHid, long sourceLid, int filterMetaclass);

    public ObList<IBpmnLane> getLane() {
        return new ObList<IBpmnLane>(Arrays.asList(_getLane(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnLane[] _getLane(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    public <T extends IBpmnLane> ObList<T> getLane(Class<T> role_type) {
        int filterMc;
        try {
            filterMc = ObMetaclassCache.getMetaclassId(role_type);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>(_getFilteredLane(_sessionId, getMetaclassId(), _hid, _lid, filterMc));
    }

    private native IBpmnLane[] _getFilteredLane(int sessionId, int sourceMc, long sourceHid, long sourceLid, int filterMetaclass);

    public void removeLane(IBpmnLane element) {
        if (element == null) {
            throw new NullPointerException(
                    "removeLane: The parameter 'element' cannot be null");
        }

        _removeLane(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeLane(int sessionId, int sourceMc, long sourceHid, long sourceLid, int targetMc, long targetHid, long targetlid);

    /**
     * The container link is typed as a process and is separate from the SubProcess link above;
     * each is read and written through its own native methods.
     */
    public IBpmnProcess getContainer() {
        return _getContainer(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnProcess _getContainer(int sessionId, int sourceMc, long sourceHid, long sourceLid);

    /**
     * As in setSubProcess, null is not rejected but sent as three zeros.
     */
    public void setContainer(IBpmnProcess _nContainer) {
        if (_nContainer == null) {
            _setContainer(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setContainer(_sessionId, getMetaclassId(), _hid, _lid, _nContainer.getMetaclassId(), _nContainer.getHid(), _nContainer.getLid());
        }
    }

    private native void _setContainer(int sessionId, int sourceMc, long sourceHid, long sourceLid, int _nContainerMc, long _nContainerHid, long _nContainerLid);
}
