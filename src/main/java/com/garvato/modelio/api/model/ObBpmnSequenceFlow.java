package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnExclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnInclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlowDataAssociation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Java view of a BpmnSequenceFlow element. It keeps no property values itself. Each accessor is a
 * native call keyed by the session id, getMetaclassId() and the handle (hid, lid). SourceRef and
 * TargetRef are required references. DefaultFrom and the three DefaultOf properties are optional
 * and are cleared by null. Connector is a list.
 */
@UMLMetaclassName("BpmnSequenceFlow")
public class ObBpmnSequenceFlow extends ObBpmnFlowElement implements IBpmnSequenceFlow {

    /**
     * Every native call below sends this value as the metaclass identifier, so it must name this
     * metaclass on the native side.
     */
    static final int _MetaclassId = 262;

    private static final long serialVersionUID = 1L;

    @Override
    public String getMetaclassName() {
        // Keep equal to the UMLMetaclassName annotation value.
        return "BpmnSequenceFlow";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Package-private. The session id and handle pass unchanged to ObBpmnFlowElement.
     */
    ObBpmnSequenceFlow(final int jniSessionId,final long jniHid,final long jniLid) {
        super(jniSessionId,jniHid,jniLid);
    }

    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitBpmnSequenceFlow(this);
    }

