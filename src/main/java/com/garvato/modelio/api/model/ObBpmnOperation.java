/*
 * Gives Java access to a BPMN operation element whose data is read and changed through private
 * native methods, not through Java fields. Each association method passes the inherited session id
 * and hid/lid pair, plus getMetaclassId(), to a native call, which picks out this element. Single
 * references (in-message, out-message, implementation, interface) have get and set pairs.
 * Multi-valued links to receive tasks, service tasks, message event definitions and send tasks
 * each have add, count, list, filtered count, filtered list and remove. Filtered variants first
 * turn a Java class into a metaclass id through ObMetaclassCache, then pass that id to the native
 * side as one extra argument.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * A Bpmn Operation.
 */
@UMLMetaclassName("BpmnOperation")
public class ObBpmnOperation extends ObBpmnBaseElement implements IBpmnOperation {
    
    /**
     * The skeleton version UID.
     */
	private static final long serialVersionUID = 1L;
	
    /**
     * Returns the same string as the UMLMetaclassName annotation on the class.
     */
    @Override 
	public String getMetaclassName() {
        return "BpmnOperation";
    }
    
    /**
     * This id reaches the native side as the metaclassId argument, so getInMessageRef on this
     * class calls _getInMessageRef(sessionId, 4, hid, lid).
     */
    static final int _MetaclassId = 4;
    
    /**
     * The methods below call this method, not the field, so a subclass that overrides it would
     * send its own id in every native call.
     */
    @Override
    public int getMetaclassId() {
    	return _MetaclassId;
    }

    /**
     * Package-private, so instances are built only from this package; the three ids go to the
     * superclass, and the native calls below name this element by the inherited _sessionId, _hid
     * and _lid.
     */
    ObBpmnOperation(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Call the appropriate visit operation.
     * @see IMetamodelVisitor
     * @param visitor: the visitor to call back. 
     * @return the visitor response.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's visitBpmnOperation overload is chosen at compile time
        // from this class, and its return value passes through unchanged.
        return visitor.visitBpmnOperation(this);
    }

