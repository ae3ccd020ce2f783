/*
 * Exposes a model Parameter element whose state lives in native storage: the Java object is only a
 * handle made of a session id and an hid/lid pair. Every accessor forwards that identity, with the
 * metaclass id from getMetaclassId(), to a private native method and converts what crosses the
 * boundary. Strings travel as byte arrays in CharsetUtils.modelCharset, enums as ordinals, and
 * referenced elements as their own metaclass id plus hid/lid triple. Multi-valued links (matching
 * pins, signal representations, behavior parameters, BPMN data inputs and outputs) each share one
 * add, count, list, filtered list and remove pattern, with class filters resolved through
 * ObMetaclassCache. Single-valued links (type, composed and returned operation) accept null, which
 * they send as zeros instead of an identity.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.model.uml.behavior.activity.IPin;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.common.ObParameterEffectKindEnum;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ObPassingModeEnum;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The annotation and getMetaclassName both give "Parameter"; changing one without the other leaves
 * them disagreeing.
 */
@UMLMetaclassName("Parameter")
public class ObParameter extends ObModelElement implements IParameter {

    /**
     * Package-visible metaclass id, returned by getMetaclassId and so sent as the second argument
     * of every native call below.
     */
    static final int _MetaclassId = 7;

    /**
     * Native calls go through this method rather than reading _MetaclassId directly, so an
     * override in a subclass changes the id every call sends.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Parameter";
    }

    /**
     * Fixed serialization version id; a stream carrying a different id fails to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8756008214389988739L;

    /**
     * Package-private, so handles are built only from inside this package; the three values are
     * handed to the superclass and passed back to native code on every call.
     */
    ObParameter(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch: the visitor's visitParameter overload is selected here, and whatever it
     * returns is passed straight back to the caller.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitParameter(this);
    }