    /**
     * Returns the value of the IsImmediate property.
     *
     * @return a boolean value.
     */
    public boolean isImmediate() {
        // The property is IsImmediate. The Java accessors are isImmediate and setImmediate, while
        // the native entry points keep the property name.
        return _isIsImmediate(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native boolean _isIsImmediate(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets a new value to the IsImmediate property.
     *
     * @param value a new boolean.
     */
    public void setImmediate(final boolean value) {
        // The argument is a primitive boolean, so there is no null case.
        _setIsImmediate(_sessionId, getMetaclassId(), _hid, _lid, value);
    }
    private native void _setIsImmediate(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final boolean jniValue);

    /**
     * Returns the value of the ConditionExpression property.
     *
     * @return a non-null string.
     */
    public String getConditionExpression() {
        final byte[] raw = _getConditionExpression(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same charset that setConditionExpression encodes with. Changing either
        // side alone corrupts non-ASCII text. A null array from the native call would throw here.
        return new String(raw, CharsetUtils.modelCharset);
    }
    private native byte[] _getConditionExpression(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the value of the ConditionExpression property.
     *
     * @param value a non-null string.
     * @throws NullPointerException if the value is null.
     */
    public void setConditionExpression(final String value) {
        // Null is rejected before getBytes so the message names the method.
        if (value == null)
             throw new NullPointerException("setConditionExpression: The parameter 'value' cannot be null");
         _setConditionExpression(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }
    private native void _setConditionExpression(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final byte[] jniValue);

    /**
     * Returns the value of the SourceRef property.
     *
     * @return potentially null.
     */
    public IBpmnFlowNode getSourceRef() {
        // May return null even though setSourceRef refuses null. This class has no way to clear
        // SourceRef.
        return _getSourceRef(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnFlowNode _getSourceRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the SourceRef property.
     *
     * @param element a non-null settable element.
     * @throws NullPointerException if the element is null.
     */
    public void setSourceRef(final IBpmnFlowNode element) {
        // Because of the [1..1] multiplicity, null is refused, not treated as a reset as it is for
        // the optional references below.
        if (element == null)
             throw new NullPointerException("setSourceRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
         _setSourceRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setSourceRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the TargetRef property.
     *
     * @return potentially null.
     */
    public IBpmnFlowNode getTargetRef() {
        // Like getSourceRef, this may return null while setTargetRef refuses it.
        return _getTargetRef(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnFlowNode _getTargetRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the TargetRef property.
     *
     * @param element a non-null settable element.
     * @throws NullPointerException if the element is null.
     */
    public void setTargetRef(final IBpmnFlowNode element) {
        // Same rule as setSourceRef: a required reference can be replaced but not cleared.
        if (element == null)
             throw new NullPointerException("setTargetRef: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
         _setTargetRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setTargetRef(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Adds the given element to the Connector element list.
     *
     * @param element a non-null element.
     * @throws NullPointerException if the element parameter is null.
     */
    public void addConnector(final IBpmnSequenceFlowDataAssociation element) {
        // Checked so the caller gets a message naming the method, not a bare exception from
        // element.getMetaclassId().
        if (element == null )
             throw new NullPointerException("addConnector: The 'element' parameter cannot be null.");
         // The element is passed by its metaclass id and its handle.
         _addConnector(_sessionId, getMetaclassId(), _hid, _lid,element.getMetaclassId(),element.getHid(),element.getLid());
    }
    /**
     * Native methods bind by class, method name and parameter list. Renaming one, changing its
     * parameters or moving the class makes its first call fail with UnsatisfiedLinkError.
     */
    private native void _addConnector(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the number of Connector elements in the Connector association list.
     * This method corresponds to the '#' postfix operator of the corresponding OCL 2.0 query.
     *
     * @return the number of elements in the Connector list.
     */
    public int cardConnector() {
        // Counts the whole list. cardConnector(Class) counts only the elements compatible with a
        // metaclass.
        return _cardConnector(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardConnector(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Equivalent to {@code #cardConnector} except the returned number is restricted to
     * elements that are compatible with the given metaclass.
     *
     * @param metaclass - a non-null metaclass class (i.e. IBpmnSequenceFlowDataAssociation.class).
     * @return the number of elements compatible with {@code metaclass}.
     * @throws IllegalArgumentException is the parameter metaclass is not valid.
     * @see #cardConnector()
     */
    public int cardConnector(final Class<? extends IBpmnSequenceFlowDataAssociation> metaclass) {
        int jniMetaclassId;
        // Any Exception from the lookup becomes IllegalArgumentException with the original as its
        // cause. Errors are not caught and pass through.
        try {
            jniMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException( e);
        }
        return _cardFilteredConnector(_sessionId, getMetaclassId(), _hid, _lid, jniMetaclassId);
    }
    private native int _cardFilteredConnector(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId);

    /**
     * Returns the Connector list. This method
     * corresponds to the direct attribute access in OCL 2.0 syntax.
     *
     * @return a non-null list.
     */
    public ObList<IBpmnSequenceFlowDataAssociation> getConnector() {
        IBpmnSequenceFlowDataAssociation[] elements =  _getConnector(_sessionId, getMetaclassId(), _hid, _lid);
        // Needs a non-null array from the native side. Arrays.asList on null throws, which would
        // break the non-null return promise.
        return new ObList<>(Arrays.asList(elements));
    }
    private native IBpmnSequenceFlowDataAssociation[] _getConnector(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Equivalent to {@link #getConnector()} except the returned list is restricted to
     * elements that are compatible with the given metaclass.
     *
     * @param <T> a subclass of {@link IBpmnSequenceFlowDataAssociation}.
     * @param metaclass - a non-null metaclass class (i.e. {@link IBpmnSequenceFlowDataAssociation.class}).
     * @return the list of metaclass compatible elements.
     * @throws IllegalArgumentException is the parameter metaclass is not valid.
     * @see {@link #getConnector()}
     */
    @SuppressWarnings("unchecked")
    public <T extends IBpmnSequenceFlowDataAssociation> ObList<T> getConnector(final Class<T> metaclass) {
        int jniMetaclassId;
        // Same lookup and wrapping as cardConnector(Class).
        try {
            jniMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (Exception e) {
            throw new IllegalArgumentException( e);
        }
        final IBpmnSequenceFlowDataAssociation[] elements = _getFilteredConnector(_sessionId, getMetaclassId(), _hid, _lid, jniMetaclassId);
        // T erases to IBpmnSequenceFlowDataAssociation, so this cast checks nothing at run time.
        // Correctness rests on the native filter matching the metaclass id. An element that is not
        // a T fails with ClassCastException only where a caller reads it as T.
        return new ObList<>((T[]) elements);
    }
    private native IBpmnSequenceFlowDataAssociation[] _getFilteredConnector(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId);

    /**
     * Removes the given element from the Connector list.
     *
     * @param element a non-null element.
     * @throws NullPointerException if the element is null.
     */
    public void removeConnector(final IBpmnSequenceFlowDataAssociation element) {
        // Null is rejected with a message before element is dereferenced.
        if (element == null)
             throw new NullPointerException("removeConnector: The parameter 'element' cannot be null");
         _removeConnector(_sessionId, getMetaclassId(), _hid, _lid,element.getMetaclassId(),element.getHid(),element.getLid());
    }
    private native void _removeConnector(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the DefaultFrom property.
     *
     * @return potentially null.
     */
    public IBpmnActivity getDefaultFrom() {
        return _getDefaultFrom(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnActivity _getDefaultFrom(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the DefaultFrom property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setDefaultFrom(final IBpmnActivity element) {
        // Null is not dereferenced. That branch sends zero for the element's metaclass id, hid and
        // lid, and the two calls differ only in those three arguments.
        if (element == null)
             _setDefaultFrom(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setDefaultFrom(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setDefaultFrom(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the DefaultOfExclusive property.
     *
     * @return potentially null.
     */
    public IBpmnExclusiveGateway getDefaultOfExclusive() {
        return _getDefaultOfExclusive(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnExclusiveGateway _getDefaultOfExclusive(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the DefaultOfExclusive property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setDefaultOfExclusive(final IBpmnExclusiveGateway element) {
        // Same null handling as setDefaultFrom.
        if (element == null)
             _setDefaultOfExclusive(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setDefaultOfExclusive(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setDefaultOfExclusive(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the DefaultOfInclusive property.
     *
     * @return potentially null.
     */
    public IBpmnInclusiveGateway getDefaultOfInclusive() {
        return _getDefaultOfInclusive(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnInclusiveGateway _getDefaultOfInclusive(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the DefaultOfInclusive property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setDefaultOfInclusive(final IBpmnInclusiveGateway element) {
        // Same null handling as setDefaultFrom.
        if (element == null)
             _setDefaultOfInclusive(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setDefaultOfInclusive(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setDefaultOfInclusive(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

    /**
     * Returns the value of the DefaultOfComplex property.
     *
     * @return potentially null.
     */
    public IBpmnComplexGateway getDefaultOfComplex() {
        return _getDefaultOfComplex(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IBpmnComplexGateway _getDefaultOfComplex(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid);

    /**
     * Sets the given element to the DefaultOfComplex property.
     *
     * @param element a settable element or null to reset property.
     */
    public void setDefaultOfComplex(final IBpmnComplexGateway element) {
        // Same null handling as setDefaultFrom.
        if (element == null)
             _setDefaultOfComplex(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
         else
             _setDefaultOfComplex(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _setDefaultOfComplex(final int jniSessionId,final int jniMetaclassIdentifier,final long jniHid,final long jniLid,final int jniElementMetaclassId,final long jniElementHid,final long jniElementLid);

}
