package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/*
 * An interface describes a shared facet of structural and/or behavioral
 * features of one or more classes.
 *
 */

@UMLMetaclassName("Interface")
public class ObInterface extends ObGeneralClass implements IInterface {
    /*
     * Id of the UML metaclass.
     */
    final static int _MetaclassId = 125;

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = 5643876005680811963L;

    @Override
    public int getMetaclassId() {
        // Sent with every native call in this class, together with _hid and _lid.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        // Must stay equal to the @UMLMetaclassName value on the class.
        return "Interface";
    }

    /**
     * Package-private, so only code in this package creates instances.
     */
    ObInterface(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Returns whatever visitInterface returns, unchanged.
        return visitor.visitInterface(this);
    }

    /**
     * Adds a new link to the implementedLink collection.
     */
    @Override
    public void addImplementedLink(IInterfaceRealization element) {
        // Null is rejected before the native add. The same guard precedes every add and remove in
        // this class, for all three collections.
        if (element == null) {
            throw new NullPointerException("addImplementedLink: The 'element' parameter cannot be null.");
        }

        _addImplementedLink(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement the addImplementedLink method of the
     * implementedLink's collection.
     */
    private native void _addImplementedLink(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);

    /**
     * Compute the cardinality of the implementedLink collection.
     */
    @Override
    public int cardImplementedLink() {
        // Counts the whole implementedLink collection, with no metaclass filter.
        return _cardImplementedLink(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the cardImplementedLink method of the
     * implementedLink's collection.
     */
    private native int _cardImplementedLink(int sessionId, int metaclassId, long hid, long lid);

    /*
     * Compute the cardinality of the implementedLink collection filtered by the
     * given metaclass.
     */
    @Override
    public int cardImplementedLink(Class<? extends IInterfaceRealization> arg) {
        int argMetaclassId = 0;

        try {
            // Failure to resolve the class to a metaclass id, of any kind, surfaces as
            // IllegalArgumentException with the cause kept. The native count is not reached.
            argMetaclassId = ObMetaclassCache.getMetaclassId(arg);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredImplementedLink(_sessionId, getMetaclassId(), _hid, _lid, argMetaclassId);
    }

    private native int _cardFilteredImplementedLink(int sessionId, int metaclassId, long hid, long lid, int argMetaclassId);

    /**
     * Retrieves the implementedLink collection.
     */
    @Override
    public ObList<IInterfaceRealization> getImplementedLink() {
        // Arrays.asList wraps the returned array without copying it.
        return new ObList<IInterfaceRealization>(Arrays.asList(_getImplementedLink(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /*
     * Native method used to implement the getImplementedLink method on the
     * implementedLink's collection.
     */
    private native IInterfaceRealization[] _getImplementedLink(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Retrieves the implementedLink collection filtered by the type specified
     * in the parameter class.
     */
    @Override
    public <T extends IInterfaceRealization> ObList<T> getImplementedLink(Class<T> filterClass) {
        int filterClassId = 0;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast is unchecked: T erases to IInterfaceRealization, so the array is not checked
        // against filterClass at runtime.
        return new ObList<T>((T[]) _getFilteredImplementedLink(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    /*
     * Native method used to implement the getFilteredImplementedLink method on
     * the implementedLink's collection.
     */
    private native IInterfaceRealization[] _getFilteredImplementedLink(int sessionId, int metaclassId, long hid, long lid,
            int filterClassId);

    /**
     * Removes a link from the implementedLink collection.
     */
    @Override
    public void removeImplementedLink(IInterfaceRealization element) {
        if (element == null) {
            throw new NullPointerException("removeImplementedLink: The parameter 'element' cannot be null");
        }

        // The link to remove is named by metaclass id, hid and lid, not by Java object identity.
        _removeImplementedLink(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement the removeImplementedLink method on the
     * implementedLink's collection.
     */
    private native void _removeImplementedLink(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);

    /*
     * A required interface is one in which a given classifier does not provide
     * but uses other classifiers to achieve its purpose.
     */

    /**
     * Adds a new link to the requiring collection.
     */
    @Override
    public void addRequiring(IRequiredInterface element) {
        if (element == null) {
            throw new NullPointerException("addRequiring: The 'element' parameter cannot be null.");
        }

        // Same shape as addImplementedLink, applied to IRequiredInterface links.
        _addRequiring(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /*
     * Native method used to implement the addRequiring method of the
     * requiring's collection.
     */
    private native void _addRequiring(int sessionId, int metaclassId, long hid, long lid, int elementClassId, long elementHId,
            long elementLId);

    /**
     * Compute the cardinality of the requiring collection.
     */
    @Override
    public int cardRequiring() {
        return _cardRequiring(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the cardRequiring method of the
     * requiring's collection.
     */
    private native int _cardRequiring(int sessionId, int metaclassId, long hid, long lid);

    /*
     * Compute the cardinality of the requiring collection filtered by the given
     * metaclass.
     */
    @Override
    public int cardRequiring(Class<? extends IRequiredInterface> arg) {
        int argMetaclassId = 0;

        try {
            // As for implementedLink, resolution errors become IllegalArgumentException before any
            // native call.
            argMetaclassId = ObMetaclassCache.getMetaclassId(arg);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRequiring(_sessionId, getMetaclassId(), _hid, _lid, argMetaclassId);
    }

    private native int _cardFilteredRequiring(int sessionId, int metaclassId, long hid, long lid, int argMetaclassId);

    /**
     * Retrieves the requiring collection.
     */
    @Override
    public ObList<IRequiredInterface> getRequiring() {
        // The native array is wrapped without copying.
        return new ObList<IRequiredInterface>(Arrays.asList(_getRequiring(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /*
     * Native method used to implement the getRequiring method on the
     * requiring's collection.
     */
    private native IRequiredInterface[] _getRequiring(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Retrieves the requiring collection filtered by the type specified in the
     * parameter class.
     */
    @Override
    public <T extends IRequiredInterface> ObList<T> getRequiring(Class<T> filterClass) {
        int filterClassId = 0;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked cast: the elements are not checked against filterClass at runtime.
        return new ObList<T>((T[]) _getFilteredRequiring(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    /*
     * Native method used to implement the getFilteredRequiring method on the
     * requiring's collection.
     */
    private native IRequiredInterface[] _getFilteredRequiring(int sessionId, int metaclassId, long hid, long lid,
            int filterClassId);

    /**
     * Removes a link from the requiring collection.
     */
    @Override
    public void removeRequiring(IRequiredInterface element) {
        if (element == null) {
            throw new NullPointerException("removeRequiring: The parameter 'element' cannot be null");
        }

        _removeRequiring(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement the removeRequiring method on the
     * requiring's collection.
     */
    private native void _removeRequiring(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);

    /*
     * A provided interface is one in which the classifier realizes with it to
     * provide some of its core services and functionality.
     */

    /**
     * Adds a new link to the providing collection.
     */
    @Override
    public void addProviding(IProvidedInterface element) {
        if (element == null) {
            throw new NullPointerException("addProviding: The 'element' parameter cannot be null.");
        }

        // Same shape as addImplementedLink, applied to IProvidedInterface links.
        _addProviding(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /*
     * Native method used to implement the addProviding method of the
     * providing's collection.
     */
    private native void _addProviding(int sessionId, int metaclassId, long hid, long lid, int elementClassId, long elementHId,
            long elementLId);

    /**
     * Compute the cardinality of the providing collection.
     */
    @Override
    public int cardProviding() {
        return _cardProviding(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the cardProviding method of the
     * providing's collection.
     */
    private native int _cardProviding(int sessionId, int metaclassId, long hid, long lid);

    /*
     * Compute the cardinality of the providing collection filtered by the given
     * metaclass.
     */
    @Override
    public int cardProviding(Class<? extends IProvidedInterface> arg) {
        int argMetaclassId = 0;

        try {
            // Resolution errors become IllegalArgumentException and the native count is skipped.
            argMetaclassId = ObMetaclassCache.getMetaclassId(arg);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredProviding(_sessionId, getMetaclassId(), _hid, _lid, argMetaclassId);
    }

    private native int _cardFilteredProviding(int sessionId, int metaclassId, long hid, long lid, int argMetaclassId);

    /**
     * Retrieves the providing collection.
     */
    @Override
    public ObList<IProvidedInterface> getProviding() {
        // The native array is wrapped without copying.
        return new ObList<IProvidedInterface>(Arrays.asList(_getProviding(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /*
     * Native method used to implement the getProviding method on the
     * providing's collection.
     */
    private native IProvidedInterface[] _getProviding(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Retrieves the providing collection filtered by the type specified in the
     * parameter class.
     */
    @Override
    public <T extends IProvidedInterface> ObList<T> getProviding(Class<T> filterClass) {
        int filterClassId = 0;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked cast: T erases to IProvidedInterface, so no runtime check ties the elements to
        // filterClass.
        return new ObList<T>((T[]) _getFilteredProviding(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    /*
     * Native method used to implement the getFilteredProviding method on the
     * providing's collection.
     */
    private native IProvidedInterface[] _getFilteredProviding(int sessionId, int metaclassId, long hid, long lid,
            int filterClassId);

    /**
     * Removes a link from the providing collection.
     */
    @Override
    public void removeProviding(IProvidedInterface element) {
        if (element == null) {
            throw new NullPointerException("removeProviding: The parameter 'element' cannot be null");
        }

        // Null is refused before the native remove.
        _removeProviding(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement the removeProviding method on the
     * providing's collection.
     */
    private native void _removeProviding(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);

}
