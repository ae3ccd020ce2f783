/*
 * Exposes one kind of model element whose state is kept on the native side, with every accessor
 * forwarding to a private native method. Each native call receives the session id, this element's
 * metaclass id and its hid/lid pair, which together locate the element. The elementary flag is
 * read and written directly. Each list-valued association has the same shape: add and remove send
 * another element's own metaclass id, hid and lid; card counts; get returns an ObList. Their
 * filtered overloads first turn a Class into a metaclass id through ObMetaclassCache. The
 * exception handler link has only a getter and a setter, and the class declares no instance fields
 * of its own.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Native-backed implementation of {@link IGeneralClass}.
 */
@UMLMetaclassName("GeneralClass")
public abstract class ObGeneralClass extends ObClassifier implements IGeneralClass {
    /**
     * Package-visible id returned by getMetaclassId below. The native calls use getMetaclassId()
     * rather than this field, so a subclass that overrides the getter sends its own id instead.
     */
    final static int _MetaclassId = 63;
    /**
     * Java serialization uses this to match the class. Changing it makes instances serialized
     * under the current value fail to deserialize.
     */
    private static final long serialVersionUID = -1657362329672643627L;
    /**
     * This method is not final, so a subclass can replace the id that every native call in this
     * class sends as its metaclassId argument.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }
    /**
     * Returns the same string as the UMLMetaclassName annotation on the class, held as a constant
     * rather than read from the annotation at run time.
     */
    @Override
    public String getMetaclassName() {
        return "GeneralClass";
    }
    
    /**
     * The constructor is package-private and the class is abstract, so only concrete subclasses in
     * this package can build one. The session id and hid/lid pair go to ObClassifier, and this
     * class reads them back as the inherited _sessionId, _hid and _lid in every native call.
     */
    ObGeneralClass(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }
    
