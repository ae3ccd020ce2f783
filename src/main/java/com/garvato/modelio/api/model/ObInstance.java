/*
 * Java-side connector for a model Instance whose data lives in native code: each public accessor
 * forwards this element's session id, metaclass id and two handle values (_hid, _lid) to a private
 * native method and converts the result. Strings cross the boundary as byte arrays in
 * CharsetUtils.modelCharset, referenced elements cross as metaclass-id/hid/lid triples, and
 * collections come back as arrays wrapped in ObList. Each to-many role offers add, count, list and
 * remove, plus count and list overloads filtered by a class that ObMetaclassCache turns into a
 * metaclass id. The two to-one references, base and owner, accept null where the collection
 * methods reject it.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/*
 * Connector for class com.garvato.modelio.api.model.uml.statik.IInstance
 */
@UMLMetaclassName(value = "Instance")
public class ObInstance extends ObModelElement implements IInstance {

    /**
     * Numeric id returned by getMetaclassId and so sent as the second argument of every native
     * call made through this class.
     */
    static final int _MetaclassId = 65;

    /**
     * The accessors below call this method rather than reading _MetaclassId directly, so a
     * subclass that overrides it sends its own id through the same native calls.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Instance";
    }

    /**
     * Serialization version id; changing it stops previously serialized ObInstance objects from
     * deserializing.
     */
    private static final long serialVersionUID = 2173304689242004714L;

    /**
     * Package-private, so only code in this package creates the connector; the three values go to
     * ObModelElement and come back as _sessionId, _hid and _lid in every native call below.
     */
    ObInstance(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch: this class picks the visitor's visitInstance overload, and the visitor's
     * return value is handed back unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitInstance(this);
    }

