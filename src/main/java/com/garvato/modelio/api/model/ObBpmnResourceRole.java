package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameterBinding;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Java view of a BpmnResourceRole model element. An instance holds only the session id and the
 * two-part handle (hid, lid) given to its constructor. Every property read and write below is a
 * native call, so this class keeps no property values of its own.
 */
@UMLMetaclassName("BpmnResourceRole")
public class ObBpmnResourceRole extends ObBpmnBaseElement implements IBpmnResourceRole {

    /**
     * Every native call below sends this value through getMetaclassId(), so it must name this
     * metaclass on the native side. Changing it redirects all of those calls.
     */
    static final int _MetaclassId = 188;

    private static final long serialVersionUID = 1L;

    @Override
    public String getMetaclassName() {
        // Must match the value of the UMLMetaclassName annotation on this class.
        return "BpmnResourceRole";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Package-private, so instances are built only from within this package. The three values go
     * unchanged to the superclass and identify the element in every later native call.
     */
    ObBpmnResourceRole(final int jniSessionId,final long jniHid,final long jniLid) {
        super(jniSessionId,jniHid,jniLid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's BpmnResourceRole method runs, and its result is returned
        // unchanged.
        return visitor.visitBpmnResourceRole(this);
    }

    /**
     * Adds the given element to the ResourceParameterBinding element list.
     *
     * @param element a non-null element.
     * @throws NullPointerException if the element parameter is null.
     */
    public void addResourceParameterBinding(final IBpmnResourceParameterBinding element) {
        // Checked here so the caller gets a message naming the method, not a bare
        // NullPointerException from element.getMetaclassId().
        if (element == null )
             throw new NullPointerException("addResourceParameterBinding: The 'element' parameter cannot be null.");
         // The element is passed by its metaclass id and its handle, not as an object.
         _addResourceParameterBinding(_sessionId, getMetaclassId(), _hid, _lid,element.getMetaclassId(),element.getHid(),element.getLid());
    }
    /**
     * Native methods bind by class, method name and parameter list. Renaming one, changing its
     * parameters or moving the class makes its first call fail with UnsatisfiedLinkError.
     */
    private native void _addResourceParameterBinding(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the number of BpmnResourceParameterBinding elements in the ResourceParameterBinding association list.
     * This method corresponds to the '#' postfix operator of the corresponding OCL 2.0 query.
     *
     * @return the number of elements in the ResourceParameterBinding list.
     */
    public int cardResourceParameterBinding() {
        return _cardResourceParameterBinding(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardResourceParameterBinding(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Equivalent to {@code #cardResourceParameterBinding} except the returned number is restricted to
     * elements that are compatible with the given metaclass.
     *
     * @param metaclass - a non-null metaclass class (i.e. IBpmnResourceParameterBinding.class).
     * @return the number of elements compatible with {@code metaclass}.
     * @throws IllegalArgumentException is the parameter metaclass is not valid.
     * @see #cardResourceParameterBinding()
     */
    public int cardResourceParameterBinding(final Class<? extends IBpmnResourceParameterBinding> metaclass) {
        int jniMetaclassId;
        // Any Exception from the lookup, whatever its type, is rethrown as
        // IllegalArgumentException with the original as its cause.
        try {
            jniMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException( e);
        }
        return _cardFilteredResourceParameterBinding(_sessionId, getMetaclassId(), _hid, _lid, jniMetaclassId);
    }
    private native int _cardFilteredResourceParameterBinding(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId);

    /**
     * Returns the ResourceParameterBinding list. This method
     * corresponds to the direct attribute access in OCL 2.0 syntax.
     *
     * @return a non-null list.
     */
    public ObList<IBpmnResourceParameterBinding> getResourceParameterBinding() {
        // Relies on the native call returning an array, possibly empty. A null array would make
        // Arrays.asList throw instead of giving the promised non-null list.
        IBpmnResourceParameterBinding[] elements =  _getResourceParameterBinding(_sessionId, getMetaclassId(), _hid, _lid);
        return new ObList<>(Arrays.asList(elements));
    }
    private native IBpmnResourceParameterBinding[] _getResourceParameterBinding(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Equivalent to {@link #getResourceParameterBinding()} except the returned list is restricted to
     * elements that are compatible with the given metaclass.
     *
     * @param <T> a subclass of {@link IBpmnResourceParameterBinding}.
     * @param metaclass - a non-null metaclass class (i.e. {@link IBpmnResourceParameterBinding.class}).
     * @return the list of metaclass compatible elements.
     * @throws IllegalArgumentException is the parameter metaclass is not valid.
     * @see {@link #getResourceParameterBinding()}
     */
    @SuppressWarnings("unchecked")
    public <T extends IBpmnResourceParameterBinding> ObList<T> getResourceParameterBinding(final Class<T> metaclass) {
        int jniMetaclassId;
        try {
            jniMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException( e);
        }
        final IBpmnResourceParameterBinding[] elements = _getFilteredResourceParameterBinding(_sessionId, getMetaclassId(), _hid, _lid, jniMetaclassId);
        // T erases to IBpmnResourceParameterBinding, so this cast checks nothing at run time.
        // Elements are taken to be of T because the native side filtered them by metaclass id. An
        // element that is not a T fails with ClassCastException only where a caller uses it as T.
        return new ObList<>((T[]) elements);
    }
    private native IBpmnResourceParameterBinding[] _getFilteredResourceParameterBinding(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId);

    /**
     * Removes the given element from the ResourceParameterBinding list.
     *
     * @param element a non-null element.
     * @throws NullPointerException if the element is null.
     */
    public void removeResourceParameterBinding(final IBpmnResourceParameterBinding element) {
        if (element == null)
             throw new NullPointerException("removeResourceParameterBinding: The parameter 'element' cannot be null");
         _removeResourceParameterBinding(_sessionId, getMetaclassId(), _hid, _lid,element.getMetaclassId(),element.getHid(),element.getLid());
    }
    private native void _removeResourceParameterBinding(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the ResourceRef property.
     *
     * @return potentially null.
     */
    public IBpmnResource getResourceRef() {
        return _getResourceRef(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnResource _getResourceRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the ResourceRef property.
     *
     * @param element a non-null settable element.
     * @throws NullPointerException if the element is null.
     */
    public void setResourceRef(final IBpmnResource element) {
        // The setter refuses null, so this class offers no way to clear ResourceRef, even though
        // getResourceRef may return null.
        if (element == null)
             throw new NullPointerException("setResourceRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
         _setResourceRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setResourceRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the Process property.
     *
     * @return potentially null.
     */
    public IBpmnProcess getProcess() {
        return _getProcess(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnProcess _getProcess(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the Process property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setProcess(final IBpmnProcess element) {
        // Null is never dereferenced. That branch sends zero for the element's metaclass id, hid
        // and lid, and the two calls differ only in those three arguments.
        if (element == null)
             _setProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setProcess(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setProcess(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the Annotated property.
     *
     * @return potentially null.
     */
    public IBpmnFlowNode getAnnotated() {
        return _getAnnotated(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnFlowNode _getAnnotated(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the Annotated property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setAnnotated(final IBpmnFlowNode element) {
        if (element == null)
             _setAnnotated(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setAnnotated(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setAnnotated(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

}
