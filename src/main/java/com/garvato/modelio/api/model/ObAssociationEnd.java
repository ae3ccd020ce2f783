/*
 * Exposes one UML association end as a Java proxy whose state lives behind native methods; apart
 * from getOppositeEnds, every accessor just forwards to a matching native call. Each native call
 * receives the session id, the metaclass id from getMetaclassId and the hid/lid pair handed to the
 * superclass constructor, so these four values together address the element. Enum values cross as
 * ordinals, strings as byte arrays in CharsetUtils.modelCharset, and referenced elements as their
 * own metaclass id, hid and lid. The collection roles (occurence, qualifier, representing object
 * node, representing item) each have add, count, list and remove methods. The filtered count and
 * list variants first turn a Java class into a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The name given here is the same string that getMetaclassName returns.
 */
@UMLMetaclassName("AssociationEnd")
public class ObAssociationEnd extends com.garvato.modelio.api.model.ObFeature implements com.garvato.modelio.api.model.uml.statik.IAssociationEnd {
    
    /**
     * Fixed serialization id, so the serialized form of this class stays compatible as long as
     * this value is kept.
     */
    private static final long serialVersionUID = -905933620296097205L;

   
    /**
    * List the opposite ends of the association.
    * 
    *  The ends connected to the related association are listed,
    *  and the current end is removed from that list.
    *
    * @return the list of opposite ends
    */
    public com.garvato.modelio.api.utils.ObList<IAssociationEnd> getOppositeEnds(){
        
        // getRelated may return null, for example when the end is not attached to an association,
        // so the null branch below returns an empty list instead of failing.
        IAssociation association = this.getRelated();
        
        if ( association != null) {
            // The ArrayList constructor copies the connections, so the removal below changes only
            // this local list and never the collection returned by getConnection.
            ArrayList<IElement> connections = new ArrayList<IElement>(association.getConnection());
            
            // remove relies on equals and drops only the first match. For an association with ends
            // A and B, calling this on A leaves [B]. If this end is not among the connections, all
            // of them are returned.
            connections.remove(this);
            return (new ObList(connections));
        }
        else
            return new ObList<IAssociationEnd>();
    
    }
                    

    /**
     * Returned by getMetaclassId and passed as the metaclassId argument of every native call in
     * this class.
     */
    static final int _MetaclassId = 44;

    /**
     * Package-private, so instances are created only from this package. The session id and hid/lid
     * pair go to the superclass, and every accessor here reads them back as _sessionId, _hid and
     * _lid.
     */
    ObAssociationEnd(int sessionId, long hid, long lid) {
        super(sessionId,hid,lid);
    }

    /**
     * Double dispatch: the visitor's visitAssociationEnd result is returned unchanged, so the
     * visitor decides both the work and the return value.
     */
    @Override
    public Object accept(IMetamodelVisitor vtor) {
        return vtor.visitAssociationEnd(this);
    }

    /**
     * Every native call reads the id through this method rather than the field, so whatever it
     * returns is the id sent to native code.
     */
    @Override
    public int getMetaclassId() {
        return ObAssociationEnd._MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "AssociationEnd";
    }

