package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * An ExceptionHandler can be connected to any ExecutableNode (Action,
 * Activity, StructuredActivityNode) to catch exceptions that propagate
 * outside the node.
 * 
 * @navassoc - exceptionInput - InputPin
 * @navassoc - protectedNode - ExecutableNode
 * @navassoc - exceptionType - Classifier
 */
@UMLMetaclassName("ExceptionHandler")
public class ObExceptionHandler extends ObModelElement implements IExceptionHandler {

    /**
     * A fixed value of 1. Changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Metaclass id of ExceptionHandler, sent as the cid argument on every native call in this
     * class.
     */
    static final int _MetaclassId = 237;

    @Override
    public String getMetaclassName() {
        return "ExceptionHandler";
    }

    @Override
    public int getMetaclassId() {
        return ObExceptionHandler._MetaclassId;
    }

    // This constructor should never be called. Use ObMetaclassCache instead
    ObExceptionHandler(int p_sessionId, long p_hid, long p_lid) {
        super(p_sessionId, p_hid, p_lid);
    }

    /**
     * Accept an IMetamodelVisitor visit.
     * 
     * @param visitor is the visitor to accept.
     * @return the object returned by the visitor, null when the visitor returns
     *         nothing.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitExceptionHandler(this);
    }

    /**
     * Sets or gets the Guard for this ExceptionHandler. If the guard is false
     * then the exception is continued to be propagated to other handlers.
     * 
     * @return the guard.
     * @see #setGuard(java.lang.String)
     */
    @Override
    public String getGuard() {
        // The guard crosses the native boundary as raw bytes, not as a Java String.
        byte[] guard = this._getGuard(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoding must use the charset setGuard encodes with, or non-ASCII guard text will not
        // round-trip.
        return new String(guard, CharsetUtils.modelCharset);
    }

    private native byte[] _getGuard(int smid, int cid, long hid, long lid);

    /**
     * Sets or gets the Guard for this ExceptionHandler. If the guard is false
     * then the exception is continued to be propagated to other handlers.
     * 
     * @param value the new String to set.
     * @throws NullPointerException if value is null.
     * @see #getGuard()
     */
    @Override
    public void setGuard(final String value) {
        // An empty guard string is accepted; only null is refused.
        if (value == null) {
            throw new NullPointerException("setGuard: The parameter 'value' cannot be null");
        }
        // Encoded with CharsetUtils.modelCharset, matching the decoding in getGuard.
        this._setGuard(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setGuard(int sessionId, int cid, long hid, long lid, byte[] nvalue);

    /**
     * Sets or gets the Weight of the ExceptionHandler.
     * 
     * @return the weight.
     * @see #setWeight(java.lang.String)
     */
    @Override

    public String getWeight() {
        // The weight is held as text, not as a number, so it goes through the same byte and
        // charset conversion as the guard.
        byte[] weight = this._getWeight(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(weight, CharsetUtils.modelCharset);
    }

    private native byte[] _getWeight(int smid, int cid, long hid, long lid);

    /**
     * Sets or gets the Weight of the ExceptionHandler.
     * 
     * @param value the new String to set.
     * @throws NullPointerException if value is null.
     * @see #getWeight()
     */
    @Override
    public void setWeight(final String value) {
        // An empty weight string is accepted; only null is refused.
        if (value == null) {
            throw new NullPointerException("setWeight: The parameter 'value' cannot be null");
        }
        // Encoded with the charset getWeight decodes with.
        this._setWeight(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setWeight(int sessionId, int cid, long hid, long lid, byte[] nvalue);

    /**
     * InputPin that provides the exception input.
     * 
     * @return the InputPin or null.
     */
    @Override
    public IInputPin getExceptionInput() {
        return this._getExceptionInput(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IInputPin _getExceptionInput(int smid, int cid, long hid, long lid);

    /**
     * InputPin that provides the exception input.
     * 
     * @param element is the new value of exceptionInput
     * @throws NullPointerException if element is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void setExceptionInput(final IInputPin element) {
        // The exception input association is [1..1], so null is refused. This setter can replace
        // the InputPin but cannot clear it.
        if (element == null) {
            throw new NullPointerException("setExceptionInput: Due to the [1..1] association multiplicity,"
                    + " the 'element' parameter cannot be null.");

        }
        this._setExceptionInput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _setExceptionInput(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Node protected by this handler.
     * 
     * @return the ExecutableNode or null.
     */
    @Override
    public IActivityAction getProtectedNode() {
        return this._getProtectedNode(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IActivityAction _getProtectedNode(int smid, int cid, long hid, long lid);

    /**
     * Node protected by this handler.
     * 
     * @param element is the new value of protectedNode
     * @throws NullPointerException if element is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void setProtectedNode(final IActivityAction element) {
        // The protected node association is [1..1], so null is refused. This setter can replace
        // the node but cannot clear it.
        if (element == null) {
            throw new NullPointerException("setProtectedNode: Due to the [1..1] association multiplicity,"
                    + " the 'element' parameter cannot be null.");

        }
        this._setProtectedNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _setProtectedNode(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Add the element to the set of elements owned by this ExceptionHandler
     * Specifies: <br/>
     * Classifier that specifies the type of exception handled by this
     * handler (or subtypes of it).
     * 
     * @param element the Classifier to add.
     * @throws NullPointerException if element is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void addExceptionType(IGeneralClass element) {
        // Null is refused before element.getMetaclassId() would be reached.
        if (element == null) {
            throw new NullPointerException("addExceptionType: The 'element' parameter cannot be null.");
        }
        // The classifier is passed by its metaclass id and hid/lid pair, never by the Java
        // reference.
        this._addExceptionType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addExceptionType(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Get count of exceptionTypes.
     * 
     * @return the size if classifiers as an int.
     */
    @Override
    public int cardExceptionType() {
        return this._cardExceptionType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardExceptionType(int sessionId, int cid, long hid, long lid);

    /**
     * Get count of owned elements.
     * 
     * @return the size of the list as an int.
     */
    @Override
    public int cardExceptionType(Class<? extends IGeneralClass> filterClass) {
        int filterMetaclassId;
        try {
            // An unresolvable filter class becomes IllegalArgumentException, with the lookup error
            // kept as cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Counts only exception types of the filter's metaclass, so the result is at most
        // cardExceptionType().
        return this._cardFilteredExceptionType(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredExceptionType(int sessionId, int cid, long hid, long lid, int filterMetaclassId);

    /**
     * Access on the exceptionTypes.
     * 
     * @return a newly created {@link ObList} of {@link IGeneralClass}.
     */
    @Override
    public ObList<IGeneralClass> getExceptionType() {
        // Each call queries the native side for the current exception types and wraps them in a
        // fresh ObList.
        return new ObList<IGeneralClass>(Arrays.asList(this._getExceptionType(_sessionId, getMetaclassId(), _hid,
                _lid)));
    }

    private native IGeneralClass[] _getExceptionType(int sessionId, int cid, long hid, long lid);

    /**
     * Filtered Access on the exceptionTypes.
     * 
     * @param filterClass is the wished class type of returned elements.
     * @return a newly created {@link ObList} of filterClass
     */
    @Override
    public <T extends IGeneralClass> ObList<T> getExceptionType(Class<T> filterClass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The native side applies the metaclass filter, and the array is cast to T[] with no
        // Java-side check.
        return new ObList<T>((T[]) this._getFilteredExceptionType(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId));
    }

    private native IGeneralClass[] _getFilteredExceptionType(int sessionId, int cid, long hid, long lid,
            int filterMetaclassId);

    /**
     * Remove the element from this ExceptionHandler.
     * 
     * @param element the Classifier to remove.
     * @throws NullPointerException if the element parameter is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void removeExceptionType(IGeneralClass element) {

        // Null is refused before any identifier of the classifier is read.
        if (element == null) {
            throw new NullPointerException("removeExceptionType: The parameter 'element' cannot be null");
        }

        this._removeExceptionType(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeExceptionType(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);
}