    public IBpmnMessage getInMessageRef() {
        // The native side builds and returns the message handle; this method adds nothing to it.
        return this._getInMessageRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Each native method starts with the same four arguments (session, own metaclass id, hid, lid)
     * that name the source element.
     */
    private native IBpmnMessage _getInMessageRef(int sessionId, int metaclassId, long hid, long lid);

    public void setInMessageRef(final IBpmnMessage bpmnMessage) {
        // The in-message is treated as required, so a null is rejected before any native call and
        // the model is not touched.
        if (bpmnMessage == null)
            throw new NullPointerException("setInMessageRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        // The target crosses to the native side as its own metaclass id, hid and lid triple, not
        // as a Java object.
        this._setInMessageRef(_sessionId, getMetaclassId(), _hid, _lid, bpmnMessage.getMetaclassId(), bpmnMessage.getHid(), bpmnMessage.getLid());
    }

    private native void _setInMessageRef(int sessionId, int metaclassId, long hid, long lid, int metaclassIdMessage, long hidMessage, long lidMessage);

    public IBpmnMessage getOutMessageRef() {
        return this._getOutMessageRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnMessage _getOutMessageRef(int sessionId, int metaclassId, long hid, long lid);

    public void setOutMessageRef(final IBpmnMessage bpmnMessage) {
        // Unlike setInMessageRef, a null here is not rejected; it is sent as a metaclass id, hid
        // and lid that are all zero.
        if (bpmnMessage == null) {
            this._setOutMessageRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            this._setOutMessageRef(_sessionId, getMetaclassId(), _hid, _lid, bpmnMessage.getMetaclassId(), bpmnMessage.getHid(), bpmnMessage.getLid());
        }
    }

    private native void _setOutMessageRef(int sessionId, int metaclassId, long hid, long lid, int metaclassIdMessage, long hidMessage, long lidMessage);

    public IOperation getImplementationRef() {
        // Returns the UML operation handle built by the native side for this element.
        return this._getImplementationRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getImplementationRef(int sessionId, int metaclassId, long hid, long lid);

    public void setImplementationRef(final IOperation operation) {
        // Same null rule as setOutMessageRef: a null operation goes to the native side as a zero
        // triple.
        if (operation == null) {
            this._setImplementationRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            this._setImplementationRef(_sessionId, getMetaclassId(), _hid, _lid, operation.getMetaclassId(), operation.getHid(), operation.getLid());
        }
    }

    private native void _setImplementationRef(int sessionId, int metaclassId, long hid, long lid, int metaclassIdOperation, long hidOperation, long lidOperation);

    public void addReceiver(final IBpmnReceiveTask iBpmnReceiveTask) {
        // Null is rejected in Java before the native call; a repeated add is passed on as is, with
        // no Java-side check.
        if (iBpmnReceiveTask == null)
            throw new NullPointerException("addReceiver: The 'element' parameter cannot be null.");
        this._addReceiver(_sessionId, getMetaclassId(), _hid, _lid, iBpmnReceiveTask.getMetaclassId(), iBpmnReceiveTask.getHid(), iBpmnReceiveTask.getLid());
    }

    private native void _addReceiver(int sessionId, int metaclassId, long hid, long lid, int metaclassIdReceiver, long hidReceiver, long lidReceiver);

    public int cardReceiver() {
        // Counts receivers on the native side without building a Java list.
        return this._cardReceiver(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardReceiver(int sessionId, int metaclassId, long hid, long lid);

    public int cardReceiver(final Class<? extends IBpmnReceiveTask> filterMetaclass) {
        final int filterMetaclassId;
        try {
            // The filter class must be resolved to a metaclass id first; any exception from the
            // cache is rethrown as IllegalArgumentException with the original as its cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The native count sees only the resolved filter id, never the Class object.
        return this._cardFilteredReceiver(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredReceiver(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassIdReceiver);

    public ObList<IBpmnReceiveTask> getReceiver() {
        // The native array is wrapped with Arrays.asList and then copied into an ObList, so the
        // caller gets a list, not the raw array.
        return new ObList<IBpmnReceiveTask>(Arrays.asList(this._getReceiver(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnReceiveTask[] _getReceiver(int sessionId, int metaclassId, long hid, long lid);

    public <T extends IBpmnReceiveTask> ObList<T> getReceiver(final Class<T> filterMetaclass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // This cast does not check elements: T erases to IBpmnReceiveTask, so only the array type
        // is checked and the elements are whatever the native filter returned. Here the array goes
        // straight to an ObList constructor without Arrays.asList.
        return new ObList<T>((T[]) this._getFilteredReceiver(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IBpmnReceiveTask[] _getFilteredReceiver(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassIdReceiver);

    public void removeReceiver(final IBpmnReceiveTask iBpmnReceiveTask) {
        // Null is rejected before the native call, just as in addReceiver.
        if (iBpmnReceiveTask == null)
            throw new NullPointerException("removeReceiver: The parameter 'element' cannot be null");
        // The receive task to remove is identified only by its metaclass id, hid and lid.
        this._removeReceiver(_sessionId, getMetaclassId(), _hid, _lid, iBpmnReceiveTask.getMetaclassId(), iBpmnReceiveTask.getHid(), iBpmnReceiveTask.getLid());
    }

    private native void _removeReceiver(int sessionId, int metaclassId, long hid, long lid, int metaclassIdReceiver, long hidReceiver, long lidReceiver);

    public void addCaller(final IBpmnServiceTask iBpmnServiceTask) {
        // Callers are service tasks; this and the following caller methods follow the same null,
        // count, list and filter pattern as the receiver methods.
        if (iBpmnServiceTask == null)
            throw new NullPointerException("addCaller: The 'element' parameter cannot be null.");
        this._addCaller(_sessionId, getMetaclassId(), _hid, _lid, iBpmnServiceTask.getMetaclassId(), iBpmnServiceTask.getHid(), iBpmnServiceTask.getLid());
    }

    private native void _addCaller(int sessionId, int metaclassId, long hid, long lid, int metaclassIdCaller, long hidCaller, long lidCaller);

    public int cardCaller() {
        return this._cardCaller(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardCaller(int sessionId, int metaclassId, long hid, long lid);

    public int cardCaller(final Class<? extends IBpmnServiceTask> filterMetaclass) {
        final int filterMetaclassId;
        try {
            // A filter class the cache cannot map ends as IllegalArgumentException before any
            // native call is made.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this._cardFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredCaller(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassIdCaller);

    public ObList<IBpmnServiceTask> getCaller() {
        // Builds a new ObList from the native array on each call.
        return new ObList<IBpmnServiceTask>(Arrays.asList(this._getCaller(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnServiceTask[] _getCaller(int sessionId, int metaclassId, long hid, long lid);

    public <T extends IBpmnServiceTask> ObList<T> getCaller(final Class<T> filterMetaclass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked cast: T erases to IBpmnServiceTask, so elements are not checked against T
        // here.
        return new ObList<T>((T[]) this._getFilteredCaller(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IBpmnServiceTask[] _getFilteredCaller(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassIdCaller);

    public void removeCaller(final IBpmnServiceTask iBpmnServiceTask) {
        // Removal needs a non-null task, since its three ids are read before the native call.
        if (iBpmnServiceTask == null)
            throw new NullPointerException("removeCaller: The parameter 'element' cannot be null");
        this._removeCaller(_sessionId, getMetaclassId(), _hid, _lid, iBpmnServiceTask.getMetaclassId(), iBpmnServiceTask.getHid(), iBpmnServiceTask.getLid());
    }

    private native void _removeCaller(int sessionId, int metaclassId, long hid, long lid, int metaclassIdCaller, long hidCaller, long lidCaller);

    public IBpmnInterface getBpmnInterfaceRef() {
        // Returns the native side's handle for the owning interface.
        return this._getBpmnInterfaceRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBpmnInterface _getBpmnInterfaceRef(int sessionId, int metaclassId, long hid, long lid);

    public void setBpmnInterfaceRef(final IBpmnInterface bpmnInterface) {
        // As with the in-message, null is refused here, so the interface link cannot be sent as a
        // zero triple.
        if (bpmnInterface == null)
            throw new NullPointerException("setBpmnInterfaceRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        this._setBpmnInterfaceRef(_sessionId, getMetaclassId(), _hid, _lid, bpmnInterface.getMetaclassId(), bpmnInterface.getHid(), bpmnInterface.getLid());
    }

    private native void _setBpmnInterfaceRef(int sessionId, int metaclassId, long hid, long lid, int metaclassIdInterface, long hidInterface, long lidInterface);

    public void addEventDefinition(final IBpmnMessageEventDefinition iBpmnMessageEventDefinition) {
        // Only message event definitions are accepted, as the parameter type shows; null is
        // rejected first.
        if (iBpmnMessageEventDefinition == null)
            throw new NullPointerException("addEventDefinition: The 'element' parameter cannot be null.");
        this._addEventDefinition(_sessionId, getMetaclassId(), _hid, _lid, iBpmnMessageEventDefinition.getMetaclassId(), iBpmnMessageEventDefinition.getHid(), iBpmnMessageEventDefinition.getLid());
    }

    private native void _addEventDefinition(int sessionId, int metaclassId, long hid, long lid, int metaclassIdEventDefinition, long hidEventDefinition, long lidEventDefinition);

    public int cardEventDefinition() {
        // Unfiltered count of event definitions, worked out on the native side.
        return this._cardEventDefinition(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardEventDefinition(int sessionId, int metaclassId, long hid, long lid);

    public int cardEventDefinition(final Class<? extends IBpmnMessageEventDefinition> filterMetaclass) {
        final int filterMetaclassId;
        try {
            // Same class-to-id resolution and exception wrapping as the other filtered methods.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this._cardFilteredEventDefinition(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredEventDefinition(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassIdEventDefinition);

    public ObList<IBpmnMessageEventDefinition> getEventDefinition() {
        // Event definitions come back as a fresh ObList built from the native array.
        return new ObList<IBpmnMessageEventDefinition>(Arrays.asList(this._getEventDefinition(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnMessageEventDefinition[] _getEventDefinition(int sessionId, int metaclassId, long hid, long lid);

    public <T extends IBpmnMessageEventDefinition> ObList<T> getEventDefinition(final Class<T> filterMetaclass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Element types are not checked at runtime; the cast relies on T erasing to
        // IBpmnMessageEventDefinition.
        return new ObList<T>((T[]) this._getFilteredEventDefinition(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IBpmnMessageEventDefinition[] _getFilteredEventDefinition(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassIdEventDefinition);

    public void removeEventDefinition(final IBpmnMessageEventDefinition iBpmnMessageEventDefinition) {
        // Null is rejected before the native removal call.
        if (iBpmnMessageEventDefinition == null)
            throw new NullPointerException("removeEventDefinition: The parameter 'element' cannot be null");
        this._removeEventDefinition(_sessionId, getMetaclassId(), _hid, _lid, iBpmnMessageEventDefinition.getMetaclassId(), iBpmnMessageEventDefinition.getHid(), iBpmnMessageEventDefinition.getLid());
    }

    private native void _removeEventDefinition(int sessionId, int metaclassId, long hid, long lid, int metaclassIdEventDefinition, long hidEventDefinition, long lidEventDefinition);

    public void addSender(final IBpmnSendTask iBpmnSendTask) {
        // Senders are send tasks; these methods mirror the receiver group, native call for native
        // call.
        if (iBpmnSendTask == null)
            throw new NullPointerException("addSender: The 'element' parameter cannot be null.");
        this._addSender(_sessionId, getMetaclassId(), _hid, _lid, iBpmnSendTask.getMetaclassId(), iBpmnSendTask.getHid(), iBpmnSendTask.getLid());
    }

    private native void _addSender(int sessionId, int metaclassId, long hid, long lid, int metaclassIdSender, long hidSender, long lidSender);

    public int cardSender() {
        // Counts senders without building a list.
        return this._cardSender(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardSender(int sessionId, int metaclassId, long hid, long lid);

    public int cardSender(final Class<? extends IBpmnSendTask> filterMetaclass) {
        final int filterMetaclassId;
        try {
            // Any failure while resolving the filter class becomes an IllegalArgumentException
            // that wraps the cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this._cardFilteredSender(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredSender(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassIdSender);

    public ObList<IBpmnSendTask> getSender() {
        // Wraps the native sender array as a new ObList.
        return new ObList<IBpmnSendTask>(Arrays.asList(this._getSender(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnSendTask[] _getSender(int sessionId, int metaclassId, long hid, long lid);

    public <T extends IBpmnSendTask> ObList<T> getSender(final Class<T> filterMetaclass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterMetaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked cast, same as the other filtered getters: only the array type is checked
        // against the erasure of T.
        return new ObList<T>((T[]) this._getFilteredSender(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IBpmnSendTask[] _getFilteredSender(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassIdSender);

    public void removeSender(final IBpmnSendTask iBpmnSendTask) {
        // The null check comes first, because the task's ids are read for the native call.
        if (iBpmnSendTask == null)
            throw new NullPointerException("removeSender: The parameter 'element' cannot be null");
        this._removeSender(_sessionId, getMetaclassId(), _hid, _lid, iBpmnSendTask.getMetaclassId(), iBpmnSendTask.getHid(), iBpmnSendTask.getLid());
    }

    private native void _removeSender(int sessionId, int metaclassId, long hid, long lid, int metaclassIdSender, long hidSender, long lidSender);

}
