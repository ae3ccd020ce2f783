package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The annotation and getMetaclassName carry the same metaclass name, so a rename has to change
 * both.
 */
@UMLMetaclassName("RequiredInterface")
public class ObRequiredInterface extends ObModelElement implements IRequiredInterface {

    /**
     * Returned by getMetaclassId and passed as the second argument of every native call below. A
     * static field is not overridden, so each subclass declares its own.
     */
    static final int _MetaclassId = 81;

    @Override
    public int getMetaclassId()
    {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName()
    {
        return "RequiredInterface";
    }

    /** Internal constructor */
    ObRequiredInterface(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Accepts a metamodel visitor, using the standard double-dispatch mechanism.
     * Invokes the {@code visitRequiredInterface(this)} upcall.
     * @param visitor a metamodel visitor (not null)
     * @return the value computed by the metamodel visitor.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitRequiredInterface(this);
    }

    /**
     * Adds a 'required Element' association with an {@code IInterface}
     * @param element The associated {@code IInterface} (not null)
     * @precondition The added element cannot be null
     * @postcondition the element added to the Required Element collection of this RequiredInterface
     */
    @Override
    public void addRequiredElement(final IInterface element) {
        // Checked before any native call so a null never crosses into the native layer. Without
        // it, element.getMetaclassId() would fail with a NullPointerException that has no message.
        if (element == null) {
            throw new NullPointerException("addRequiredElement: The 'element' parameter cannot be null.");
        }
        // The target is passed the same way this element passes itself: metaclass id first, then
        // its hid/lid pair.
        _addRequiredElement(_sessionId, getMetaclassId(), _hid, _lid,
                element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRequiredElement(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Counts the number of associated elements of the ''Required Element'' collection.
     * @return the number of elements in the ''Required Element'' collection.
     */
    @Override
    public int cardRequiredElement() {
        // getMetaclassId() is used instead of _MetaclassId so that a subclass overriding it sends
        // its own id.
        return _cardRequiredElement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRequiredElement(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Counts the number of elements of the ''Required Element'' collection having the given metamodel type.
     * @param clazz the given metamodel class.
     * @return the number of elements of the ''Required Element'' collection having the given metamodel type.
     */
    @Override
    public int cardRequiredElement(final Class<? extends IInterface> clazz) {
        final int mClass;
        try {
            // Any failure to map the class to a metaclass id, whatever its exception type, reaches
            // the caller as IllegalArgumentException with the original as cause.
            mClass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRequiredElement(_sessionId, getMetaclassId(), _hid, _lid, mClass);
    }

    private native int _cardFilteredRequiredElement(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId);

    /**
     * Gets the complete ''Required Element'' collection.
     * @return the complete ''Required Element'' collection, as an {@code ObList}.
     */
    @Override
    public ObList<IInterface> getRequiredElement() {
        // Arrays.asList wraps the returned array in a fixed-size list without copying it.
        IInterface[] elements = _getRequiredElement(_sessionId, getMetaclassId(), _hid, _lid);
        return new ObList<IInterface>(Arrays.asList(elements));
    }

    private native IInterface[] _getRequiredElement(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Gets the ''Required Element'' collection, filtering by metamodel type.
     * The collection elements having exactly the given metamodel type are returned.
     * @param clazz the metamodel type to filter
     * @return the filtered ''Required Element'' collection, as an {@code ObList}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IInterface> ObList<T> getRequiredElement(final Class<T> clazz) {
        int myClazz;
        try {
            myClazz = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // This array goes to ObList directly, not through Arrays.asList. The cast to ObList<T> is
        // unchecked at run time, so the elements are T only because the native side filters by
        // myClazz.
        IElement[] result = _getFilteredRequiredElement( _sessionId, getMetaclassId(), _hid, _lid, myClazz );
        return (ObList<T>) (ObList<?>) new ObList<IElement>(result);
    }

    private native IInterface[] _getFilteredRequiredElement(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId);

    /**
     * Removes an associated IInterface from the {@code Required Element} collection.
     * @param element the IInterface. (not null)
     */
    @Override
    public void removeRequiredElement(final IInterface element) {
        // Same null rule as addRequiredElement: null throws and nothing is removed.
        if (element != null) {
            _removeRequiredElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        } else {
            throw new NullPointerException("removeRequiredElement: The parameter 'element' cannot be null");
        }
    }

    private native void _removeRequiredElement(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Adds a 'provider' associated {@code ILinkEnd}
     * @param end the associated {@code ILinkEnd}
     */
    @Override
    public void addProvider(final ILinkEnd end) {
        // A null end throws before any native call is made.
        if (end == null) {
            throw new NullPointerException("addProvider: The 'element' parameter cannot be null.");
        }
        _addProvider(_sessionId, getMetaclassId(), _hid, _lid, end.getMetaclassId(), end.getHid(), end.getLid());
    }

    private native void _addProvider(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Counts the number of associated elements of the ''Provider'' collection.
     * @return the number of elements in the ''Provider'' collection.
     */
    @Override
    public int cardProvider() {
        return _cardProvider(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardProvider(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Counts the number of elements of the ''Provider'' collection having the given metamodel type.
     * @param clazz the given metamodel class.
     * @return the number of elements of the ''Provider'' collection having the given metamodel type.
     */
    @Override
    public int cardProvider(final Class<? extends ILinkEnd> clazz) {
        final int mClass;
        try {
            mClass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredProvider(_sessionId, getMetaclassId(), _hid, _lid, mClass);
    }

    private native int _cardFilteredProvider(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId);

    /**
     * Gets the complete ''Provider'' collection.
     * @return the complete ''Provider'' collection, as an {@code ObList}.
     */
    @Override
    public ObList<ILinkEnd> getProvider() {
        ILinkEnd[] endArray = _getProvider(_sessionId, getMetaclassId(), _hid, _lid);
        return new ObList<ILinkEnd>(Arrays.asList(endArray));
    }

    private native ILinkEnd[] _getProvider(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Gets the ''Provider'' collection, filtering by metamodel type.
     * The collection elements having exactly the given metamodel type are returned.
     * @param clazz the metamodel type to filter
     * @return the filtered ''Provider'' collection, as an {@code ObList}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ILinkEnd> ObList<T> getProvider(final Class<T> clazz) {
        int myClazz;
        try {
            myClazz = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        IElement[] result = _getFilteredProvider( _sessionId, getMetaclassId(), _hid, _lid, myClazz );
        return (ObList<T>) (ObList<?>) new ObList<IElement>(result);
    }

    private native ILinkEnd[] _getFilteredProvider(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId);

    /**
     * Removes an associated {@code ILinkEnd} from the {@code Provider} collection.
     * @param end the {@code ILinkEnd} to remove. (not null)
     */
    @Override
    public void removeProvider(final ILinkEnd end) {
        if (end != null) {
            _removeProvider(_sessionId, getMetaclassId(), _hid, _lid, end.getMetaclassId(), end.getHid(), end.getLid());
        } else {
            throw new NullPointerException("removeProvider: The parameter 'element' cannot be null");
        }
    }

    private native void _removeProvider(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Gets the 'requiring' associated {@code IPort}.
     * Must not be {@code null}, because the {@link IRequiredInterface} class multiplicity is &quot;[1..1]&quot;.
     * @return the associated {@code IPort}.
     */
    @Override
    public IPort getRequiring() {
        // The result comes straight from the native side, with no null check in Java.
        return _getRequiring(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPort _getRequiring(int anSID, int elementMetaclassId, long elementHID, long elementLID);

    /**
     * Affects the 'requiring' associated {@code IPort}.
     * Must not be {@code null}, because the {@link IRequiredInterface} class multiplicity is &quot;[1..1]&quot;.
     * @param port the associated {@code IPort} to set (not null)
     * @precondition The assigned port cannot be null
     */
    @Override
    public void setRequiring(final IPort port) {
        // Null is rejected here, unlike the optional setters that send zeros, because this
        // association is [1..1].
        if (port != null) {
            _setRequiring(_sessionId, getMetaclassId(), _hid, _lid, port.getMetaclassId(), port.getHid(), port.getLid());
        } else {
            throw new NullPointerException("setRequiring: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
    }

    private native void _setRequiring(int anSID, int elementMetaclassId, long elementHID, long elementLID, int nmcId, long hid, long lid);

    /**
     * Kept fixed so serialized instances stay compatible. Change it only when the serialized form
     * changes incompatibly.
     */
    private static final long serialVersionUID = 9195411882015006534L;

}
