package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Proxy for an InputPin, identified by the session id and the hid/lid pair. The Self flag, the
 * owning action and the exception handlers are all read and written through native calls, so
 * nothing is cached in this object.
 */
@UMLMetaclassName("InputPin")
public class ObInputPin extends ObPin implements IInputPin {
    // The internal unique metaclass ID
    final static int _MetaclassId = 233;

    // Provide an explicit serial version to allow class compatibility.
    private static final long serialVersionUID = 4292945263145616420L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "InputPin";
    }

    /**
     * Constructor
     * @param sessionId the session identifier
     * @param hid hi part of the instance's full id
     * @param lid low part of the instance full id
     */
    ObInputPin(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitInputPin(this);
    }

    /**
     * Says whether the input pin is used as the implicit source for an auxiliary action.<br>
     *            Constraints :
     * <ul>
     * <li>constraint The type of the pin is the typeof the context classifier of the behavior diagram that owns
     * the action.</li>
     * <li>constraint The pin has no incoming edges.</li>
     * </ul>
     * @return The isSelf.
     */
    public boolean isSelf() {
        return _isIsSelf(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Get Self property value. Native interface.
     */
    private native boolean _isIsSelf(int sessionId, int metashort, long hiId, long lowId);

    /**
     * Sets the Self.<br>
     *            Constraints :
     * <ul>
     * <li>constraint The type of the pin is the typeof the context classifier of the behavior diagram that owns
     * the action.</li>
     * <li>constraint The pin has no incoming edges.</li>
     * </ul>
     * @param value The Self.
     */
    public void setSelf(boolean value) {
        // The constraints in the doc comment are not checked here. Any enforcement is left to the
        // native side.
        _setIsSelf(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    /**
     * Set Self property value. Native interface.
     */
    private native void _setIsSelf(int sessionId, int metashort, long hiId, long lowId, boolean value);

    /**
     * Gets the action to which the input pin belongs.<br>
     *            Constraints :
     * <ul>
     * <li>constraint The input pin belongs to one action.</li>
     * </ul>
     * @return The inputing.
     */
    public IActivityAction getInputing() {
        return _getInputing(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Returns the inputing target of this element. Native interface.
     */
    private native IActivityAction _getInputing(int sessionId, int metashort, long hiId, long lowId);

    /**
     * Sets the inputing.<br>
     *            Constraints :
     * <ul>
     * <li>constraint The input pin belongs to one action.</li>
     * </ul>
     * @param modelElement The inputing.
     */
    public void setInputing(IActivityAction modelElement) {
        // call native
        if (modelElement == null) {
            // A null action is sent as the all-zero target (0, 0, 0), which is how this call
            // unsets the relation instead of throwing.
            _setInputing(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // The target is identified by its own metaclass id and id pair, read from the given
            // action.
            _setInputing(_sessionId,
                    getMetaclassId(),
                    _hid,
                    _lid,
                    modelElement.getMetaclassId(),
                    modelElement.getHid(),
                    modelElement.getLid());
        }
    }

    /**
     * Sets the target of the inputing relation. Native interface.
     */
    private native void _setInputing(int sessionId,
            int metashort,
            long hiId,
            long lowId,
            int targetMetaclassId,
            long targetHiId,
            long targetLowId);

    /**
     * Adds a new element to the current relation Handler.
     * @param element the element to add in the current relation
     */
    public void addHandler(IExceptionHandler element) {
        // Validate parameter
        if (element == null) {
            // Unlike setInputing, null is not a way to clear anything here, so it is rejected
            // before the native call.
            throw new NullPointerException("addHandler: The 'element' parameter cannot be null.");
        }

        // call native
        _addHandler(_sessionId,
                getMetaclassId(),
                _hid,
                _lid,
                element.getMetaclassId(),
                element.getHid(),
                element.getLid());
    }

    /**
     * Adds a new element to the current relation. Native interface.
     */
    private native void _addHandler(int sessionId, int metashort, long hiId, long lowId, int targetMetaclassId, long targetHid, long targetLid);

    /**
     * This non blocking implementation returns the cardinality of the current relation.<br>
     * 
     * @return The cardinality.
     */
    public int cardHandler() {
        return _cardHandler(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Performs a cardinality query on a relation. Native interface.
     */
    private native int _cardHandler(int sessionId, int metashort, long hiId, long LowId);

    /**
     * Gets the number of elements in the current relation, with filter.
     * @param filterMetaClass the kind of elements to count in the relation.
     * @return The cardinality.
     */
    public int cardHandler(Class<? extends IExceptionHandler> filterMetaClass) {

        int filterId;
        try {
            // Maps the filter class to the metaclass id that the native count expects.
            filterId = ObMetaclassCache.getMetaclassId(filterMetaClass);
        } catch (Exception e) {
            // Any failure to map the filter class is rethrown as IllegalArgumentException, keeping
            // the original as the cause.
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredHandler(_sessionId, getMetaclassId(), _hid, _lid, filterId);
    }

    /**
     * Gets the number of elements in the current relation, with filter. Native interface.
     */
    private native int _cardFilteredHandler(int sessionId, int metashort, long hiId, long lowId, int filterMetaclassId);

    /**
     * This non blocking implementation returns the list of elements in the current relation.<br>
     * 
     * @return The elements in the relation
     */
    @SuppressWarnings("unchecked")
    public ObList<IExceptionHandler> getHandler() {
        // Arrays.asList only wraps the native array, and the ObList is built from that fixed-size
        // view.
        return new ObList<IExceptionHandler>(Arrays.asList(_getHandler(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Gets all elements in the current relation. Native interface.
     */
    private native IExceptionHandler[] _getHandler(int sessionId, int metashort, long hiId, long lowId);

    /**
     * This non blocking implementation returns the list of elements in the current relation, with filter.
     * @param filterMetaClass the kind of elements to filter the relation in the returned list. Only the
     * elements that are kind of <code>filterMetaClass</code> kind are returned in the list.
     * @return The elements in the relation
     */
    @SuppressWarnings("unchecked")
    public <T extends IExceptionHandler> ObList<T> getHandler(Class<T> filterMetaClass) {

        int filterId;
        try {
            filterId = ObMetaclassCache.getMetaclassId(filterMetaClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The cast is unchecked. T erases to IExceptionHandler, so it cannot fail here, and the
        // element kind relies on the native filter by filterId.
        return new ObList<T>((T[]) _getFilteredHandler(_sessionId, getMetaclassId(), _hid, _lid, filterId));
    }

    /**
     * This non blocking implementation returns the list of elements in the current relation, with filter. Native interface.
     */
    private native IExceptionHandler[] _getFilteredHandler(int sessionId, int metashort, long hiId, long lowId, int filterMetaclassId);

    /**
     * This non blocking implementation removes an element from the current relation.
     * @param element the element to remove from the current relation
     */
    public void removeHandler(IExceptionHandler element) {
        // Validate parameter
        if (element == null) {
            // Null is rejected because the element's own ids name the link to remove.
            throw new NullPointerException("removeHandler: The parameter 'element' cannot be null");
        }

        // call native
        _removeHandler(_sessionId,
                getMetaclassId(),
                _hid,
                _lid,
                element.getMetaclassId(),
                element.getHid(),
                element.getLid());
    }

    /**
     * Removes an element from the current relation. Native interface.
     */
    private native void _removeHandler(int sessionId, int metashort, long hiId, long lowId, int targetMetaclassId, long targetHid, long targetLid);

}
