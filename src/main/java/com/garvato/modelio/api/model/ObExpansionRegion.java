/*
 * Exposes an ExpansionRegion model element whose data sits behind private native methods keyed by
 * session id, metaclass id, hid and lid. It offers one enum attribute, mode, which crosses to
 * native code as an ObExpansionKindEnum ordinal. It also has two multi-valued relations to
 * expansion nodes: input elements and output elements. Each relation has add and remove, plus
 * unfiltered and class-filtered forms of count and list. The filtered forms first map the class to
 * a metaclass id through ObMetaclassCache. The input and output operations mirror each other but
 * call separate native methods.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.ObExpansionKindEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("ExpansionRegion")
public class ObExpansionRegion extends ObStructuredActivityNode implements IExpansionRegion {

    private static final long serialVersionUID = 1L;
    /**
     * getMetaclassId returns this value, and every native method below receives it as its
     * metaclass argument.
     */
    static final int _MetaclassId = 174;

    @Override
    public String getMetaclassName() {
        return "ExpansionRegion";
    }

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    ObExpansionRegion(int session, long hid, long lid) {
        // The session id and hid/lid pair go to ObStructuredActivityNode; the accessors below read
        // them back as _sessionId, _hid and _lid.
        super(session, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Returns whatever the visitor's visitExpansionRegion returns.
        return visitor.visitExpansionRegion(this);
    }

    @Override
    public ObExpansionKindEnum getMode() {
        // The native int is used as an index into ObExpansionKindEnum.values(), so it must lie in
        // 0..values().length-1; any other value throws ArrayIndexOutOfBoundsException.
        return ObExpansionKindEnum.values()[_getMode(_sessionId, getMetaclassId(), _hid,
                _lid)];
    }

    /**
     * The returned int is an enum ordinal; getMode does the conversion to ObExpansionKindEnum.
     */
    private native int _getMode(int session, int _MetaclassId, long _hid, long _lid);

    @Override
    public void setMode(ObExpansionKindEnum value) {
        // There is no unset mode: null is rejected rather than mapped to an ordinal.
        if (value == null) {
            throw new NullPointerException("setMode: The parameter 'value' cannot be null");
        }
        // The mode is stored as the enum ordinal, so reordering or inserting ObExpansionKindEnum
        // constants changes how stored values read back.
        _setMode(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    /**
     * Round trip example: setMode(ObExpansionKindEnum.values()[1]) sends 1 here, and a later
     * getMode indexes values() with 1, returning the same constant.
     */
    private native void _setMode(int session, int _MetaclassId, long _hid, long _lid, int value);

    @Override
    public void addInputElement(IExpansionNode element) {
        // The null check runs before the native call, so _addInputElement always receives a real
        // identity triple.
        if (element == null) {
            throw new NullPointerException("addInputElement: The 'element' parameter cannot be null.");
        }
        // The node is passed as its metaclass id, hid and lid rather than as an object.
        _addInputElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addInputElement(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

    @Override
    public int cardInputElement() {
        // Counts all input nodes; the Class overload counts one metaclass only.
        return _cardInputElement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Backs cardInputElement(), which returns this native count unchanged.
     */
    private native int _cardInputElement(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public int cardInputElement(Class<? extends IExpansionNode> clazz) {
        int elementMetaclass;
        try {
            // A class with no known metaclass id becomes IllegalArgumentException with the lookup
            // failure as cause.
            elementMetaclass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The count covers only input elements of the resolved metaclass.
        return _cardFilteredInputElement(_sessionId, getMetaclassId(), _hid, _lid, elementMetaclass);
    }

    private native int _cardFilteredInputElement(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass);

    @SuppressWarnings("unchecked")
    @Override
    public ObList<IExpansionNode> getInputElement() {
        // The raw ObList built below is why the method needs @SuppressWarnings("unchecked").
        ObList<IExpansionNode> returnedList;
        // An empty relation must arrive as an empty array; Arrays.asList throws on a null one.
        returnedList = new ObList(Arrays
                .asList(_getInputElement(_sessionId, getMetaclassId(), _hid, _lid)));
        return returnedList;
    }

    private native IExpansionNode[] _getInputElement(int session, int myMetaclass, long myHid, long myLid);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IExpansionNode> ObList<T> getInputElement(Class<T> clazz) {
        ObList<T> returnedList;
        int elementMetaclass;
        try {
            // If the lookup fails, no native call is made.
            elementMetaclass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Filtered lists skip Arrays.asList and hand the array to ObList directly; the unchecked
        // ObList<T> relies on the native filter returning only clazz's metaclass.
        returnedList = new ObList((IElement[]) _getFilteredInputElement(_sessionId, getMetaclassId(), _hid,
                _lid, elementMetaclass));
        return returnedList;
    }

    private native IExpansionNode[] _getFilteredInputElement(int session, int myMetaclass, long myHid,
            long myLid, int elementMetaclass);

    @Override
    public void removeInputElement(IExpansionNode element) {
        if (element == null) {
            // Null is rejected before the native call, matching addInputElement.
            throw new NullPointerException("removeInputElement: The parameter 'element' cannot be null");
        }
        // The node is identified by the same metaclass id, hid and lid triple that addInputElement
        // sends.
        _removeInputElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeInputElement(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

    @Override
    public void addOutputElement(IExpansionNode element) {
        // Rejects null before the native call, just as addInputElement does.
        if (element == null) {
            throw new NullPointerException("addOutputElement: The 'element' parameter cannot be null.");
        }
        // The output relation uses its own native methods, so changes here go through
        // _addOutputElement, not _addInputElement.
        _addOutputElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addOutputElement(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

    @Override
    public int cardOutputElement() {
        // Counts all output elements through a single native call.
        return _cardOutputElement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOutputElement(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public int cardOutputElement(Class<? extends IExpansionNode> clazz) {
        int elementMetaclass;
        try {
            // Same conversion as cardInputElement(Class).
            elementMetaclass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The count covers only output elements of the resolved metaclass.
        return _cardFilteredOutputElement(_sessionId, getMetaclassId(), _hid, _lid, elementMetaclass);
    }

    private native int _cardFilteredOutputElement(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass);

    @SuppressWarnings("unchecked")
    @Override
    public ObList<IExpansionNode> getOutputElement() {
        // Raw ObList construction again, as in getInputElement().
        ObList<IExpansionNode> returnedList;
        // Same empty-array rule as getInputElement().
        returnedList = new ObList(Arrays
                .asList(_getOutputElement(_sessionId, getMetaclassId(), _hid, _lid)));
        return returnedList;
    }

    private native IExpansionNode[] _getOutputElement(int session, int myMetaclass, long myHid, long myLid);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IExpansionNode> ObList<T> getOutputElement(Class<T> clazz) {
        ObList<T> returnedList;
        int elementMetaclass;
        try {
            // A failed lookup throws IllegalArgumentException before _getFilteredOutputElement is
            // called.
            elementMetaclass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Same reliance on the native filter as getInputElement(Class).
        returnedList = new ObList((IElement[]) _getFilteredOutputElement(_sessionId, getMetaclassId(), _hid,
                _lid, elementMetaclass));
        return returnedList;
    }

    private native IExpansionNode[] _getFilteredOutputElement(int session, int myMetaclass, long myHid,
            long myLid, int elementMetaclass);

    @Override
    public void removeOutputElement(IExpansionNode element) {
        if (element == null) {
            throw new NullPointerException("removeOutputElement: The parameter 'element' cannot be null");
        }
        // The node is identified by its metaclass id, hid and lid, as in addOutputElement.
        _removeOutputElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeOutputElement(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

}