    /**
     * The native int is used as an index into values(), so the declaration order of
     * ObAggregationKindEnum must match the native encoding. A value outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public com.garvato.modelio.api.model.uml.statik.ObAggregationKindEnum getAggregation() {
        return com.garvato.modelio.api.model.uml.statik.ObAggregationKindEnum.values()[_getAggregation(this._sessionId, this.getMetaclassId(), this._hid, this._lid)];
    }
    
    private native int _getAggregation(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the aggregation value.
     * @param value the aggregation kind new value
     */
    public void setAggregation(com.garvato.modelio.api.model.uml.statik.ObAggregationKindEnum value) {
        // The check runs before value.ordinal() is called, so a null gives a NullPointerException
        // naming the method instead of one thrown from ordinal().
        if (value == null)
            throw new NullPointerException("setAggregation: The parameter 'value' cannot be null");
        // The ordinal is sent, which is the same mapping getAggregation reverses through values().
        _setAggregation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.ordinal());
    }

    private native void _setAggregation(int sessionId, int metaclassId, long hid, long lid, int value);



    /**
     * Decoded the same way as getAggregation: the native int indexes ObKindOfAccessEnum.values(),
     * so enum order and native encoding must agree.
     */
    public com.garvato.modelio.api.model.uml.statik.ObKindOfAccessEnum getChangeable() {
        return com.garvato.modelio.api.model.uml.statik.ObKindOfAccessEnum.values()[_getChangeable(this._sessionId, this.getMetaclassId(), this._hid, this._lid)];
    }
    
    private native int _getChangeable(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the changeable value.
     * @param value the changeable kind new value
     */
    public void setChangeable(com.garvato.modelio.api.model.uml.statik.ObKindOfAccessEnum value) {
        if (value == null)
            throw new NullPointerException("setChangeable: The parameter 'value' cannot be null");
        // Sends the ordinal, which getChangeable maps back through values().
        _setChangeable(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.ordinal());
    }

    private native void _setChangeable(int sessionId, int metaclassId, long hid, long lid, int value);



    public boolean isChangeable() {
        // A boolean flag read through its own native call, separate from the enum returned by
        // getChangeable.
        return _isIsChangeable(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native boolean _isIsChangeable(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the isChangeable value.
     * @param value the isChangeable new value
     */
    public void setChangeable(boolean value) {
        // The boolean overload of setChangeable. The argument type picks the overload, so
        // setChangeable(true) lands here and an ObKindOfAccessEnum argument lands in the enum
        // version above.
        _setIsChangeable(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsChangeable(int sessionId, int metaclassId, long hid, long lid, boolean value);



    public boolean isDerived() {
        // Read directly from native code, with no conversion on the Java side.
        return _isIsDerived(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native boolean _isIsDerived(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the isDerived value.
     * @param value the isDerived new value
     */
    public void setDerived(boolean value) {
        // Written directly, with no validation; both boolean values are accepted.
        _setIsDerived(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsDerived(int sessionId, int metaclassId, long hid, long lid, boolean value);



    public boolean isNavigable() {
        // Read through its own native call, like the other flags.
        return _isIsNavigable(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native boolean _isIsNavigable(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the isNavigable value.
     * @param value the isNavigable new value
     */
    public void setNavigable(boolean value) {
        // Written straight through to native code.
        _setIsNavigable(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsNavigable(int sessionId, int metaclassId, long hid, long lid, boolean value);



    public boolean isOrdered() {
        // Reads the ordered flag from native code.
        return _isIsOrdered(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native boolean _isIsOrdered(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the isOrdered value.
     * @param value the isOrdered new value
     */
    public void setOrdered(boolean value) {
        // Writes the ordered flag; any boolean is accepted.
        _setIsOrdered(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsOrdered(int sessionId, int metaclassId, long hid, long lid, boolean value);



    public boolean isUnique() {
        // Reads the unique flag from native code.
        return _isIsUnique(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native boolean _isIsUnique(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the isUnique value.
     * @param value the isUnique new value
     */
    public void setUnique(boolean value) {
        // Writes the unique flag straight through.
        _setIsUnique(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value);
    }

    private native void _setIsUnique(int sessionId, int metaclassId, long hid, long lid, boolean value);



    public java.lang.String getMultiplicityMin() {
        // Multiplicity bounds are held as strings, not numbers, and arrive as raw bytes.
        byte[] bytes = _getMultiplicityMin(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        // Decodes with the model charset, the same charset setMultiplicityMin uses to encode, so
        // text round-trips unchanged.
        return new java.lang.String(bytes, com.garvato.modelio.api.utils.CharsetUtils.modelCharset);
    }
    
    private native byte[] _getMultiplicityMin(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the multiplicityMin value.
     * @param value the multiplicityMin new value
     */
    public void setMultiplicityMin(java.lang.String value) {
        if (value == null)
            throw new NullPointerException("setMultiplicityMin: The parameter 'value' cannot be null");
        // Encoded with the model charset, so getMultiplicityMin decodes the same text. No check is
        // made that the string is a number.
        _setMultiplicityMin(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(com.garvato.modelio.api.utils.CharsetUtils.modelCharset));
    }

    private native void _setMultiplicityMin(int sessionId, int metaclassId, long hid, long lid, byte[] value);



    public java.lang.String getMultiplicityMax() {
        // Decoded with the same model charset as the minimum bound.
        byte[] bytes = _getMultiplicityMax(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
        return new java.lang.String(bytes, com.garvato.modelio.api.utils.CharsetUtils.modelCharset);
    }
    
    private native byte[] _getMultiplicityMax(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the multiplicityMax value.
     * @param value the multiplicityMax new value
     */
    public void setMultiplicityMax(java.lang.String value) {
        if (value == null)
            throw new NullPointerException("setMultiplicityMax: The parameter 'value' cannot be null");
        // Uses the same encoding as setMultiplicityMin. The text is passed on unchecked, and
        // nothing here compares it with the minimum.
        _setMultiplicityMax(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getBytes(com.garvato.modelio.api.utils.CharsetUtils.modelCharset));
    }

    private native void _setMultiplicityMax(int sessionId, int metaclassId, long hid, long lid, byte[] value);



    public com.garvato.modelio.api.model.uml.statik.IAssociation getRelated() {
        // May be null, which getOppositeEnds handles explicitly.
        return _getRelated(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native com.garvato.modelio.api.model.uml.statik.IAssociation _getRelated(int sessionId, int metaclassId, long hid, long lid);
    
    /**
     * Changes the related association.
     *
     * @param value the association this end belongs to.
     */
    public void setRelated(com.garvato.modelio.api.model.uml.statik.IAssociation value) {
        // The null check comes before the getMetaclassId, getHid and getLid calls on value, so a
        // null fails with this message instead of an unlabelled exception.
        if (value == null)
            throw new NullPointerException("setRelated: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        // The association is passed by identity: its metaclass id, hid and lid rather than the
        // Java object.
        _setRelated(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setRelated(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);



    public void addOccurence(com.garvato.modelio.api.model.uml.statik.ILinkEnd element) {
        if (element == null)
            throw new NullPointerException("addOccurence: The 'element' parameter cannot be null.");
        // The link end is sent as its metaclass id, hid and lid. Nothing here checks for
        // duplicates.
        _addOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addOccurence(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



    public int cardOccurence() {
        // Counts every occurence without filtering; cardOccurence(Class) narrows it by metaclass.
        return _cardOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native int _cardOccurence(int sessionId, int metaclassId, long hid, long lid);

    public int cardOccurence(Class<? extends com.garvato.modelio.api.model.uml.statik.ILinkEnd> metaclassClass) {
        int metaclassId;
        try {
            // Turns the Java class into the metaclass id that the native filter expects.
            metaclassId = ObMetaclassCache.getMetaclassId(metaclassClass);
        }
        catch (Exception e) {
            // Any failure in the lookup, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original as cause, so callers see a single
            // exception type for a bad class.
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
    }
    
    private native int _cardFilteredOccurence(int sessionId, int metaclassId, long hid, long lid, int metaclassIdFilter);




    public com.garvato.modelio.api.utils.ObList<ILinkEnd> getOccurence() {
        // Arrays.asList wraps the native array as a fixed-size list, which ObList is then built
        // from.
        return new com.garvato.modelio.api.utils.ObList<ILinkEnd>(Arrays.asList(_getOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }
    
	private native ILinkEnd[] _getOccurence(int sessionId, int metaclassId, long hid, long lid);
    
    public <T extends com.garvato.modelio.api.model.uml.statik.ILinkEnd> com.garvato.modelio.api.utils.ObList<T> getOccurence(Class<T> metaclassClass) {
        int metaclassId;
        try {
            // Same lookup and exception wrapping as cardOccurence(Class).
            metaclassId = ObMetaclassCache.getMetaclassId(metaclassClass);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Here the native array goes to the ObList constructor directly, and the raw type lets it
        // be returned as ObList<T> without a per-element check.
        return new com.garvato.modelio.api.utils.ObList(_getFilteredOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
    }

    private native ILinkEnd[] _getFilteredOccurence(int sessionId, int metaclassId, long hid, long lid, int metaclassIdFilter);



    public void removeOccurence(com.garvato.modelio.api.model.uml.statik.ILinkEnd element) {
        if (element == null)
            throw new NullPointerException("removeOccurence: The parameter 'element' cannot be null");
        // Sends the element's identity triple. No Java-side check is made that the element is
        // currently an occurence.
        _removeOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeOccurence(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



    public void addQualifier(com.garvato.modelio.api.model.uml.statik.IAttribute element) {
        if (element == null)
            throw new NullPointerException("addQualifier: The 'element' parameter cannot be null.");
        // Adds an attribute as a qualifier, sent by metaclass id, hid and lid like every other
        // reference.
        _addQualifier(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addQualifier(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



    public int cardQualifier() {
        // Unfiltered qualifier count; the Class overload below restricts it to one metaclass.
        return _cardQualifier(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native int _cardQualifier(int sessionId, int metaclassId, long hid, long lid);

    public int cardQualifier(Class<? extends com.garvato.modelio.api.model.uml.statik.IAttribute> metaclassClass) {
        int metaclassId;
        try {
            // Unknown or unmappable classes end up as IllegalArgumentException through the catch
            // below.
            metaclassId = ObMetaclassCache.getMetaclassId(metaclassClass);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredQualifier(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
    }
    
    private native int _cardFilteredQualifier(int sessionId, int metaclassId, long hid, long lid, int metaclassIdFilter);




    public com.garvato.modelio.api.utils.ObList<IAttribute> getQualifier() {
        // Same wrapping as getOccurence: the array goes through Arrays.asList into an ObList.
        return new com.garvato.modelio.api.utils.ObList<IAttribute>(Arrays.asList(_getQualifier(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }
    
	private native IAttribute[] _getQualifier(int sessionId, int metaclassId, long hid, long lid);
    
    public <T extends com.garvato.modelio.api.model.uml.statik.IAttribute> com.garvato.modelio.api.utils.ObList<T> getQualifier(Class<T> metaclassClass) {
        int metaclassId;
        try {
            // Same class-to-metaclass lookup as the other filtered getters.
            metaclassId = ObMetaclassCache.getMetaclassId(metaclassClass);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Raw ObList built from the filtered array and returned as ObList<T> without a per-element
        // cast.
        return new com.garvato.modelio.api.utils.ObList(_getFilteredQualifier(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
    }

    private native IAttribute[] _getFilteredQualifier(int sessionId, int metaclassId, long hid, long lid, int metaclassIdFilter);



    public void removeQualifier(com.garvato.modelio.api.model.uml.statik.IAttribute element) {
        if (element == null)
            throw new NullPointerException("removeQualifier: The parameter 'element' cannot be null");
        // Removes the qualifier by identity triple; the Java side checks only for null.
        _removeQualifier(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeQualifier(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



    public void addRepresentingObjectNode(com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode element) {
        if (element == null)
            throw new NullPointerException("addRepresentingObjectNode: The 'element' parameter cannot be null.");
        // Links an object node to this end by sending its metaclass id, hid and lid.
        _addRepresentingObjectNode(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



    public int cardRepresentingObjectNode() {
        // Counts all representing object nodes, whatever their metaclass.
        return _cardRepresentingObjectNode(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native int _cardRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid);

    public int cardRepresentingObjectNode(Class<? extends com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode> metaclassClass) {
        int metaclassId;
        try {
            // A failing lookup becomes IllegalArgumentException, as in the other filtered methods.
            metaclassId = ObMetaclassCache.getMetaclassId(metaclassClass);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentingObjectNode(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
    }
    
    private native int _cardFilteredRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int metaclassIdFilter);




    public com.garvato.modelio.api.utils.ObList<IObjectNode> getRepresentingObjectNode() {
        // Wrapped through Arrays.asList, like the other unfiltered getters.
        return new com.garvato.modelio.api.utils.ObList<IObjectNode>(Arrays.asList(_getRepresentingObjectNode(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }
    
	private native IObjectNode[] _getRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid);
    
    public <T extends com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode> com.garvato.modelio.api.utils.ObList<T> getRepresentingObjectNode(Class<T> metaclassClass) {
        int metaclassId;
        try {
            // Turns the requested class into the metaclass id used as the native filter.
            metaclassId = ObMetaclassCache.getMetaclassId(metaclassClass);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered array goes to ObList without Arrays.asList and without a per-element cast
        // to T.
        return new com.garvato.modelio.api.utils.ObList(_getFilteredRepresentingObjectNode(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
    }

    private native IObjectNode[] _getFilteredRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int metaclassIdFilter);



    public void removeRepresentingObjectNode(com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode element) {
        if (element == null)
            throw new NullPointerException("removeRepresentingObjectNode: The parameter 'element' cannot be null");
        // Removal by identity triple; only null is rejected on the Java side.
        _removeRepresentingObjectNode(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



    public void addRepresentingItem(com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement element) {
        if (element == null)
            throw new NullPointerException("addRepresentingItem: The 'element' parameter cannot be null.");
        // The BPMN element is referenced by metaclass id, hid and lid, the same as the UML roles
        // above.
        _addRepresentingItem(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _addRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



    public int cardRepresentingItem() {
        // Unfiltered count of representing items.
        return _cardRepresentingItem(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }
    
    private native int _cardRepresentingItem(int sessionId, int metaclassId, long hid, long lid);

    public int cardRepresentingItem(Class<? extends com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement> metaclassClass) {
        int metaclassId;
        try {
            // Same lookup and IllegalArgumentException wrapping as every other filtered method
            // here.
            metaclassId = ObMetaclassCache.getMetaclassId(metaclassClass);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentingItem(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
    }
    
    private native int _cardFilteredRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int metaclassIdFilter);




    public com.garvato.modelio.api.utils.ObList<IBpmnItemAwareElement> getRepresentingItem() {
        // Builds the list through Arrays.asList over the native array.
        return new com.garvato.modelio.api.utils.ObList<IBpmnItemAwareElement>(Arrays.asList(_getRepresentingItem(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }
    
	private native IBpmnItemAwareElement[] _getRepresentingItem(int sessionId, int metaclassId, long hid, long lid);
    
    public <T extends com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement> com.garvato.modelio.api.utils.ObList<T> getRepresentingItem(Class<T> metaclassClass) {
        int metaclassId;
        try {
            // Resolves the class into the metaclass id for the filtered native query.
            metaclassId = ObMetaclassCache.getMetaclassId(metaclassClass);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Raw ObList from the filtered array, returned as ObList<T> without a per-element check.
        return new com.garvato.modelio.api.utils.ObList(_getFilteredRepresentingItem(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
    }

    private native IBpmnItemAwareElement[] _getFilteredRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int metaclassIdFilter);



    public void removeRepresentingItem(com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement element) {
        if (element == null)
            throw new NullPointerException("removeRepresentingItem: The parameter 'element' cannot be null");
        // Removes the item by identity triple after the null check; no other validation happens in
        // Java.
        _removeRepresentingItem(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    
    private native void _removeRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);



}
