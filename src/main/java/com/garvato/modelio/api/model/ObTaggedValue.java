package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Represents the TaggedValue UML Metaclass.
 */
@UMLMetaclassName("TaggedValue")
public class ObTaggedValue extends ObModelElement implements ITaggedValue {

    /**
     * Class tag sent as classTag on every native call in this class and returned by
     * getMetaclassId.
     */
    static final int _MetaclassId = 35;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "TaggedValue";
    }

     /**
      * Changing this breaks Java deserialization of instances serialized with the current value.
      */
     private static final long serialVersionUID = -541085323024443464L;

    /**
     * Modelio interface constructor. DO NOT USE.<br/>
     * @param sessionId Session id.
     * @param hid HID root.
     * @param lid HID leaf.
     */
    ObTaggedValue(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Implementation of the Visitable pattern. DO NOT USE.<br/>
     * This method is used to match the generic
     * {@link Object accept(IMetamodelVisitor v) API}.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to the TaggedValue branch of the visitor, whose result is passed
        // through.
        return v.visitTaggedValue(this);
    }

     /**
     * Returns the value of the 'Annoted' reference.
     * @return the value of the Annoted reference.
     */
    public IModelElement getAnnoted() {
        return _getAnnoted(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getAnnoted(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Annoted' reference.
     * @param value New value of the Annoted reference.
     */
    @Override
    public void setAnnoted(IModelElement value) {
        // Null is accepted and sent as class tag 0 with zero ids. Otherwise the annotated
        // element's own tag and ids are sent.
        if (value == null)
            _setAnnoted(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setAnnoted(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setAnnoted(int sessionId, int classTag, long hid, long lid
                                                                  , int valueClassTag
                                                                  , long valueHid
                                                                  , long valueLid
                                                                  );

    /**
     * Adds the specified element in the 'Actual' reference.
     * @param element Element.
     */
    @Override
    public void addActual(ITagParameter element) {
        // A null element has no tag or ids to send, so it is rejected before the native call.
        if (element == null)
            throw new NullPointerException("addActual: The 'element' parameter cannot be null.");
        _addActual(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addActual(int sessionId, int classTag, long hid, long lid
                                                                , int elementClassTag
                                                                , long elementHid
                                                                , long elementLid
                                                                );

    /**
     * Returns the element count of the 'Actual' reference.
     * @return the element count of the Actual reference.
     */
    public int cardActual() {
        // Counts every Actual element. The overload below counts only the elements matching a
        // filter class.
        return _cardActual(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardActual(int sessionId, int classTag, long hid,long lid);

    /**
     * Returns the element count of the 'Actual' reference.
     * @param clazz Filter class.
     * @return the element count of the Actual reference.
     */
    public int cardActual(Class<? extends ITagParameter> clazz) {
        int filterClassTag;
        try {
            // Any failure to map clazz to a metaclass id is rethrown as IllegalArgumentException,
            // with the original exception as cause.
            filterClassTag = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredActual(_sessionId, getMetaclassId(), _hid, _lid, filterClassTag);
    }

    private native int _cardFilteredActual(int sessionId, int classTag, long hid,long lid, int filterClassTag);

    /**
     * Returns all objects of the Actual reference.
     * @return Collection of Actual elements.
     */
    @Override
    public ObList<ITagParameter> getActual() {
        // The native array is wrapped by Arrays.asList before building the ObList. A null array
        // would throw at that point.
        return new ObList<ITagParameter>( Arrays.asList(_getActual(_sessionId, getMetaclassId(), _hid, _lid) ));
    }

    private native ITagParameter[] _getActual(int sessionId, int classTag, long hid, long lid);

    /**
     * Returns all objects of the Actual reference.
     * @param clazz Filter class.
     * @return Collection of Actual elements.
     */
    public <T extends ITagParameter> ObList<T> getActual(Class<T> clazz) {
        int filterClassTag;
        try {
            filterClassTag = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Because of erasure, the (T[]) cast does nothing at runtime. Element types are only what
        // the native filter returns.
        return new ObList<T>( (T[]) _getFilteredActual(_sessionId, getMetaclassId(), _hid, _lid, filterClassTag ));
    }

    private native ITagParameter[] _getFilteredActual(int sessionId, int classTag, long hid, long lid, int filterClassTag);

    /**
     * Remove the specified element from the 'Actual' reference.
     * @param element Element.
     */
    public void removeActual(ITagParameter element) {
        if (element == null)
			throw new NullPointerException("removeActual: The parameter 'element' cannot be null");
        // The element is identified by its tag and ids, not by Java object identity.
        _removeActual(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeActual(int sessionId, int classTag, long hid, long lid
                                                                   , int elementClassTag
                                                                   , long elementHid
                                                                   , long elementLid
                                                                   );

    /**
     * Returns the value of the 'Qualifier' reference.
     * @return the value of the Qualifier reference.
     */
    public ITagParameter getQualifier() {
        return _getQualifier(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ITagParameter _getQualifier(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Qualifier' reference.
     * @param value New value of the Qualifier reference.
     */
    public void setQualifier(ITagParameter value) {
        // Uses the same null encoding as setAnnoted. The qualifier is a single ITagParameter,
        // separate from the Actual collection.
        if (value == null)
            _setQualifier(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setQualifier(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setQualifier(int sessionId, int classTag, long hid, long lid
                                                                   , int valueClassTag
                                                                   , long valueHid
                                                                   , long valueLid
                                                                   );

    /**
     * Returns the value of the 'Definition' reference.
     * @return the value of the Definition reference.
     */
    @Override
    public ITagType getDefinition() {
        return _getDefinition(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ITagType _getDefinition(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Definition' reference.
     * @param value New value of the Definition reference.
     */
    @Override
    public void setDefinition(ITagType value) {
        // Definition has [1..1] multiplicity, so unlike the other setters null cannot clear it.
        // Null is rejected before any native call is made.
        if (value == null)
            throw new NullPointerException("setDefinition: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        // The new definition is identified by its own tag and ids. There is no zero-valued
        // encoding on this path.
        _setDefinition(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setDefinition(int sessionId, int classTag, long hid, long lid
                                                                    , int valueClassTag
                                                                    , long valueHid
                                                                    , long valueLid
                                                                    );

}
