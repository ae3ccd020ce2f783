package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Represents the TagType UML Metaclass.
 */
@UMLMetaclassName("TagType")
public class ObTagType extends ObModelElement implements ITagType {

    /**
     * Class tag sent as classTag on every native call in this class and returned by
     * getMetaclassId.
     */
    static final int _MetaclassId = 34;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "TagType";
    }

     /**
      * Changing this breaks Java deserialization of instances serialized with the current value.
      */
     private static final long serialVersionUID = -5979556990437674057L;

    /**
     * Modelio interface constructor. DO NOT USE.<br/>
     * @param sessionId Session id.
     * @param hid HID root.
     * @param lid HID leaf.
     */
    ObTagType(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Implementation of the Visitable pattern. DO NOT USE.<br/>
     * This method is used to match the generic
     * {@link Object accept(IMetamodelVisitor v) API}.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to the TagType branch of the visitor, whose result is passed through.
        return v.visitTagType(this);
    }

     /**
     * Returns the value of the 'Param Number' attribute.
     * @return the value of the Param Number attribute.
     */
    public String getParamNumber() {
        // Param Number is held and returned as text, not as an integer, so callers must parse it
        // themselves.
        byte[] bytes = _getParamNumber(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getParamNumber(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Param Number' attribute.
     * @param value New value of the Param Number attribute.
     */
    public void setParamNumber(String value) {
        // Null is rejected before encoding, so this attribute cannot be cleared with null.
        if (value == null)
			throw new NullPointerException("setParamNumber: The parameter 'value' cannot be null");
        // The value must be encoded with the same charset that getParamNumber decodes with, or
        // non-ASCII text will not round-trip.
        _setParamNumber(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setParamNumber(int sessionId, int classTag, long hid, long lid, byte[] value);

    /**
     * Tests if the value of the 'Is Qualified' attribute is 'true'.
     * @return 'true' if the value is true, 'false' otherwise.
     */
    public boolean isQualified() {
        // The Java name drops the "Is" prefix of the Is Qualified attribute. Here setQualified
        // takes a boolean flag, unlike the reference setter of the same name in ObTagParameter.
        return _isIsQualified(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsQualified(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Is Qualified' attribute.
     * @param value New value of the Is Qualified attribute.
     */
    public void setQualified(boolean value) {
        _setIsQualified(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsQualified(int sessionId, int classTag, long hid, long lid, boolean value);

    /**
     * Tests if the value of the 'Is Belong To Prototype' attribute is 'true'.
     * @return 'true' if the value is true, 'false' otherwise.
     */
    public boolean isBelongToPrototype() {
        return _isBelongToPrototype(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isBelongToPrototype(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Is Belong To Prototype' attribute.
     * @param value New value of the Is Belong To Prototype attribute.
     */
    public void setBelongToPrototype(boolean value) {
        _setBelongToPrototype(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setBelongToPrototype(int sessionId, int classTag, long hid, long lid, boolean value);

    /**
     * Tests if the value of the 'Is Hidden' attribute is 'true'.
     * @return 'true' if the value is true, 'false' otherwise.
     */
    public boolean isHidden() {
        // The Java name drops the "Is" prefix, and the native name keeps it twice.
        return _isIsHidden(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsHidden(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Is Hidden' attribute.
     * @param value New value of the Is Hidden attribute.
     */
    public void setHidden(boolean value) {
        _setIsHidden(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsHidden(int sessionId, int classTag, long hid, long lid, boolean value);

    /**
     * Returns the value of the 'Label' attribute.
     * @return the value of the Label attribute.
     */
    public String getLabel() {
        // The bytes are decoded with CharsetUtils.modelCharset. A null array from the native side
        // would make the String constructor throw.
        byte[] bytes = _getLabel(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(bytes, CharsetUtils.modelCharset);
    }

    private native byte[] _getLabel(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Label' attribute.
     * @param value New value of the Label attribute.
     */
    public void setLabel(String value) {
        // Null is rejected before encoding. The label is stored as modelCharset bytes, like Param
        // Number.
        if (value == null)
			throw new NullPointerException("setLabel: The parameter 'value' cannot be null");
        _setLabel(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setLabel(int sessionId, int classTag, long hid, long lid, byte[] value);

    /**
     * Adds the specified element in the 'Tag Occurence' reference.
     * @param element Element.
     */
    public void addTagOccurence(ITaggedValue element) {
        // The element's tag and ids are what identify it to the native side, so a null element
        // cannot be encoded and is rejected.
        if (element == null)
            throw new NullPointerException("addTagOccurence: The 'element' parameter cannot be null.");
        _addTagOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addTagOccurence(int sessionId, int classTag, long hid, long lid
                                                                     , int elementClassTag
                                                                     , long elementHid
                                                                     , long elementLid
                                                                     );

    /**
     * Returns the element count of the 'Tag Occurence' reference.
     * @return the element count of the Tag Occurence reference.
     */
    public int cardTagOccurence() {
        // Counts every element. The overload below counts only the elements matching a filter
        // class.
        return _cardTagOccurence(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardTagOccurence(int sessionId, int classTag, long hid,long lid);

    /**
     * Returns the element count of the 'Tag Occurence' reference.
     * @param clazz Filter class.
     * @return the element count of the Tag Occurence reference.
     */
    public int cardTagOccurence(Class<? extends ITaggedValue> clazz) {
        int filterClassTag;
        try {
            // Any failure to map clazz to a metaclass id is rethrown as IllegalArgumentException,
            // with the original exception as cause.
            filterClassTag = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredTagOccurence(_sessionId, getMetaclassId(), _hid, _lid, filterClassTag);
    }

    private native int _cardFilteredTagOccurence(int sessionId, int classTag, long hid,long lid, int filterClassTag);

    /**
     * Returns all objects of the Tag Occurence reference.
     * @return Collection of Tag Occurence elements.
     */
    public ObList<ITaggedValue> getTagOccurence() {
        // The native array is wrapped by Arrays.asList before building the ObList. A null array
        // would throw at that point.
        return new ObList<ITaggedValue>( Arrays.asList(_getTagOccurence(_sessionId, getMetaclassId(), _hid, _lid) ));
    }

    private native ITaggedValue[] _getTagOccurence(int sessionId, int classTag, long hid, long lid);

    /**
     * Returns all objects of the Tag Occurence reference.
     * @param clazz Filter class.
     * @return Collection of Tag Occurence elements.
     */
    public <T extends ITaggedValue> ObList<T> getTagOccurence(Class<T> clazz) {
        int filterClassTag;
        try {
            filterClassTag = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Because of erasure, the (T[]) cast does nothing at runtime. Element types are not
        // checked here and are only what the native filter returns.
        return new ObList<T>( (T[]) _getFilteredTagOccurence(_sessionId, getMetaclassId(), _hid, _lid, filterClassTag ));
    }

    private native ITaggedValue[] _getFilteredTagOccurence(int sessionId, int classTag, long hid, long lid, int filterClassTag);

    /**
     * Remove the specified element from the 'Tag Occurence' reference.
     * @param element Element.
     */
    public void removeTagOccurence(ITaggedValue element) {
        if (element == null)
			throw new NullPointerException("removeTagOccurence: The parameter 'element' cannot be null");
        // The element is identified by its tag and ids, not by Java object identity, so any
        // wrapper of the same model object matches.
        _removeTagOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeTagOccurence(int sessionId, int classTag, long hid, long lid
                                                                        , int elementClassTag
                                                                        , long elementHid
                                                                        , long elementLid
                                                                        );

    /**
     * Adds the specified element in the 'Local Tag Occurence' reference.
     * @param element Element.
     */
    public void addLocalTagOccurence(ILocalTaggedValue element) {
        // Local tag occurrences live in a reference separate from Tag Occurence, chosen by the
        // parameter's type.
        if (element == null)
            throw new NullPointerException("addLocalTagOccurence: The 'element' parameter cannot be null.");
        _addLocalTagOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addLocalTagOccurence(int sessionId, int classTag, long hid, long lid
                                                                          , int elementClassTag
                                                                          , long elementHid
                                                                          , long elementLid
                                                                          );

    /**
     * Returns the element count of the 'Local Tag Occurence' reference.
     * @return the element count of the Local Tag Occurence reference.
     */
    public int cardLocalTagOccurence() {
        return _cardLocalTagOccurence(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardLocalTagOccurence(int sessionId, int classTag, long hid,long lid);

    /**
     * Returns the element count of the 'Local Tag Occurence' reference.
     * @param clazz Filter class.
     * @return the element count of the Local Tag Occurence reference.
     */
    public int cardLocalTagOccurence(Class<? extends ILocalTaggedValue> clazz) {
        int filterClassTag;
        try {
            // Lookup errors are rewrapped as IllegalArgumentException, the same as for Tag
            // Occurence.
            filterClassTag = ObMetaclassCache.getMetaclassId((Class) clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredLocalTagOccurence(_sessionId, getMetaclassId(), _hid, _lid, filterClassTag);
    }

    private native int _cardFilteredLocalTagOccurence(int sessionId, int classTag, long hid,long lid, int filterClassTag);

    /**
     * Returns all objects of the Local Tag Occurence reference.
     * @return Collection of Local Tag Occurence elements.
     */
    public ObList<ILocalTaggedValue> getLocalTagOccurence() {
        // Same wrapping as getTagOccurence. The unfiltered and filtered lists use different ObList
        // constructors.
        return new ObList<ILocalTaggedValue>( Arrays.asList(_getLocalTagOccurence(_sessionId, getMetaclassId(), _hid, _lid) ));
    }

    private native ILocalTaggedValue[] _getLocalTagOccurence(int sessionId, int classTag, long hid, long lid);

    /**
     * Returns all objects of the Local Tag Occurence reference.
     * @param clazz Filter class.
     * @return Collection of Local Tag Occurence elements.
     */
    public <T extends ILocalTaggedValue> ObList<T> getLocalTagOccurence(Class<T> clazz) {
        int filterClassTag;
        try {
            filterClassTag = ObMetaclassCache.getMetaclassId((Class) clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Builds a raw ObList from the array viewed as IElement[]. The elements are not checked
        // against T at this point.
        return new ObList( (IElement[]) _getFilteredLocalTagOccurence(_sessionId, getMetaclassId(), _hid, _lid, filterClassTag ));
    }

    private native ILocalTaggedValue[] _getFilteredLocalTagOccurence(int sessionId, int classTag, long hid, long lid, int filterClassTag);

    /**
     * Remove the specified element from the 'Local Tag Occurence' reference.
     * @param element Element.
     */
    public void removeLocalTagOccurence(ILocalTaggedValue element) {
        if (element == null)
			throw new NullPointerException("removeLocalTagOccurence: The parameter 'element' cannot be null");
        // Removal uses the same tag-and-ids identification as removeTagOccurence.
        _removeLocalTagOccurence(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeLocalTagOccurence(int sessionId, int classTag, long hid, long lid
                                                                             , int elementClassTag
                                                                             , long elementHid
                                                                             , long elementLid
                                                                             );

    /**
     * Returns the value of the 'Owner Stereotype' reference.
     * @return the value of the Owner Stereotype reference.
     */
    public IStereotype getOwnerStereotype() {
        return _getOwnerStereotype(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IStereotype _getOwnerStereotype(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Owner Stereotype' reference.
     * @param value New value of the Owner Stereotype reference.
     */
    public void setOwnerStereotype(IStereotype value) {
        // Null is accepted and sent as class tag 0 with zero ids. Otherwise the stereotype's own
        // tag and ids are sent.
        if (value == null)
            _setOwnerStereotype(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setOwnerStereotype(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setOwnerStereotype(int sessionId, int classTag, long hid, long lid
                                                                         , int valueClassTag
                                                                         , long valueHid
                                                                         , long valueLid
                                                                         );

    /**
     * Returns the value of the 'Owner Reference' reference.
     * @return the value of the Owner Reference reference.
     */
    public IMetaclassReference getOwnerReference() {
        return _getOwnerReference(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IMetaclassReference _getOwnerReference(int sessionId, int classTag, long hid, long lid);

    /**
     * Sets the value of the 'Owner Reference' reference.
     * @param value New value of the Owner Reference reference.
     */
    public void setOwnerReference(IMetaclassReference value) {
        // Uses the same null encoding as setOwnerStereotype.
        if (value == null)
            _setOwnerReference(_sessionId, getMetaclassId(), _hid, _lid, 0, 0l, 0l);
        else
            _setOwnerReference(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setOwnerReference(int sessionId, int classTag, long hid, long lid
                                                                        , int valueClassTag
                                                                        , long valueHid
                                                                        , long valueLid
                                                                        );

}