    /**
     * Double dispatch: this override selects visitGeneralClass and passes its return value through
     * unchanged. A subclass that does not override accept is therefore visited as a general class.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitGeneralClass( this );
    }
    
    /**
     * Reads the flag from the native side on every call. Nothing is cached in Java, so each call
     * crosses into native code.
     */
    public boolean isElementary() {
        return _isIsElementary(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    /**
     * The native getter is keyed by session, metaclass id and the hid/lid pair. None of these
     * values is checked in Java before the call.
     */
    private native boolean _isIsElementary(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * Writes straight through to native code with no Java-side validation or change notification.
     * Both true and false are forwarded exactly as given.
     */
    public void setElementary(final boolean isElementary) {
        _setIsElementary(_sessionId, getMetaclassId(), _hid, _lid, isElementary);
    }
    
    private native void _setIsElementary(final int sessionId, final int metaclassId, final long hid, final long lid, final boolean isElementary);
    
    /**
     * The explicit null check gives a named message. Without it the call would still fail, but
     * with a bare NullPointerException from element.getMetaclassId().
     */
    public void addOccurence(final IParameter element) {
        if(element == null)
            throw new NullPointerException("addOccurence: The 'element' parameter cannot be null.");

        // The parameter is identified by the same triple this object uses for itself: its own
        // metaclass id plus its hid/lid pair. These three values are the only things the Java side
        // takes from the argument.
        _addOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    /**
     * dependMetId, dependHid and dependLid carry the other end of the link. The first four
     * arguments identify this element, as in every other native call here.
     */
    private native void _addOccurence(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * Counts the linked parameters on the native side, without the array and ObList that
     * getOccurence builds.
     */
    public int cardOccurence() {
        return  _cardOccurence(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardOccurence(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * For the filtered count, the Class is first mapped to a metaclass id. Any Exception from that
     * lookup, checked or unchecked, is rethrown as IllegalArgumentException with the original as
     * its cause, so callers see one exception type for a rejected filter.
     */
    public int cardOccurence(final Class<? extends IParameter> filter) {
        final int filterMetaclassId;
        try {
            // The lookup runs before any native call, so when it throws, no native function is
            // reached.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOccurence(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredOccurence(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Unfiltered reads wrap the native array with Arrays.asList, a fixed-size view backed by that
     * array, and ObList then receives it as a List.
     */
    public ObList<IParameter> getOccurence() {
        return new ObList<IParameter>(Arrays.asList( _getOccurence(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IParameter[] _getOccurence(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * Filtered reads skip Arrays.asList and pass the array straight to ObList. The cast to T[] is
     * unchecked and erases to IParameter[], so element types are not checked against T here.
     */
    public <T extends IParameter> ObList<T> getOccurence(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredOccurence(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native IParameter[] _getFilteredOccurence(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Mirrors addOccurence, with the same null check and the same identifying triple for the
     * parameter to unlink. How a parameter that is not linked is handled is left to the native
     * side.
     */
    public void removeOccurence(final IParameter element) {
        if(element == null)
            throw new NullPointerException("removeOccurence: The parameter 'element' cannot be null");

        _removeOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeOccurence(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * Attributes are linked the same way parameters are. Whatever the element's own
     * getMetaclassId() returns is sent as-is, not an id fixed for IAttribute.
     */
    public void addObject(final IAttribute element) {
        if(element == null)
            throw new NullPointerException("addObject: The 'element' parameter cannot be null.");

        _addObject(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addObject(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    public int cardObject() {
        return  _cardObject(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardObject(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * The wildcard bound accepts IAttribute.class or the class of any subtype. Only the resolved
     * integer id reaches the native count, not the Class itself.
     */
    public int cardObject(final Class<? extends IAttribute> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredObject(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredObject(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * The result is typed ObList<IAttribute>. Use the filtered overload to get a narrower element
     * type without casting each element.
     */
    public ObList<IAttribute> getObject() {
        return new ObList<IAttribute>(Arrays.asList( _getObject(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IAttribute[] _getObject(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * Binding T to the filter narrows the result type: passing X.class, where X extends
     * IAttribute, yields ObList<X> from the same native call shape.
     */
    public <T extends IAttribute> ObList<T> getObject(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredObject(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native IAttribute[] _getFilteredObject(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Unlinks by triple only, so the argument need not be the same Java object that was added. It
     * only has to report the same metaclass id, hid and lid.
     */
    public void removeObject(final IAttribute element) {
        if(element == null)
            throw new NullPointerException("removeObject: The parameter 'element' cannot be null");

        _removeObject(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeObject(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * Links a signal. All three identifying getters on the argument are called before native code
     * runs, whatever the native side then does with the values.
     */
    public void addSRepresentation(final ISignal element) {
        if(element == null)
            throw new NullPointerException("addSRepresentation: The 'element' parameter cannot be null.");

        _addSRepresentation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addSRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    public int cardSRepresentation() {
        return  _cardSRepresentation(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardSRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * The filter bound is ISignal. As in the other filtered counts, the native function receives
     * only the int from ObMetaclassCache.
     */
    public int cardSRepresentation(final Class<? extends ISignal> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredSRepresentation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredSRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Unlike the filtered overload, this builds its ObList from a List view of the native ISignal
     * array.
     */
    public ObList<ISignal> getSRepresentation() {
        return new ObList<ISignal>(Arrays.asList( _getSRepresentation(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native ISignal[] _getSRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    public <T extends ISignal> ObList<T> getSRepresentation(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredSRepresentation(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native ISignal[] _getFilteredSRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Removal sends the same triple that addSRepresentation sends, so add and remove are matched
     * by these three values rather than by Java object identity.
     */
    public void removeSRepresentation(final ISignal element) {
        if(element == null)
            throw new NullPointerException("removeSRepresentation: The parameter 'element' cannot be null");

        _removeSRepresentation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeSRepresentation(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * Object nodes are a separate list from the parameter occurrences above, even though the names
     * share the Occurence prefix. Each has its own native add, card, get and remove functions.
     */
    public void addOccurenceObjectNode(final IObjectNode element) {
        if(element == null)
            throw new NullPointerException("addOccurenceObjectNode: The 'element' parameter cannot be null.");

        _addOccurenceObjectNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addOccurenceObjectNode(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    public int cardOccurenceObjectNode() {
        return  _cardOccurenceObjectNode(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardOccurenceObjectNode(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * Like every filtered overload here, the catch covers any Exception from the cache lookup but
     * not Errors, which propagate unchanged.
     */
    public int cardOccurenceObjectNode(final Class<? extends IObjectNode> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOccurenceObjectNode(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredOccurenceObjectNode(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * The native array is typed IObjectNode[], matching the ObList<IObjectNode> built from it
     * through Arrays.asList.
     */
    public ObList<IObjectNode> getOccurenceObjectNode() {
        return new ObList<IObjectNode>(Arrays.asList( _getOccurenceObjectNode(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IObjectNode[] _getOccurenceObjectNode(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    public <T extends IObjectNode> ObList<T> getOccurenceObjectNode(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredOccurenceObjectNode(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native IObjectNode[] _getFilteredOccurenceObjectNode(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Null is refused before any getter on the element runs, so a null argument never reaches
     * native code.
     */
    public void removeOccurenceObjectNode(final IObjectNode element) {
        if(element == null)
            throw new NullPointerException("removeOccurenceObjectNode: The parameter 'element' cannot be null");

        _removeOccurenceObjectNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeOccurenceObjectNode(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * Config params are linked through the same seven-argument native signature used by every add
     * in this class and by setExceptionInput. Only the native entry point differs.
     */
    public void addOccurenceConfigParam(final IConfigParam element) {
        if(element == null)
            throw new NullPointerException("addOccurenceConfigParam: The 'element' parameter cannot be null.");

        _addOccurenceConfigParam(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addOccurenceConfigParam(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    public int cardOccurenceConfigParam() {
        return  _cardOccurenceConfigParam(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardOccurenceConfigParam(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * A checked exception thrown by the ObMetaclassCache lookup reaches the caller as an unchecked
     * IllegalArgumentException, with the original kept as the cause.
     */
    public int cardOccurenceConfigParam(final Class<? extends IConfigParam> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOccurenceConfigParam(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredOccurenceConfigParam(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * With no filter there is no cache lookup, so this overload throws no IllegalArgumentException
     * from the Java side.
     */
    public ObList<IConfigParam> getOccurenceConfigParam() {
        return new ObList<IConfigParam>(Arrays.asList( _getOccurenceConfigParam(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IConfigParam[] _getOccurenceConfigParam(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    public <T extends IConfigParam> ObList<T> getOccurenceConfigParam(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredOccurenceConfigParam(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native IConfigParam[] _getFilteredOccurenceConfigParam(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Like the other removes, this returns nothing, so a caller cannot tell from here whether a
     * link existed before the call.
     */
    public void removeOccurenceConfigParam(final IConfigParam element) {
        if(element == null)
            throw new NullPointerException("removeOccurenceConfigParam: The parameter 'element' cannot be null");

        _removeOccurenceConfigParam(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeOccurenceConfigParam(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * This link is single-valued, with only this getter and the setter below and no add, card or
     * remove. The native result is returned directly, with no null check or wrapping.
     */
    public IExceptionHandler getExceptionInput() {
        return _getExceptionInput(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    private native IExceptionHandler _getExceptionInput(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * Because the message cites a [1..1] multiplicity, null is refused rather than used to clear
     * the link. The handler is sent by its metaclass id, hid and lid, like the elements in the
     * list associations.
     */
    public void setExceptionInput(final IExceptionHandler element) {
        if(element == null)
            throw new NullPointerException("setExceptionInput: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");

        _setExceptionInput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _setExceptionInput(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * The four BPMN reference lists that follow use the Refs suffix, but they have the same add,
     * card, get and remove shape as the UML lists above, each with its own native functions.
     */
    public void addBpmnItemDefinitionRefs(final IBpmnItemDefinition element) {
        if(element == null)
            throw new NullPointerException("addBpmnItemDefinitionRefs: The 'element' parameter cannot be null.");

        _addBpmnItemDefinitionRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addBpmnItemDefinitionRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    public int cardBpmnItemDefinitionRefs() {
        return  _cardBpmnItemDefinitionRefs(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardBpmnItemDefinitionRefs(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    public int cardBpmnItemDefinitionRefs(final Class<? extends IBpmnItemDefinition> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBpmnItemDefinitionRefs(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredBpmnItemDefinitionRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * The item definition array from native code is wrapped through Arrays.asList, like every
     * other unfiltered getter.
     */
    public ObList<IBpmnItemDefinition> getBpmnItemDefinitionRefs() {
        return new ObList<IBpmnItemDefinition>(Arrays.asList( _getBpmnItemDefinitionRefs(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IBpmnItemDefinition[] _getBpmnItemDefinitionRefs(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    public <T extends IBpmnItemDefinition> ObList<T> getBpmnItemDefinitionRefs(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredBpmnItemDefinitionRefs(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native IBpmnItemDefinition[] _getFilteredBpmnItemDefinitionRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Null is checked first, then only the item definition's triple is passed to the native
     * remove.
     */
    public void removeBpmnItemDefinitionRefs(final IBpmnItemDefinition element) {
        if(element == null)
            throw new NullPointerException("removeBpmnItemDefinitionRefs: The parameter 'element' cannot be null");

        _removeBpmnItemDefinitionRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeBpmnItemDefinitionRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * Interface references take an IBpmnInterface and send its metaclass id, hid and lid. No other
     * state of the argument is read.
     */
    public void addBpmnInterfaceRefs(final IBpmnInterface element) {
        if(element == null)
            throw new NullPointerException("addBpmnInterfaceRefs: The 'element' parameter cannot be null.");

        _addBpmnInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addBpmnInterfaceRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    public int cardBpmnInterfaceRefs() {
        return  _cardBpmnInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardBpmnInterfaceRefs(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    public int cardBpmnInterfaceRefs(final Class<? extends IBpmnInterface> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBpmnInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredBpmnInterfaceRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    public ObList<IBpmnInterface> getBpmnInterfaceRefs() {
        return new ObList<IBpmnInterface>(Arrays.asList( _getBpmnInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IBpmnInterface[] _getBpmnInterfaceRefs(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * For example, getBpmnInterfaceRefs(IBpmnInterface.class) returns ObList<IBpmnInterface>, the
     * same element type as the unfiltered overload, but it goes through the cache lookup and the
     * filtered native function instead.
     */
    public <T extends IBpmnInterface> ObList<T> getBpmnInterfaceRefs(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredBpmnInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native IBpmnInterface[] _getFilteredBpmnInterfaceRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Removal is matched by triple, as elsewhere, so an interface obtained later from
     * getBpmnInterfaceRefs can be passed here directly.
     */
    public void removeBpmnInterfaceRefs(final IBpmnInterface element) {
        if(element == null)
            throw new NullPointerException("removeBpmnInterfaceRefs: The parameter 'element' cannot be null");

        _removeBpmnInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeBpmnInterfaceRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * Item-aware references accept any IBpmnItemAwareElement. The element's reported metaclass id
     * travels with its hid/lid pair so the native side can tell the element kinds apart.
     */
    public void addBpmnItemAwareRefs(final IBpmnItemAwareElement element) {
        if(element == null)
            throw new NullPointerException("addBpmnItemAwareRefs: The 'element' parameter cannot be null.");

        _addBpmnItemAwareRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addBpmnItemAwareRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    public int cardBpmnItemAwareRefs() {
        return  _cardBpmnItemAwareRefs(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardBpmnItemAwareRefs(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    public int cardBpmnItemAwareRefs(final Class<? extends IBpmnItemAwareElement> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBpmnItemAwareRefs(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredBpmnItemAwareRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    public ObList<IBpmnItemAwareElement> getBpmnItemAwareRefs() {
        return new ObList<IBpmnItemAwareElement>(Arrays.asList( _getBpmnItemAwareRefs(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IBpmnItemAwareElement[] _getBpmnItemAwareRefs(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * The T[] cast erases to IBpmnItemAwareElement[], so the array from native code is checked
     * only against that bound, not against the filter's type.
     */
    public <T extends IBpmnItemAwareElement> ObList<T> getBpmnItemAwareRefs(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredBpmnItemAwareRefs(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native IBpmnItemAwareElement[] _getFilteredBpmnItemAwareRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * Has the same null check and triple as addBpmnItemAwareRefs. The two calls form a pair that
     * differ only in their native entry point.
     */
    public void removeBpmnItemAwareRefs(final IBpmnItemAwareElement element) {
        if(element == null)
            throw new NullPointerException("removeBpmnItemAwareRefs: The parameter 'element' cannot be null");

        _removeBpmnItemAwareRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeBpmnItemAwareRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    /**
     * Message references close the list of associations. They are linked with the same argument
     * order as every other add: this element first, then the other end.
     */
    public void addBpmnMessageRefs(final IBpmnMessage element) {
        if(element == null)
            throw new NullPointerException("addBpmnMessageRefs: The 'element' parameter cannot be null.");

        _addBpmnMessageRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addBpmnMessageRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
    public int cardBpmnMessageRefs() {
        return  _cardBpmnMessageRefs(_sessionId, getMetaclassId(), _hid, _lid);
    }
    
    
    private native int _cardBpmnMessageRefs(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    public int cardBpmnMessageRefs(final Class<? extends IBpmnMessage> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBpmnMessageRefs(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    
    private native int _cardFilteredBpmnMessageRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    public ObList<IBpmnMessage> getBpmnMessageRefs() {
        return new ObList<IBpmnMessage>(Arrays.asList( _getBpmnMessageRefs(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    
    
    private native IBpmnMessage[] _getBpmnMessageRefs(final int sessionId, final int metaclassId, final long hid, final long lid);
    
    /**
     * This overload follows the same three steps as every filtered reader: resolve the class to an
     * id, call the filtered native function, then wrap the array in ObList without Arrays.asList.
     */
    public <T extends IBpmnMessage> ObList<T> getBpmnMessageRefs(final Class<T> filter) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filter);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>( (T[]) _getFilteredBpmnMessageRefs(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId ));
    }


    private native IBpmnMessage[] _getFilteredBpmnMessageRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int filterMetaclassId);
    
    /**
     * As with every remove in the class, the null check comes first, and the element's metaclass
     * id, hid and lid are the only things taken from it.
     */
    public void removeBpmnMessageRefs(final IBpmnMessage element) {
        if(element == null)
            throw new NullPointerException("removeBpmnMessageRefs: The parameter 'element' cannot be null");

        _removeBpmnMessageRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeBpmnMessageRefs(final int sessionId, final int metaclassId, final long hid, final long lid, final int dependMetId, final long dependHid, final long dependLid);
    
}