    /**
     * The native side returns an ordinal. For example a returned 1 maps to values()[1], the second
     * constant declared in ObPassingModeEnum, so that enum's declaration order must match the
     * native numbering; an out-of-range ordinal throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public ObPassingModeEnum getParameterPassing() {
        int ordinal = _getParameterPassing(_sessionId, getMetaclassId(), _hid, _lid);
        return ObPassingModeEnum.values()[ordinal];
    }

    private native int _getParameterPassing(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Sends value.ordinal(), the inverse of the getter's lookup; null is refused before the native
     * call because it has no ordinal to send.
     */
    @Override
    public void setParameterPassing(ObPassingModeEnum value) {
        if (value == null) {
            throw new NullPointerException("setParameterPassing: The parameter 'value' cannot be null");
        }
        _setParameterPassing(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    private native void _setParameterPassing(int sessionId, int metaclassId, long HId, long LId, int value);

    /**
     * The native side returns raw bytes, decoded here with CharsetUtils.modelCharset, the same
     * charset the setter encodes with, so text set and then read back matches for characters that
     * charset can represent.
     */
    @Override
    public String getMultiplicityMin() {
        byte[] bytes = _getMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getMultiplicityMin(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Rejects null up front; the text is encoded to bytes in the model charset before crossing to
     * native code.
     */
    @Override
    public void setMultiplicityMin(String value) {
        if (value == null) {
            throw new NullPointerException("setMultiplicityMin: The parameter 'value' cannot be null");
        }
        _setMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setMultiplicityMin(int sessionId, int metaclassId, long HId, long LId, byte[] value);

    /**
     * Same byte-array decoding as getMultiplicityMin, applied to the upper bound.
     */
    @Override
    public String getMultiplicityMax() {
        byte[] bytes = _getMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getMultiplicityMax(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Null check and model-charset encoding mirror setMultiplicityMin.
     */
    @Override
    public void setMultiplicityMax(String value) {
        if (value == null) {
            throw new NullPointerException("setMultiplicityMax: The parameter 'value' cannot be null");
        }
        _setMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setMultiplicityMax(int sessionId, int metaclassId, long HId, long LId, byte[] value);

    /**
     * Decoded with the model charset like the other string attributes.
     */
    @Override
    public String getTypeConstraint() {
        byte[] bytes = _getTypeConstraint(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getTypeConstraint(int sessionId, int metaclassId, long HId, long LId);

    /**
     * A null constraint throws NullPointerException rather than being stored.
     */
    @Override
    public void setTypeConstraint(String value) {
        if (value == null) {
            throw new NullPointerException("setTypeConstraint: The parameter 'value' cannot be null");
        }
        _setTypeConstraint(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setTypeConstraint(int sessionId, int metaclassId, long HId, long LId, byte[] value);

    /**
     * The default value is held as text; decoding follows the same charset rule as the
     * multiplicity strings.
     */
    @Override
    public String getDefaultValue() {
        byte[] bytes = _getDefaultValue(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getDefaultValue(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Null is rejected; callers holding no default have to pass some string.
     */
    @Override
    public void setDefaultValue(String value) {
        if (value == null) {
            throw new NullPointerException("setDefaultValue: The parameter 'value' cannot be null");
        }
        _setDefaultValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setDefaultValue(int sessionId, int metaclassId, long HId, long LId, byte[] value);

    /**
     * Boolean flags cross the boundary as a primitive, so this getter and its setter need neither
     * conversion nor a null check.
     */
    @Override
    public boolean isOrdered() {
        return _isIsOrdered(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsOrdered(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Writes the flag directly; there is nothing to validate for a primitive boolean.
     */
    @Override
    public void setOrdered(boolean value) {
        _setIsOrdered(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsOrdered(int sessionId, int metaclassId, long HId, long LId, boolean value);

    /**
     * Read straight from native storage on each call, with no caching on the Java side.
     */
    @Override
    public boolean isUnique() {
        return _isIsUnique(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsUnique(int sessionId, int metaclassId, long HId, long LId);

    @Override
    public void setUnique(boolean value) {
        _setIsUnique(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsUnique(int sessionId, int metaclassId, long HId, long LId, boolean value);

    /**
     * Same direct boolean pass-through as isOrdered.
     */
    @Override
    public boolean isException() {
        return _isIsException(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsException(int sessionId, int metaclassId, long HId, long LId);

    @Override
    public void setException(boolean value) {
        _setIsException(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsException(int sessionId, int metaclassId, long HId, long LId, boolean value);

    /**
     * Same direct boolean pass-through as isOrdered.
     */
    @Override
    public boolean isStream() {
        return _isIsStream(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsStream(int sessionId, int metaclassId, long HId, long LId);

    @Override
    public void setStream(boolean value) {
        _setIsStream(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsStream(int sessionId, int metaclassId, long HId, long LId, boolean value);

    /**
     * Ordinal lookup as in getParameterPassing, here into ObParameterEffectKindEnum.values(); that
     * enum's declaration order has to match the native numbering or the wrong constant is
     * returned.
     */
    @Override
    public ObParameterEffectKindEnum getEffect() {
        int ordinal = _getEffect(_sessionId, getMetaclassId(), _hid, _lid);
        return ObParameterEffectKindEnum.values()[ordinal];
    }

    private native int _getEffect(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Sends the ordinal of a non-null effect; null throws before any native call.
     */
    @Override
    public void setEffect(ObParameterEffectKindEnum value) {
        if (value == null) {
            throw new NullPointerException("setEffect: The parameter 'value' cannot be null");
        }
        _setEffect(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    private native void _setEffect(int sessionId, int metaclassId, long HId, long LId, int value);

    /**
     * Links a pin by sending its metaclass id, hid and lid; only that identity reaches native
     * code, not the Java object.
     */
    @Override
    public void addMatching(IPin element) {

        if (element == null) {
            throw new NullPointerException("addMatching: The 'element' parameter cannot be null.");
        }

        // The pin's own getMetaclassId() is used, so a pin subtype is sent with its own id rather
        // than a generic pin id.
        _addMatching(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addMatching(int sessionId, int metaclassId, long HId, long LId, int elementMetaclassId,
            long elementHId, long elementLId);

    /**
     * Counts every linked pin in native code without building a list.
     */
    @Override
    public int cardMatching() {
        return _cardMatching(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardMatching(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Counts only pins of the given class, which is first mapped to a metaclass id.
     */
    @Override
    public int cardMatching(Class<? extends IPin> clazz) {

        int elementMetaId;
        // Any exception from the class lookup is rethrown as IllegalArgumentException with the
        // original as its cause, so callers see a single unchecked type.
        try {
            elementMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        // The filter id travels as the last argument; the native side does the filtering.
        return _cardFilteredMatching(_sessionId, getMetaclassId(), _hid, _lid, elementMetaId);
    }

    private native int _cardFilteredMatching(int sessionId, int metaclassId, long HId, long LId, int elementMetaId);

    /**
     * Arrays.asList gives a fixed-size view over the array built by native code, which ObList's
     * constructor then receives.
     */
    @Override
    public ObList<IPin> getMatching() {
        return new ObList<>(Arrays.asList(_getMatching(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IPin[] _getMatching(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Same class-to-id translation as cardMatching(Class); the lookup must succeed before any
     * native call is made.
     */
    @Override
    public <T extends IPin> ObList<T> getMatching(Class<T> clazz) {

        int id;
        try {
            id = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        // The filtered array goes to ObList directly, not through Arrays.asList as in the
        // unfiltered getter.
        return new ObList<>(_getFilteredMatching(_sessionId, getMetaclassId(), _hid, _lid, id));
    }

    private native IPin[] _getFilteredMatching(int sessionId, int metaclassId, long HId, long LId, int elementMetaId);

    /**
     * Unlinks by identity triple, the counterpart of addMatching; a null pin throws before
     * reaching native code.
     */
    @Override
    public void removeMatching(IPin element) {

        if (element == null) {
            throw new NullPointerException("removeMatching: The parameter 'element' cannot be null");
        }

        _removeMatching(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeMatching(int sessionId, int metaclassId, long HId, long LId, int elementMetaclassId,
            long elementHId, long elementLId);

    /**
     * Signal representations follow the same add, count, list and remove pattern as matching pins,
     * keyed by each signal's identity triple.
     */
    @Override
    public void addSRepresentation(ISignal element) {

        if (element == null) {
            throw new NullPointerException("addSRepresentation: The 'element' parameter cannot be null.");
        }

        _addSRepresentation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addSRepresentation(int sessionId, int metaclassId, long HId, long LId, int elementMetaclassId,
            long elementHId, long elementLId);

    /**
     * Unfiltered count of linked signals, computed natively.
     */
    @Override
    public int cardSRepresentation() {
        return _cardSRepresentation(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardSRepresentation(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Class filter resolved through ObMetaclassCache; lookup failures become
     * IllegalArgumentException.
     */
    @Override
    public int cardSRepresentation(Class<? extends ISignal> clazz) {

        int elementMetaId;
        try {
            elementMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredSRepresentation(_sessionId, getMetaclassId(), _hid, _lid, elementMetaId);
    }

    private native int _cardFilteredSRepresentation(int sessionId, int metaclassId, long HId, long LId, int elementMetaId);

    /**
     * Native array wrapped through Arrays.asList, as in getMatching.
     */
    @Override
    public ObList<ISignal> getSRepresentation() {
        return new ObList<>(Arrays.asList(_getSRepresentation(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ISignal[] _getSRepresentation(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Filtered list; the generic T only narrows the static type, the actual filtering is by
     * metaclass id on the native side.
     */
    @Override
    public <T extends ISignal> ObList<T> getSRepresentation(Class<T> clazz) {

        int id;
        try {
            id = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredSRepresentation(_sessionId, getMetaclassId(), _hid, _lid, id));
    }

    private native ISignal[] _getFilteredSRepresentation(int sessionId, int metaclassId, long HId, long LId, int elementMetaId);

    /**
     * Null is refused; otherwise the signal's identity triple is sent for removal.
     */
    @Override
    public void removeSRepresentation(ISignal element) {

        if (element == null) {
            throw new NullPointerException("removeSRepresentation: The parameter 'element' cannot be null");
        }

        _removeSRepresentation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeSRepresentation(int sessionId, int metaclassId, long HId, long LId, int elementMetaclassId,
            long elementHId, long elementLId);

    /**
     * Returns whatever element native code resolves for the type link, typed as IGeneralClass.
     */
    @Override
    public IGeneralClass getType() {
        return _getType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IGeneralClass _getType(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Unlike the string and enum setters, null does not throw here.
     */
    @Override
    public void setType(IGeneralClass value) {
        // A null type is sent as zeros in the metaclass id, hid and lid slots.
        if (value == null) {
            _setType(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // A non-null type is sent as its own metaclass id, hid and lid.
            _setType(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setType(int sessionId, int metaclassId, long HId, long LId, int valueMetaclassId, long valueHId,
            long valueLId);

    /**
     * Behavior parameters use the same add, count, list and remove pattern; a null element throws
     * NullPointerException.
     */
    @Override
    public void addBehaviorParam(IBehaviorParameter element) {

        if (element == null) {
            throw new NullPointerException("addBehaviorParam: The 'element' parameter cannot be null.");
        }

        _addBehaviorParam(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addBehaviorParam(int sessionId, int metaclassId, long HId, long LId, int elementMetaclassId,
            long elementHId, long elementLId);

    /**
     * Unfiltered count of linked behavior parameters.
     */
    @Override
    public int cardBehaviorParam() {
        return _cardBehaviorParam(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardBehaviorParam(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Class lookup failures are rethrown as IllegalArgumentException before any native call.
     */
    @Override
    public int cardBehaviorParam(Class<? extends IBehaviorParameter> clazz) {

        int elementMetaId;
        try {
            elementMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBehaviorParam(_sessionId, getMetaclassId(), _hid, _lid, elementMetaId);
    }

    private native int _cardFilteredBehaviorParam(int sessionId, int metaclassId, long HId, long LId, int elementMetaId);

    /**
     * Native array wrapped through Arrays.asList, as in getMatching.
     */
    @Override
    public ObList<IBehaviorParameter> getBehaviorParam() {
        return new ObList<>(Arrays.asList(_getBehaviorParam(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBehaviorParameter[] _getBehaviorParam(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Filtered by the metaclass id resolved for the given class.
     */
    @Override
    public <T extends IBehaviorParameter> ObList<T> getBehaviorParam(Class<T> clazz) {

        int id;
        try {
            id = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredBehaviorParam(_sessionId, getMetaclassId(), _hid, _lid, id));
    }

    private native IBehaviorParameter[] _getFilteredBehaviorParam(int sessionId, int metaclassId, long HId, long LId, int elementMetaId);

    /**
     * Removes by identity triple; null is refused first.
     */
    @Override
    public void removeBehaviorParam(IBehaviorParameter element) {

        if (element == null) {
            throw new NullPointerException("removeBehaviorParam: The parameter 'element' cannot be null");
        }

        _removeBehaviorParam(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeBehaviorParam(int sessionId, int metaclassId, long HId, long LId, int elementMetaclassId,
            long elementHId, long elementLId);

    /**
     * Reads the operation reference stored in native code for the composed link.
     */
    @Override
    public IOperation getComposed() {
        return _getComposed(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getComposed(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Same null handling as setType: null becomes zeros in all three identity slots instead of an
     * exception.
     */
    @Override
    public void setComposed(IOperation value) {
        if (value == null) {
            _setComposed(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setComposed(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setComposed(int sessionId, int metaclassId, long HId, long LId, int valueMetaclassId, long valueHId,
            long valueLId);

    /**
     * Reads the operation reference for the returned link, separate from the composed one.
     */
    @Override
    public IOperation getReturned() {
        return _getReturned(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getReturned(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Null handling mirrors setComposed; a non-null operation is sent by its identity triple.
     */
    @Override
    public void setReturned(IOperation value) {
        if (value == null) {
            _setReturned(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setReturned(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setReturned(int sessionId, int metaclassId, long HId, long LId, int valueMetaclassId, long valueHId,
            long valueLId);

    /**
     * BPMN data outputs follow the same add, count, list and remove pattern as the other
     * multi-valued links.
     */
    @Override
    public void addBpmnRepresentingDataOutput(IBpmnDataOutput element) {

        if (element == null) {
            throw new NullPointerException("addBpmnRepresentingDataOutput: The 'element' parameter cannot be null.");
        }

        _addBpmnRepresentingDataOutput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addBpmnRepresentingDataOutput(int sessionId, int metaclassId, long HId, long LId,
            int elementMetaclassId, long elementHId, long elementLId);

    /**
     * Unfiltered count of linked BPMN data outputs.
     */
    @Override
    public int cardBpmnRepresentingDataOutput() {
        return _cardBpmnRepresentingDataOutput(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardBpmnRepresentingDataOutput(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Class filter resolved through ObMetaclassCache, with failures turned into
     * IllegalArgumentException.
     */
    @Override
    public int cardBpmnRepresentingDataOutput(Class<? extends IBpmnDataOutput> clazz) {

        int elementMetaId;
        try {
            elementMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBpmnRepresentingDataOutput(_sessionId, getMetaclassId(), _hid, _lid, elementMetaId);
    }

    private native int _cardFilteredBpmnRepresentingDataOutput(int sessionId, int metaclassId, long HId, long LId,
            int elementMetaId);

    /**
     * Native array wrapped through Arrays.asList before building the ObList.
     */
    @Override
    public ObList<IBpmnDataOutput> getBpmnRepresentingDataOutput() {
        return new ObList<>(Arrays.asList(_getBpmnRepresentingDataOutput(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnDataOutput[] _getBpmnRepresentingDataOutput(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Filtered list; filtering happens natively on the resolved metaclass id.
     */
    @Override
    public <T extends IBpmnDataOutput> ObList<T> getBpmnRepresentingDataOutput(Class<T> clazz) {

        int id;
        try {
            id = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredBpmnRepresentingDataOutput(_sessionId, getMetaclassId(), _hid, _lid, id));
    }

    private native IBpmnDataOutput[] _getFilteredBpmnRepresentingDataOutput(int sessionId, int metaclassId, long HId, long LId,
            int elementMetaId);

    /**
     * Null is refused; the output's identity triple is sent for removal.
     */
    @Override
    public void removeBpmnRepresentingDataOutput(IBpmnDataOutput element) {

        if (element == null) {
            throw new NullPointerException("removeBpmnRepresentingDataOutput: The parameter 'element' cannot be null");
        }

        _removeBpmnRepresentingDataOutput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeBpmnRepresentingDataOutput(int sessionId, int metaclassId, long HId, long LId,
            int elementMetaclassId, long elementHId, long elementLId);

    /**
     * BPMN data inputs mirror the data output methods above, using IBpmnDataInput identities.
     */
    @Override
    public void addBpmnRepresentingDataInput(IBpmnDataInput element) {

        if (element == null) {
            throw new NullPointerException("addBpmnRepresentingDataInput: The 'element' parameter cannot be null.");
        }

        _addBpmnRepresentingDataInput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addBpmnRepresentingDataInput(int sessionId, int metaclassId, long HId, long LId,
            int elementMetaclassId, long elementHId, long elementLId);

    /**
     * Unfiltered count of linked BPMN data inputs.
     */
    @Override
    public int cardBpmnRepresentingDataInput() {
        return _cardBpmnRepresentingDataInput(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardBpmnRepresentingDataInput(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Same class-to-id translation and exception wrapping as the other filtered counts.
     */
    @Override
    public int cardBpmnRepresentingDataInput(Class<? extends IBpmnDataInput> clazz) {

        int elementMetaId;
        try {
            elementMetaId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBpmnRepresentingDataInput(_sessionId, getMetaclassId(), _hid, _lid, elementMetaId);
    }

    private native int _cardFilteredBpmnRepresentingDataInput(int sessionId, int metaclassId, long HId, long LId, int elementMetaId);

    /**
     * Native array wrapped through Arrays.asList, as in the other unfiltered getters.
     */
    @Override
    public ObList<IBpmnDataInput> getBpmnRepresentingDataInput() {
        return new ObList<>(Arrays.asList(_getBpmnRepresentingDataInput(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnDataInput[] _getBpmnRepresentingDataInput(int sessionId, int metaclassId, long HId, long LId);

    /**
     * Filtered list of data inputs by resolved metaclass id.
     */
    @Override
    public <T extends IBpmnDataInput> ObList<T> getBpmnRepresentingDataInput(Class<T> clazz) {

        int id;
        try {
            id = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            // NOPMD Exception transformed in IllegalArgumentException
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredBpmnRepresentingDataInput(_sessionId, getMetaclassId(), _hid, _lid, id));
    }

    private native IBpmnDataInput[] _getFilteredBpmnRepresentingDataInput(int sessionId, int metaclassId, long HId, long LId,
            int elementMetaId);

    /**
     * Removes a data input by identity triple after the null check.
     */
    @Override
    public void removeBpmnRepresentingDataInput(IBpmnDataInput element) {

        if (element == null) {
            throw new NullPointerException("removeBpmnRepresentingDataInput: The parameter 'element' cannot be null");
        }

        _removeBpmnRepresentingDataInput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeBpmnRepresentingDataInput(int sessionId, int metaclassId, long HId, long LId, int elementMetaclassId,
            long elementHId, long elementLId);
}
