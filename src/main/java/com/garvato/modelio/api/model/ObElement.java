package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.statik.INamespaceUse;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.core.internal.core.NativeModelingSession;

import java.io.Serializable;
import java.util.Arrays;

import org.eclipse.core.runtime.Platform;

/**
 * A class describing an element in the model.
 * @see com.garvato.modelio.api.model.uml.infrastructure.IElement UML API documentation: Element
 * @objid 5e1a7cdc-cb8b-496d-8477-ff3a6b4a8639
 */
@UMLMetaclassName("Element")
public abstract class ObElement
        implements
            IElement,
            Serializable,
            Comparable<IElement> {
    // _MetaClassId stands for "Element"
    static final int _MetaclassId = 23;
    protected long _hid;
    protected long _lid;
    protected int _sessionId;
    private static final long serialVersionUID = 2106368942321209407L;

    /**
     * Orders by hid, then lid, then session id, the same three fields equals compares, so this
     * returns 0 exactly when equals is true. The argument must be an ObElement, otherwise the
     * casts throw ClassCastException.
     */
    @Override
    public int compareTo(IElement o) {
        long h = this.getHid();
        long l = this.getLid();
        long ho = ((ObElement) o).getHid();
        long lo = ((ObElement) o).getLid();
        int so = ((ObElement) o).getSessionId();

        if (h < ho)
            return -1;
        else if (h > ho)
            return 1;
        else {
            if (l < lo)
                return -1;
            else if (l > lo)
                return 1;
            else {
                // Session id is compared last so that equal hid and lid values seen through two
                // modeling sessions still get a stable order instead of tying.
                if (this._sessionId < so)
                    return -1;
                else if (this._sessionId > so)
                    return 1;
                else
                    return 0;
            }
        }
    }

    /**
     * Deletes the element from the model repository.
     * 
     * @objid 36255d4c-5deb-4f3c-8046-c0bde88c6ae2
     */
    public void delete() {
        // Deletion is delegated to the generic factory of the session this element is bound to,
        // looked up by its id.
        NativeModelingSession.GetSessionFromId(_sessionId).getGenericFactory().deleteElement(this);
    }

    /**
     * Indicates whether some other object is "equal to" this one. this method is not biunique due to points of control (however they are
     * biunique within a same modeling session, they are not with other modeling sessions).
     * 
     * @param obj the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj argument; <code>false</code> otherwise.
     * @objid 82fed4a4-d93a-48b4-923d-1a303de776db
     */
    @Override
    public boolean equals(Object obj) {
        // Any other IElement implementation is never equal. Two handles with the same hid and lid
        // but different sessions are distinct.
        if (obj instanceof ObElement)
            return _hid == ((ObElement) obj)._hid && _lid == ((ObElement) obj)._lid && _sessionId == ((ObElement) obj)._sessionId;
        else
            return false;
    }

    /**
     * Gets this element's direct owner or itself if it is not an element owned by another element by composition.
     * 
     * @return The direct owner or null if unknown.
     * @objid bfdf79cd-d39b-4438-9ba0-779ae2d12d97
     */
    public IElement getCompositionOwner() {
        return _getCompositionOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Get the handle to the element status.
     * @return the IElementStatus instance
     * @objid fab2e1df-72c6-47ba-8cb6-72c6c8c65480
     */
    public IElementStatus getElementStatus() {
        // A new status object is built on each call. It keeps only this handle and queries the
        // repository every time, so it is not a snapshot.
        return new ObElementStatus(this);
    }

    /**
     * Get the high identifier of the element.
     * 
     * <p>
     * The <code>hid</code> stands for repository handle high, and is an element of Modelio element identification system.
     * </p>
     * 
     * @return The hid of the element.
     * @see #getLid()
     * @objid edaf68bc-52d2-4954-8683-1ffe296c3d14
     */
    public long getHid() {
        return _hid;
    }

    /**
     * Get the UUID of the element.
     * 
     * <P>
     * The uuid is the main element of the meta-op system. It stands for Universal Unique
     * IDentifier.
     * </P>
     * 
     * @return The uuid of the element.
     * @objid 05b7fa90-612d-423a-8fc8-b9b5ef14f050
     */
    public String getIdentifier() {
        // Only hid and lid are passed, so the identifier does not depend on the session the
        // element is bound to.
        return _getUuid(_hid, _lid);
    }

    /**
     * Get the low identifier of the element.
     * 
     * <p>
     * The <code>lid</code> stands for repository handle low, and is an element of Modelio element identification system.
     * </p>
     * 
     * @return The lid of the element.
     * @see #getHid()
     * @objid c358bbd3-c6da-4a0f-beaa-91459bbe91f1
     */
    public long getLid() {
        return _lid;
    }

    /**
     * Get the ID of the element's metaclass (UML data type).
     * 
     * @return The ID of the element UML data type.
     * @objid 87aa7f5f-5e6d-4bc0-98d6-e71536f86ccb
     */
    public int getMetaclassId() {
        // Subclasses override this, and every native call passes getMetaclassId() rather than the
        // static field, so the repository always receives the most specific metaclass id.
        return _MetaclassId;
    }

    /**
     * Get the name of the element' metaclass (UML data type).
     * 
     * @return The name of the element UML data type.
     * @objid 821fbe9f-6109-469c-9e63-9e5aa94daf2c
     */
    public String getMetaclassName() {
        return "Element";
    }

    /**
     * Get the name of the element
     * 
     * @return The name of the element.
     * @objid ec177698-6977-4f89-9d0e-05184ef98529
     */
    public String getName() {
        // Gives the same text as toString: the identifier in braces followed by the metaclass
        // name.
        return this.toString();
    }

    /**
     * Get the session ID of the modeling session the element is bound to.
     * @return The ID of the modeling session the element is bound to.
     * @objid ef736ed3-db89-4ffe-92dc-726ef9ab0a89
     */
    public int getSessionId() {
        return _sessionId;
    }

    /**
     * Returns a hash code value for this object.
     * 
     * @return a hash code value for this object.
     * @objid d2f678b5-f8f5-4ef8-a9e9-db0eb9332248
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals. The upper and lower 32 bits of hid and lid are folded
        // together with the session id, and the low 32 bits are kept. For example, session 1, hid
        // 0x0000000300000005 and lid 0 give 1 ^ 5 ^ 3 = 7.
        return (int) (_sessionId ^ _hid ^ (int) (_hid >> 32) ^ _lid ^ (int) (_lid >> 32));
    }

    /**
     * Test whether the element is valid (exists in the repository).
     * @return True if the element is valid, false otherwise.
     * @objid b7931bd3-7d1b-4802-8d6c-25965f02437f
     */
    public boolean isValid() {
        // Tells whether the repository still holds the element. The handle object itself stays
        // usable either way.
        return _isValid(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Get a textual representation of the element.
     * 
     * @return A textual representation of the element
     * @objid 1c7b3a72-26f6-4d04-8170-6f797ea2e979
     */
    @Override
    public String toString() {
        // A failure while reading the identifier is printed and turned into "[exception]
        // metaclass" text, so toString and getName do not throw from getIdentifier.
        try {
            return "{" + getIdentifier() + "} " + getMetaclassName();
        } catch (Throwable e) {
            e.printStackTrace();
            return "[" + e.toString() + "] " + getMetaclassName();

        }

    }

    /**
     * Get the element of the specified type adapted from this element.
     * @param adapter The type to be adapted to
     * @return The adapted object.
     * @objid a2ab8b49-e423-4ba0-83ce-bc32d54fa05c
     */
    public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
        // An element already of the requested type is returned directly, without consulting the
        // Eclipse adapter manager.
        if (adapter.isInstance(this)) {
            return this;
        }
        // Returns null when no adapter is registered for the type.
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }

    /**
     * Create the element from a session Id, a hid and a lid.
     * @objid cb34eddd-6a52-483b-9d6b-bd47686e417a
     */
    ObElement(int sessionId, long hid, long lid) {
        super();
        // The repository is not checked here, so a handle can name an element that does not exist;
        // isValid answers that.
        _sessionId = sessionId;
        _hid = hid;
        _lid = lid;
    }

    /**
     * Native accessors take the session id, metaclass id, hid and lid that together identify the
     * element.
     */
    private native IElement _getCompositionOwner(int sessionId, int elementMetaclass, long elementHid, long elementLid);

    private native String _getUuid(long elementHid, long elementLid);

    private native boolean _isValid(int sessionId, int elementMetaclass, long elementHid, long elementLid);

    /********************************* ACCEPT **************************************************/

    @Override
    public Object accept(IMetamodelVisitor v) {

        // Each subclass overrides accept, so a visitor always reaches the visit method of the most
        // specific metaclass.
        return v.visitElement(this);
    }

    /**
     * Element last modification date Get the date of its register record since Jan 1, 1970.
     * @return element's last modification date in number of days since Jan 1, 1970.
     * @objid 818d3231-8726-4f0c-b888-0d6f22c7e1e1
     */
    public int getmodifDate() {
        // call private function for getting the value
        return _getmodifDate(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Element last modification date Get the date of its register record since Jan 1, 1970.
     * @return element's last modification date in number of days since Jan 1, 1970.
     * @objid c3fe408b-f960-4414-8b11-c9aaae765c55
     */
    private native int _getmodifDate(int thisSessionId, int thisType, long thisHid, long thisLid);

    /**
     * Element last modification date Set the date of its last metadata modification record in number of days since Jan 1, 1970
     * It represents an objective date and may be used in order to restore a Time context.
     * @param value date in number of days since Jan 1, 1970.
     * @objid ccb59e80-1998-451a-88b4-095e81d62bb6
     */
    public void setmodifDate(int value) {
        // call private function for setting the value
        _setmodifDate(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    /**
     * Element last modification date Set the date of its last metadata modification record in number of days since Jan 1, 1970
     * It represents an objective date and may be used in order to restore a Time context.
     * @param value date in number of days since Jan 1, 1970.
     * @objid 3db969f1-904b-41d2-b93a-8590d469d97d
     */
    private native void _setmodifDate(int thisSessionId, int thisType, long thisHid, long thisLid, int value);

    /**
     * Define a cause so that the element will [potentialy] be created (through better filtering).
     * @param element The cause.
     * @objid fafed175-9821-47e8-b4f5-a5b2bf5f72e5
     */
    public void addcausing(INamespaceUse element) {
        // Rejected up front, because the cause's metaclass id, hid and lid must be read.
        if (element == null) {
            throw new NullPointerException("addcausing: The 'element' parameter cannot be null.");
        }

        // The cause is sent as metaclass id, hid and lid only. Its session id is not passed.
        _addcausing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Define a cause so that the element will [potentialy] be created (through better filtering).
     * @param element The cause.
     * @objid fafed175-9821-47e8-b4f5-a5b2bf5f72e5
     */
    private native void _addcausing(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Get the cardinal of elements in the causing relation.
     * @return The effective cardinal.
     * @objid 54b736f2-2db3-48d4-b957-6424eda127a1
     */
    public int cardcausing() {
        return _cardcausing(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Get the cardinal of elements in the causing relation.
     * @return The effective cardinal.
     * @objid fbc9b212-c4be-4ab1-9b2c-fa670b6a8eb4
     */
    private native int _cardcausing(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Get the cardinal of elements in the causing relation, by type.
     * <p>
     * The type of the <i>element</i> parameter shall be the effective type of the relation.
     * 
     * @see #getcausing(Class)
     * @param type The effective type of the relation.
     * @return The effective cardinal.
     * @objid a72ad0c3-91c1-4f42-9d4c-049ad52ddc22
     */
    public int cardcausing(Class<? extends INamespaceUse> type) {

        int typeId;
        try {
            // Any failure to resolve the class to a metaclass id is rethrown as
            // IllegalArgumentException, with the original exception as cause.
            typeId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
        return _cardFilteredcausing(_sessionId, getMetaclassId(), _hid, _lid, typeId);
    }

    /**
     * Get the cardinal of elements in the causing relation, by type.
     * <p>
     * The type of the <i>element</i> parameter shall be the effective type of the relation.
     * 
     * @see #getcausing(Class)
     * @param type The effective type of the relation.
     * @return The effective cardinal.
     * @objid a72ad0c3-91c1-4f42-9d4c-049ad52ddc22
     */
    private native int _cardFilteredcausing(int sessionId, int metaclassId, long hid, long lid, int typeId);

    /**
     * Get causing elements.
     * @return The list of causing elements.
     * @objid 1307d963-e9b8-460b-87e2-bd168c323868
     */
    public ObList<INamespaceUse> getcausing() {
        // The native array is wrapped as a list before the ObList is built. The filtered getter
        // instead passes the array directly.
        return new ObList<INamespaceUse>(Arrays.asList(_getcausing(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Get causing elements.
     * @return The array of causing elements.
     * @objid 1307d963-e9b8-460b-87e2-bd168c323868
     */
    private native INamespaceUse[] _getcausing(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Get causing elements by type.
     * @param type The type of elements to get
     * @return The list of filtered elements.
     * @objid 530dc74b-5c2b-46b9-b242-62e9b1a97288
     */
    public <T extends INamespaceUse> ObList<T> getcausing(Class<T> type) {

        int typeId;
        try {
            typeId = ObMetaclassCache.getMetaclassId(type);
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
        // Unchecked cast. T[] erases to INamespaceUse[], so an element of another type only fails,
        // with ClassCastException, where the caller uses it as T.
        return new ObList<T>((T[]) _getFilteredcausing(_sessionId, getMetaclassId(), _hid, _lid, typeId));
    }

    /**
     * Get causing elements by type.
     * @param type The type of elements to get
     * @return The array of filtered elements.
     * @objid 530dc74b-5c2b-46b9-b242-62e9b1a97288
     */
    private native INamespaceUse[] _getFilteredcausing(int sessionId, int metaclassId, long hid, long lid, int typeId);

    /**
     * Remove the definition of a cause (in the causing relation).
     * @param element The cause to remove.
     * @objid 59ca0d03-9335-48ad-adf6-665e96d75a7b
     */
    public void removecausing(INamespaceUse element) {
        // Same precondition as addcausing: the cause's identifiers are needed.
        if (element == null) {
            throw new NullPointerException("removecausing: The parameter 'element' cannot be null");
        }

        _removecausing(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Remove the definition of a cause (in the causing relation).
     * @param element The cause to remove.
     * @objid 59ca0d03-9335-48ad-adf6-665e96d75a7b
     */
    private native void _removecausing(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId,
            long elementHid, long elementLid);
}