    /**
     * Read from native storage on each call; this class holds no fields of its own, so no value is
     * cached and two calls may differ if the model changed in between.
     */
    public boolean isConstant() {
        return _isIsConstant(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsConstant(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Written through to the native side immediately; there is no local copy to keep in sync.
     */
    public void setConstant(boolean isConstant) {
        _setIsConstant(_sessionId, getMetaclassId(), _hid, _lid, isConstant);
    }

    private native void _setIsConstant(int sessionId, int metaclassId, long hid, long lid, boolean isConstant);

    /**
     * The native side returns raw bytes decoded with CharsetUtils.modelCharset; the setter encodes
     * with the same charset, so a string written by setMultiplicityMin reads back equal whenever
     * that charset can represent every character in it.
     */
    public String getMultiplicityMin() {
        byte[] multiplicityMin = _getMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(multiplicityMin, CharsetUtils.modelCharset);
    }

    private native byte[] _getMultiplicityMin(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Null is refused here with a message naming the method, before getBytes would throw a less
     * specific NullPointerException; an empty string is not checked and is sent as zero bytes.
     */
    public void setMultiplicityMin(String multiplicityMin) {
        if (multiplicityMin == null) {
            throw new NullPointerException("setMultiplicityMin: The parameter 'value' cannot be null");
        }
        _setMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid, multiplicityMin.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setMultiplicityMin(int sessionId, int metaclassId, long hid, long lid, byte[] multiplicityMin);

    /**
     * Same byte-to-String decoding as getMultiplicityMin, applied to the upper bound, which stays
     * free text and is never parsed or compared with the lower bound here.
     */
    public String getMultiplicityMax() {
        byte[] multiplicityMax = _getMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(multiplicityMax, CharsetUtils.modelCharset);
    }

    private native byte[] _getMultiplicityMax(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Same null guard and encoding as setMultiplicityMin; no check ties the new maximum to the
     * stored minimum.
     */
    public void setMultiplicityMax(String multiplicityMax) {
        if (multiplicityMax == null) {
            throw new NullPointerException("setMultiplicityMax: The parameter 'value' cannot be null");
        }
        _setMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid, multiplicityMax.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setMultiplicityMax(int sessionId, int metaclassId, long hid, long lid, byte[] multiplicityMax);

    /**
     * Decoded with the same model charset as the multiplicity strings.
     */
    public String getValue() {
        byte[] value = _getValue(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(value, CharsetUtils.modelCharset);
    }

    private native byte[] _getValue(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Null is rejected up front; any other string, including an empty one, is encoded and stored
     * as is.
     */
    public void setValue(String value) {
        if (value == null) {
            throw new NullPointerException("setValue: The parameter 'value' cannot be null");
        }
        _setValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setValue(int sessionId, int metaclassId, long hid, long lid, byte[] value);

    /**
     * The slot is passed to native code as its own metaclass id, hid and lid rather than as a Java
     * object, so the native side identifies it by handle; null is rejected first because those
     * three getters could not be called on it.
     */
    public void addSlot(IAttributeLink element) {
        if (element == null) {
            throw new NullPointerException("addSlot: The 'element' parameter cannot be null.");
        }
        _addSlot(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Parameters prefixed element_ describe the referenced element; the first four always describe
     * this instance.
     */
    private native void _addSlot(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);

    /**
     * The count comes straight from the native side without building the array that getSlot
     * creates.
     */
    public int cardSlot() {
        return _cardSlot(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardSlot(int sessionId, int metaclassId, long hid, long lid);

    /**
     * The filter class becomes a metaclass id through ObMetaclassCache; any exception from that
     * lookup, checked or unchecked, is rethrown as IllegalArgumentException with the original as
     * cause, and then no native call is made.
     */
    public int cardSlot(Class<? extends IAttributeLink> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredSlot(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredSlot(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * The native array is wrapped with Arrays.asList before reaching ObList, whereas the filtered
     * overload passes the array to ObList directly.
     */
    public ObList<IAttributeLink> getSlot() {
        return new ObList<IAttributeLink>(Arrays.asList(_getSlot(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IAttributeLink[] _getSlot(int sessionId, int metaclassId, long hid, long lid);

    /**
     * The cast to T[] is unchecked because the native method's static type is IAttributeLink[];
     * after erasure it checks nothing, so the element type is enforced only when a caller reads an
     * element as T.
     */
    @SuppressWarnings("unchecked")
    public <T extends IAttributeLink> ObList<T> getSlot(Class<T> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredSlot(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IAttributeLink[] _getFilteredSlot(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Removal is keyed by the same handle triple that addSlot sends, so the Java object passed
     * need not be the one that was added.
     */
    public void removeSlot(IAttributeLink element) {
        if (element == null) {
            throw new NullPointerException("removeSlot: The parameter 'element' cannot be null");
        }
        _removeSlot(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeSlot(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);

    /**
     * Associates a link end with this instance, with the same null rejection and handle forwarding
     * as addSlot.
     */
    public void addConnection(ILinkEnd element) {
        if (element == null) {
            throw new NullPointerException("addConnection: The 'element' parameter cannot be null.");
        }
        _addConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addConnection(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);

    /**
     * Unfiltered count of link ends, read natively without building a list.
     */
    public int cardConnection() {
        return _cardConnection(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardConnection(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Lookup failure for the filter class is turned into IllegalArgumentException before any
     * native call, as in cardSlot.
     */
    public int cardConnection(Class<? extends ILinkEnd> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredConnection(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Wrapped through Arrays.asList like getSlot; the list's contents are fixed when this call
     * returns.
     */
    public ObList<ILinkEnd> getConnection() {
        return new ObList<ILinkEnd>(Arrays.asList(_getConnection(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ILinkEnd[] _getConnection(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Unchecked cast as in getSlot(Class): the ILinkEnd[] from native code is only nominally a
     * T[].
     */
    @SuppressWarnings("unchecked")
    public <T extends ILinkEnd> ObList<T> getConnection(Class<T> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native ILinkEnd[] _getFilteredConnection(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Keyed by the link end's metaclass id, hid and lid, not by Java identity.
     */
    public void removeConnection(ILinkEnd element) {
        if (element == null) {
            throw new NullPointerException("removeConnection: The parameter 'element' cannot be null");
        }
        _removeConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeConnection(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * Returns whatever INameSpace object the native call produces; no wrapping or lookup happens
     * on the Java side.
     */
    public INameSpace getBase() {
        return _getBase(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native INameSpace _getBase(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Unlike the add and remove methods, null is accepted: it is forwarded as metaclass id 0, hid
     * 0 and lid 0 in place of a handle instead of throwing.
     */
    public void setBase(INameSpace value) {
        if (value == null) {
            _setBase(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setBase(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    private native void _setBase(int sessionId, int metaclassId, long hid, long lid, int value_metaclassId, long value_hid, long value_lid);

    /**
     * Read natively each time, like getBase, so it reflects the current owner.
     */
    public INameSpace getOwner() {
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native INameSpace _getOwner(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Same null handling as setBase: a null owner becomes an all-zero triple rather than a
     * NullPointerException.
     */
    public void setOwner(INameSpace owner) {
        if (owner == null) {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, owner.getMetaclassId(), owner.getHid(), owner.getLid());
        }
    }

    private native void _setOwner(int sessionId, int metaclassId, long hid, long lid, int owner_metaclassId, long owner_hid, long owner_lid);

    /**
     * Adds a bindable instance to the part role, forwarding its handle triple after the null
     * check.
     */
    public void addPart(IBindableInstance element) {
        if (element == null) {
            throw new NullPointerException("addPart: The 'element' parameter cannot be null.");
        }
        _addPart(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addPart(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);

    /**
     * Native count of parts, independent of any list previously returned by getPart.
     */
    public int cardPart() {
        return _cardPart(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardPart(int sessionId, int metaclassId, long hid, long lid);

    /**
     * The filter id comes from ObMetaclassCache; lookup failures surface as
     * IllegalArgumentException.
     */
    public int cardPart(Class<? extends IBindableInstance> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredPart(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredPart(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Arrays.asList wraps the native array before ObList receives it.
     */
    public ObList<IBindableInstance> getPart() {
        return new ObList<IBindableInstance>(Arrays.asList(_getPart(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBindableInstance[] _getPart(int sessionId, int metaclassId, long hid, long lid);

    /**
     * The IBindableInstance[] from native code is cast unchecked to T[], as in the other filtered
     * getters.
     */
    @SuppressWarnings("unchecked")
    public <T extends IBindableInstance> ObList<T> getPart(Class<T> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredPart(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IBindableInstance[] _getFilteredPart(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Null is refused; otherwise the part is identified by handle triple for removal.
     */
    public void removePart(IBindableInstance element) {
        if (element == null) {
            throw new NullPointerException("removePart: The parameter 'element' cannot be null");
        }
        _removePart(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removePart(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);

    /**
     * Links a lifeline to this instance using the shared handle-forwarding pattern; null throws
     * before any native call.
     */
    public void addRepresentedLifeLine(ILifeline element) {
        if (element == null) {
            throw new NullPointerException("addRepresentedLifeLine: The 'element' parameter cannot be null.");
        }
        _addRepresentedLifeLine(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRepresentedLifeLine(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * Lifeline count comes from the native side without materialising the list.
     */
    public int cardRepresentedLifeLine() {
        return _cardRepresentedLifeLine(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRepresentedLifeLine(int sessionId, int metaclassId, long hid, long lid);

    /**
     * An unknown or failing filter class turns into IllegalArgumentException, so callers see one
     * unchecked exception type.
     */
    public int cardRepresentedLifeLine(Class<? extends ILifeline> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentedLifeLine(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredRepresentedLifeLine(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Lifelines are returned through Arrays.asList and ObList, like the other unfiltered getters.
     */
    public ObList<ILifeline> getRepresentedLifeLine() {
        return new ObList<ILifeline>(Arrays.asList(_getRepresentedLifeLine(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ILifeline[] _getRepresentedLifeLine(int sessionId, int metaclassId, long hid, long lid);

    /**
     * The ILifeline[] array is cast unchecked to T[].
     */
    @SuppressWarnings("unchecked")
    public <T extends ILifeline> ObList<T> getRepresentedLifeLine(Class<T> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRepresentedLifeLine(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native ILifeline[] _getFilteredRepresentedLifeLine(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Lifeline removal goes by metaclass id, hid and lid.
     */
    public void removeRepresentedLifeLine(ILifeline element) {
        if (element == null) {
            throw new NullPointerException("removeRepresentedLifeLine: The parameter 'element' cannot be null");
        }
        _removeRepresentedLifeLine(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRepresentedLifeLine(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * Adds an object node to the representing role; null is refused before the element's getters
     * are called.
     */
    public void addRepresentingObjectNode(IObjectNode element) {
        if (element == null) {
            throw new NullPointerException("addRepresentingObjectNode: The 'element' parameter cannot be null.");
        }
        _addRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * Native count of representing object nodes.
     */
    public int cardRepresentingObjectNode() {
        return _cardRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Filter lookup and exception wrapping follow the same steps as cardSlot(Class).
     */
    public int cardRepresentingObjectNode(Class<? extends IObjectNode> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Native array wrapped via Arrays.asList before ObList.
     */
    public ObList<IObjectNode> getRepresentingObjectNode() {
        return new ObList<IObjectNode>(Arrays.asList(_getRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IObjectNode[] _getRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Unchecked cast of the IObjectNode[] result to T[].
     */
    @SuppressWarnings("unchecked")
    public <T extends IObjectNode> ObList<T> getRepresentingObjectNode(Class<T> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IObjectNode[] _getFilteredRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Removal keyed by the object node's handle triple.
     */
    public void removeRepresentingObjectNode(IObjectNode element) {
        if (element == null) {
            throw new NullPointerException("removeRepresentingObjectNode: The parameter 'element' cannot be null");
        }
        _removeRepresentingObjectNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRepresentingObjectNode(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * Adds a communication node, with the usual null check and triple forwarding.
     */
    public void addRepresentedCommunicationNode(ICommunicationNode element) {
        if (element == null) {
            throw new NullPointerException("addRepresentedCommunicationNode: The 'element' parameter cannot be null.");
        }
        _addRepresentedCommunicationNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRepresentedCommunicationNode(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * Native count of represented communication nodes.
     */
    public int cardRepresentedCommunicationNode() {
        return _cardRepresentedCommunicationNode(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRepresentedCommunicationNode(int sessionId, int metaclassId, long hid, long lid);

    /**
     * The filter class resolves through ObMetaclassCache; failure becomes
     * IllegalArgumentException.
     */
    public int cardRepresentedCommunicationNode(Class<? extends ICommunicationNode> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentedCommunicationNode(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredRepresentedCommunicationNode(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Returned through Arrays.asList and ObList.
     */
    public ObList<ICommunicationNode> getRepresentedCommunicationNode() {
        return new ObList<ICommunicationNode>(Arrays.asList(_getRepresentedCommunicationNode(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ICommunicationNode[] _getRepresentedCommunicationNode(int sessionId, int metaclassId, long hid, long lid);

    /**
     * ICommunicationNode[] cast unchecked to T[].
     */
    @SuppressWarnings("unchecked")
    public <T extends ICommunicationNode> ObList<T> getRepresentedCommunicationNode(Class<T> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRepresentedCommunicationNode(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native ICommunicationNode[] _getFilteredRepresentedCommunicationNode(int sessionId, int metaclassId, long hid, long lid,
            int filterMetaclassId);

    /**
     * Removal keyed by the communication node's handle triple.
     */
    public void removeRepresentedCommunicationNode(ICommunicationNode element) {
        if (element == null) {
            throw new NullPointerException("removeRepresentedCommunicationNode: The parameter 'element' cannot be null");
        }
        _removeRepresentedCommunicationNode(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRepresentedCommunicationNode(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid,
            long element_lid);

    /**
     * Adds a BPMN item-aware element; the same null check and handle forwarding apply across the
     * UML and BPMN element types.
     */
    public void addRepresentingItem(IBpmnItemAwareElement element) {
        if (element == null) {
            throw new NullPointerException("addRepresentingItem: The 'element' parameter cannot be null.");
        }
        _addRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid, long element_lid);

    /**
     * Native count of representing items.
     */
    public int cardRepresentingItem() {
        return _cardRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRepresentingItem(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Filter lookup failures become IllegalArgumentException before any native call.
     */
    public int cardRepresentingItem(Class<? extends IBpmnItemAwareElement> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Wrapped through Arrays.asList before ObList, as for the other roles.
     */
    public ObList<IBpmnItemAwareElement> getRepresentingItem() {
        return new ObList<IBpmnItemAwareElement>(Arrays.asList(_getRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IBpmnItemAwareElement[] _getRepresentingItem(int sessionId, int metaclassId, long hid, long lid);

    /**
     * IBpmnItemAwareElement[] cast unchecked to T[].
     */
    @SuppressWarnings("unchecked")
    public <T extends IBpmnItemAwareElement> ObList<T> getRepresentingItem(Class<T> filterClass) {
        final int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<T>((T[]) _getFilteredRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IBpmnItemAwareElement[] _getFilteredRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

    /**
     * Removal keyed by the item's metaclass id, hid and lid; null is refused first.
     */
    public void removeRepresentingItem(IBpmnItemAwareElement element) {
        if (element == null) {
            throw new NullPointerException("removeRepresentingItem: The parameter 'element' cannot be null");
        }
        _removeRepresentingItem(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRepresentingItem(int sessionId, int metaclassId, long hid, long lid, int element_metaclassId, long element_hid,
            long element_lid);

}
