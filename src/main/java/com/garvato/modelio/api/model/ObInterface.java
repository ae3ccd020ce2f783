/*
 * Wraps one Interface model element and exposes three many-valued associations, implementedLink,
 * requiring and providing, through one repeated pattern of add, count, filtered count, list,
 * filtered list and remove. Each operation forwards the inherited session id, hid and lid,
 * together with this class's metaclass id, to its own native method, and element arguments travel
 * as their metaclass id, hid and lid. Add and remove reject a null element with
 * NullPointerException before any native call. The filtered forms resolve the requested Java
 * interface to a metaclass id through ObMetaclassCache and turn any lookup failure into
 * IllegalArgumentException.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("Interface")
public class ObInterface extends ObGeneralClass implements IInterface {
    /**
     * Sent as the mid argument to every native call here through this.getMetaclassId(), so a
     * subclass that overrides getMetaclassId would change what these calls receive.
     */
    @SuppressWarnings("unused")
    final static int _MetaclassId = 66;
    private static final long serialVersionUID = 5643876005680811963L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    // ##################################################################################
    // # Kernel Element (Interface)

    @Override
    public String getMetaclassName() {
        return "Interface";
    }

    /**
     * Package-private, so only classes in this package can wrap an existing element from its
     * session id, hid and lid.
     */
    ObInterface(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Routes to the visitor's Interface method and returns whatever that method returns.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitInterface(this);
    }

    // ##################################################################################
    // # getters / setters / add / remove

	// Association implementedLink
    public void addImplementedLink(IInterfaceRealization element) {
        // The element's identity is read while the native arguments are built, so without this
        // check the call to element.getMetaclassId() would still fail, but without this explicit
        // message.
        if (element == null) {
            throw new NullPointerException("addImplementedLink: The 'element' parameter cannot be null.");
        }
        _addImplementedLink(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addImplementedLink(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

    /**
     * Counts the implemented links on the native side; no list is built in Java.
     */
    public int cardImplementedLink() {
        return _cardImplementedLink(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _cardImplementedLink(int sessionId, int mid, long hid, long lid);

    /**
     * The lookup result replaces the initial zero before the native call; if the lookup throws,
     * the exception is wrapped in IllegalArgumentException and no native call is made.
     */
    public int cardImplementedLink(Class<? extends IInterfaceRealization> filterClass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredImplementedLink(_sessionId, this.getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredImplementedLink(int sessionId, int mid, long hid, long lid, int fmid);

    public ObList<IInterfaceRealization> getImplementedLink() {
        // The unfiltered list wraps the native array with Arrays.asList first, while the filtered
        // overload passes its array to the ObList constructor as is.
        return new ObList<IInterfaceRealization>(Arrays.asList(_getImplementedLink(_sessionId, this.getMetaclassId(), _hid, _lid)));
    }

    private native IInterfaceRealization[] _getImplementedLink(int sessionId, int mid, long hid, long lid);

    @SuppressWarnings("unchecked")
    public <T extends IInterfaceRealization> ObList<T> getImplementedLink(Class<T> filterClass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The double cast through ObList<?> is needed because ObList<IElement> cannot be cast to
        // ObList<T> directly; it is unchecked, so the element types rest on what the native filter
        // returns.
        return (ObList<T>) (ObList<?>) new ObList<IElement>(_getFilteredImplementedLink(_sessionId, this.getMetaclassId(), _hid, _lid, mid));
    }

    private native IInterfaceRealization[] _getFilteredImplementedLink(int sessionId, int mid, long hid, long lid, int filterMId);

    /**
     * Null is refused with its own message, and any other realization is identified to the native
     * side only by its metaclass id, hid and lid.
     */
    public void removeImplementedLink(IInterfaceRealization element) {
        if (element == null) {
            throw new NullPointerException("removeImplementedLink: The parameter 'element' cannot be null");
        }
        _removeImplementedLink(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeImplementedLink(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

	// Association requiring
    public void addRequiring(IRequiredInterface element) {
        // Same add pattern as for implemented links, here for IRequiredInterface elements; the
        // element's identity triple is read for the native call, so the null check must come
        // first.
        if (element == null) {
            throw new NullPointerException("addRequiring: The 'element' parameter cannot be null.");
        }
        _addRequiring(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRequiring(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

    public int cardRequiring() {
        return _cardRequiring(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _cardRequiring(int sessionId, int mid, long hid, long lid);

    /**
     * The bound allows only IRequiredInterface subtypes at compile time, and any exception thrown
     * by the ObMetaclassCache lookup is still rethrown as IllegalArgumentException.
     */
    public int cardRequiring(Class<? extends IRequiredInterface> filterClass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRequiring(_sessionId, this.getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredRequiring(int sessionId, int mid, long hid, long lid, int fmid);

    public ObList<IRequiredInterface> getRequiring() {
        return new ObList<IRequiredInterface>(Arrays.asList(_getRequiring(_sessionId, this.getMetaclassId(), _hid, _lid)));
    }

    private native IRequiredInterface[] _getRequiring(int sessionId, int mid, long hid, long lid);

    @SuppressWarnings("unchecked")
    public <T extends IRequiredInterface> ObList<T> getRequiring(Class<T> filterClass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked cast as in the other filtered lists: the result is typed ObList<T> with no
        // per-element check here.
        return (ObList<T>) (ObList<?>) new ObList<IElement>(_getFilteredRequiring(_sessionId, this.getMetaclassId(), _hid, _lid, mid));
    }

    private native IRequiredInterface[] _getFilteredRequiring(int sessionId, int mid, long hid, long lid, int filterMId);

    public void removeRequiring(IRequiredInterface element) {
        if (element == null) {
            throw new NullPointerException("removeRequiring: The parameter 'element' cannot be null");
        }
        _removeRequiring(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRequiring(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

    // Association providing
    public void addProviding(IProvidedInterface element) {
        // Providing follows the same add, count, list and remove pattern, and a null element stops
        // here before any identity is read.
        if (element == null) {
            throw new NullPointerException("addProviding: The 'element' parameter cannot be null.");
        }
        _addProviding(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addProviding(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

    public int cardProviding() {
        return _cardProviding(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _cardProviding(int sessionId, int mid, long hid, long lid);

    /**
     * Bounded to IProvidedInterface subtypes; the resolved metaclass id is passed as the last
     * native argument, after this element's own triple.
     */
    public int cardProviding(Class<? extends IProvidedInterface> filterClass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredProviding(_sessionId, this.getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredProviding(int sessionId, int mid, long hid, long lid, int fmid);

    public ObList<IProvidedInterface> getProviding() {
        return new ObList<IProvidedInterface>(Arrays.asList(_getProviding(_sessionId, this.getMetaclassId(), _hid, _lid)));
    }

    private native IProvidedInterface[] _getProviding(int sessionId, int mid, long hid, long lid);

    @SuppressWarnings("unchecked")
    public <T extends IProvidedInterface> ObList<T> getProviding(Class<T> filterClass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return (ObList<T>) (ObList<?>) new ObList<IElement>(_getFilteredProviding(_sessionId, this.getMetaclassId(), _hid, _lid, mid));
    }

    private native IProvidedInterface[] _getFilteredProviding(int sessionId, int mid, long hid, long lid, int filterMId);

    /**
     * Mirrors addProviding: the element is reduced to its metaclass id, hid and lid before
     * _removeProviding is called.
     */
    public void removeProviding(IProvidedInterface element) {
        if (element == null) {
            throw new NullPointerException("removeProviding: The parameter 'element' cannot be null");
        }
        _removeProviding(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeProviding(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

}
