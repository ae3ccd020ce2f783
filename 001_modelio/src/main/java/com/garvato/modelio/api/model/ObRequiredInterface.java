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
 * This class is a proxy to the RequiredInterface metamodel element of an existing project within Modelio.
 * <p>Required interfaces are managed with {@link #addRequiredElement}, {@link #cardRequiredElement}, {@link #getRequiredElement} and {@link #removeRequiredElement}. Providers are managed with {@link #addProvider}, {@link #cardProvider}, {@link #getProvider} and {@link #removeProvider}. The requiring port is accessed with {@link #getRequiring} and {@link #setRequiring}.
 * All accesses are delegated to native methods.
 */
@UMLMetaclassName("RequiredInterface")
public class ObRequiredInterface extends ObModelElement implements IRequiredInterface {
    /**
     * Must stay equal to the literal returned by getMetaclassId; the native calls below receive
     * the value from getMetaclassId, not this field.
     */
    static final int _MetaclassId = 37;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMetaclassId() {
        // Sent as the owner's metaclass argument of every native call in this class; because the
        // method is overridable, a subclass instance would send its own id instead.
        return 37;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMetaclassName() {
        // Must match the name in the UMLMetaclassName annotation on this class.
        return "RequiredInterface";
    }

    /**
     * Serialization Id.
     */
    private static final long serialVersionUID = 9195411882015006534L;

    /**
     * Constructor of the ObRequiredInterface class.
     * 
     * @param sessionId
     * a session identifier
     * @param hid
     * a valid model element Id
     * @param lid
     * a valid model element Id.
     */
    ObRequiredInterface(int sessionId, long hid, long lid) {
        // Package-private, so proxies are only created inside this package; the session id and the
        // hid/lid pair together address the element in every native call.
        super(sessionId, hid, lid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch: the visitor receives this proxy through its RequiredInterface-specific
        // method.
        return v.visitRequiredInterface(this);
    }

    /**
     * added the specified Element to the required element association
     * 
     * @param element
     * a non-null IInterface.
     */
    public void addRequiredElement(IInterface element) {
        // Checked before the native call, because the target is sent as its own metaclass id and
        // hid/lid pair, which cannot be read from null.
        if (element == null) {
            throw new NullPointerException("addRequiredElement: The 'element' parameter cannot be null.");
        }
        // The owner is identified by session, metaclass id and hid/lid; the added interface by its
        // own metaclass id and hid/lid.
        _addRequiredElement(_sessionId, this.getMetaclassId(), this._hid, this._lid,
                element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addRequiredElement(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);

    /**
     * The RequiredInterface class stores a collection of: an IInterface
     * 
     * @return The cardinality of the required element of the requiredinterface
     */
    public int cardRequiredElement() {
        return _cardRequiredElement(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardRequiredElement(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * The RequiredInterface class stores a collection of: an IInterface
     * 
     * @param cls
     * The class of the element to be considered while computing the cardinality
     * @return The cardinality of the required element of the requiredinterface
     */
    public int cardRequiredElement(Class<? extends IInterface> cls) {
        int mc = 0;
        try {
            // Turns the filter class into a metaclass id; any exception from the lookup is
            // rethrown as IllegalArgumentException with the original as cause.
            mc = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // mc is read only after a successful lookup, so its initial 0 never reaches the native
        // call.
        return _cardFilteredRequiredElement(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredRequiredElement(final int sessionId, final int metaclassId, final long hid, final long lid, final int cls);

    /**
     * The RequiredInterface class stores a collection of: an IInterface
     * 
     * @return an ObList\<IInterface\>
     */
    public ObList<IInterface> getRequiredElement() {
        // An empty native array gives an empty list; a null one would make Arrays.asList throw
        // NullPointerException.
        return new ObList<IInterface>(Arrays.asList(_getRequiredElement(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native IInterface[] _getRequiredElement(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * The RequiredInterface class stores a collection of: an IInterface
     * 
     * @param cls
     * The class of the element to be collected
     * @return an ObList\<? extends IInterface\>
     */
    public <T extends IInterface> ObList<T> getRequiredElement(Class<T> cls) {
        int mc = 0;
        try {
            mc = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unlike the unfiltered getter, the filtered array goes to ObList as an IElement array
        // rather than through Arrays.asList.
        return new ObList<T>((IElement[]) _getFilteredRequiredElement(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native IInterface[] _getFilteredRequiredElement(final int sessionId, final int metaclassId, final long hid, final long lid, final int cls);

    /**
     * The RequiredInterface class stores a collection of: an IInterface
     * 
     * @param element
     * an IInterface to be removed - must not be \'null\'.
     */
    public void removeRequiredElement(IInterface element) {
        // Same rule as for adding: null has no metaclass id or hid/lid to send, so it is refused
        // before the native call.
        if (element == null) {
            throw new NullPointerException("removeRequiredElement: The parameter 'element' cannot be null");
        }
        _removeRequiredElement(_sessionId, this.getMetaclassId(), this._hid, this._lid,
                element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeRequiredElement(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_element, final long hid_element, final long lid_element);

    /**
     * added the specified Element to the provider association
     * 
     * @param end
     * a non-null ILinkEnd.
     */
    public void addProvider(ILinkEnd end) {
        // A provider end is identified by its metaclass id and hid/lid, so null is refused before
        // anything is sent.
        if (end == null) {
            throw new NullPointerException("addProvider: The 'element' parameter cannot be null.");
        }
        _addProvider(_sessionId, this.getMetaclassId(), this._hid, this._lid,
                end.getMetaclassId(), end.getHid(),
                end.getLid());
    }

    private native void _addProvider(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_end, final long hid_end, final long lid_end);

    /**
     * A set of provided interface ends
     * 
     * @return The cardinality of the provider of the requiredinterface
     */
    public int cardProvider() {
        return _cardProvider(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native int _cardProvider(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * A set of provided interface ends
     * 
     * @param cls
     * The class of the element to be considered while computing the cardinality
     * @return The cardinality of the provider of the requiredinterface
     */
    public int cardProvider(Class<? extends ILinkEnd> cls) {
        int mc = 0;
        try {
            // Any lookup failure becomes IllegalArgumentException, as in the required element
            // filter.
            mc = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredProvider(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc);
    }

    private native int _cardFilteredProvider(final int sessionId, final int metaclassId, final long hid, final long lid, final int cls);

    /**
     * A set of provided interface ends
     * 
     * @return an ObList\<ILinkEnd\>
     */
    public ObList<ILinkEnd> getProvider() {
        // A null native result would make Arrays.asList throw NullPointerException; an empty array
        // gives an empty list.
        return new ObList<ILinkEnd>(Arrays.asList(_getProvider(_sessionId, this.getMetaclassId(), this._hid, this._lid)));
    }

    private native ILinkEnd[] _getProvider(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * A set of provided interface ends
     * 
     * @param cls
     * The class of the element to be collected
     * @return an ObList\<? extends ILinkEnd\>
     */
    public <T extends ILinkEnd> ObList<T> getProvider(Class<T> cls) {
        int mc = 0;
        try {
            mc = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered result is handed to ObList as an IElement array, not wrapped by
        // Arrays.asList.
        return new ObList<T>((IElement[]) _getFilteredProvider(_sessionId, this.getMetaclassId(), this._hid, this._lid, mc));
    }

    private native ILinkEnd[] _getFilteredProvider(final int sessionId, final int metaclassId, final long hid, final long lid, final int cls);

    /**
     * A set of provided interface ends
     * 
     * @param end
     * an ILinkEnd to be removed - must not be \'null\'.
     */
    public void removeProvider(ILinkEnd end) {
        if (end == null) {
            throw new NullPointerException("removeProvider: The parameter 'element' cannot be null");
        }
        _removeProvider(_sessionId, this.getMetaclassId(), this._hid, this._lid,
                end.getMetaclassId(), end.getHid(),
                end.getLid());
    }

    private native void _removeProvider(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_end, final long hid_end, final long lid_end);

    /**
     * A port being the requiring part of interfaces ends
     * 
     * @return a IPort
     */
    public IPort getRequiring() {
        // The native result is returned as is, with no null check here.
        return _getRequiring(_sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

    private native IPort _getRequiring(final int sessionId, final int metaclassId, final long hid, final long lid);

    /**
     * A port being the requiring part of interfaces ends
     * 
     * @param port
     * a non-null IPort
     * @throws NullPointerException
     * if port is null
     */
    public void setRequiring(IPort port) {
        // Unlike the nullable setters elsewhere in this package, null is refused; the message
        // cites a [1..1] multiplicity, so the requiring port cannot be cleared through this
        // method.
        if (port == null) {
            throw new NullPointerException("setRequiring: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setRequiring(_sessionId, this.getMetaclassId(), this._hid, this._lid,
                port.getMetaclassId(), port.getHid(), port.getLid());
    }

    private native void _setRequiring(final int sessionId, final int metaclassId, final long hid, final long lid, final int mc_port, final long hid_port, final long lid_port);
}
