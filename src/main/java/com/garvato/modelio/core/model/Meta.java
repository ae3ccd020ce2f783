package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * Meta.<br>
 * this class contains all services relative to an element.
 * 
 */
public class Meta {

    /**
     * The element item to work with
     */
    private IElement element = null;

    /**
     * Constructor.
     * 
     * @param elt
     *            The element item to work with
     */
    public Meta(final IElement elt) {
        // The element is stored without checks. Each method reads its session id, metaclass id,
        // hid and lid at call time, so a null element fails on first use.
        this.element = elt;
    }

    /**
     * Appends a dependency element to the current element.
     * 
     * @param str
     *            The dependency name
     * @param elt
     *            The new element to append
     */
    public void appendToDependency(final String str, final IElement elt) {
        // Names go to the native layer as String.getBytes(), which uses the platform default
        // charset. The appended element travels as metaclass id, hid and lid, without its own
        // session id.
        _appendToDependency(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid(),
                str.getBytes(), elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    /**
     * Returns the number of elements included in dependency <code>depName</code> of this item.
     * 
     * @param depName
     *            The dependency name
     * 
     * @return The number of items
     */
    public int cardDependencyElements(final String depName) {
        return _cardDependencyElements(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                element.getLid(), depName.getBytes());
    }

    /**
     * Returns the value of the specified attribute.
     * 
     * @param attName
     *            the name of the attribute
     * 
     * @return the value of the attribute
     */
    public Object getAttributeValue(final String attName) {
        // The runtime type of the result depends on the attribute. DiagramsCopier, for example,
        // casts uiData to String.
        return _getAttributeValue(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid(),
                attName.getBytes());
    }

    /**
     * Return the list of attribute names without value information.
     * 
     * @return a list of attribute names
     */
    public String[] getAttributes() {
        return _getAttributes(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Returns the list of names of all dependencies that matches this element.
     * 
     * @return a list of dependency names
     */
    public String[] getDependencies() {
        return _getDependencies(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Returns the list of elements included in the dependency <code>depName</code> of this item.
     * 
     * @param depName
     *            The dependency name
     * @return The element list.
     */
    public ObList<IElement> getDependencyElements(final String depName) {
        // The native array is wrapped in an ObList before being returned.
        return new ObList<IElement>(_getDependencyElements(element.getSessionId(), element.getMetaclassId(),
                element.getHid(), element.getLid(), depName.getBytes()));
    }

    /**
     * Removes a specified element in the specified dependency of the current item
     * 
     * @param str
     *            The dependency name
     * @param elt
     *            The element to remove
     */
    public void removeFromDependency(final String str, final IElement elt) {
        _removeFromDependency(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid(),
                str.getBytes(), elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    /**
     * Sets the specified attribute value with the specified value. Only String, Integer and Boolean values are
     * handled; other values are ignored.
     * 
     * @param attName
     *            the name of the attribute
     * @param object
     *            the value to set
     */
    public void setAttributeValue(final String attName, final Object object) {
        // null and any type other than String, Integer or Boolean match no branch, so the call
        // does nothing.
        if (object instanceof String) {
            _setAttributeStringValue(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                    element.getLid(), attName.getBytes(), ((String) object).getBytes());
        } else if (object instanceof Integer) {
            // The Integer is unboxed to int. The instanceof test above guarantees it is not null.
            _setAttributeIntegerValue(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                    element.getLid(), attName.getBytes(), (Integer) object);
        } else if (object instanceof Boolean) {
            _setAttributeBooleanValue(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                    element.getLid(), attName.getBytes(), (Boolean) object);
        }
    }

    /**
     * Every native entry point below names an element by session id, metaclass id, hid and lid,
     * and takes names as byte arrays.
     */
    private native void _appendToDependency(int sessionId, int currentEltMetaclassid,
            long currentEltMetaclasshid, long currentEltMetaclasslid, byte[] dependencyName,
            int newEltMetaclassid, long newEltMetaclasshid, long newEltMetaclasslid);

    private native int _cardDependencyElements(int sessionId, int metaclassId, long hid, long lid,
            byte[] dependencyName);

    private native Object _getAttributeValue(int sessionId, int metaclassId, long hid, long lid,
            byte[] attributeName);

    private native String[] _getAttributes(int sessionId, int metaclassId, long hid, long lid);

    private native String[] _getDependencies(int sessionId, int metaclassId, long hid, long lid);

    private native IElement[] _getDependencyElements(int sessionId, int metaclassId, long hid, long lid,
            byte[] dependencyName);

    private native void _removeFromDependency(int sessionId, int currentEltMetaclassId,
            long currentEltMetaclasshid, long currentEltMetaclasslid, byte[] dependencyName,
            int newEltMetaclassId, long newEltMetaclasshid, long newEltMetaclasslid);

    private native void _setAttributeBooleanValue(int sessionId, int metaclassId, long hid, long lid,
            byte[] attributeName, boolean value);

    private native void _setAttributeIntegerValue(int sessionId, int metaclassId, long hid, long lid,
            byte[] attributeName, int value);

    private native void _setAttributeStringValue(int sessionId, int metaclassId, long hid, long lid,
            byte[] attributeName, byte[] value);

    /**
     * Inserts a given element at the given index in the element list of dependency <code>str</code> of the current
     * element.
     * 
     * @param str
     *            The dependency name.
     * @param index
     *            The index.
     * @param elt
     *            The element given.
     */
    public void insertInDependency(final String str, final int index, final IElement elt) {
        // The index is passed to the native layer without any Java-side bounds check.
        _insertInDependency(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid(),
                str.getBytes(), index, elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native void _insertInDependency(int sessionId, int currentEltMetaclassId,
            long currentEltMetaclasshid, long currentEltMetaclasslid, byte[] dependencyName, int index,
            int insertedEltMetaclassId, long insertedEltMetaclasshid, long insertedEltMetaclasslid);

    /**
     * Remove all elements of dependency <code>str</code> of this element.
     * 
     * @param str
     *            The dependency name.
     */
    public void removeAllDependencyElements(final String str) {
        _removeAllDependencyElements(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                element.getLid(), str.getBytes());
    }

    private native void _removeAllDependencyElements(int sessionId, int metaclassId, long hid, long lid,
            byte[] str);

    /**
     * Returns the element designated with its index, contained in dependency <code>str</code> of this current element.
     * 
     * @param str
     *            The dependency name
     * @param index
     *            index of the element.
     * @return The dependency element
     */
    public IElement getDependencyElement(final String str, final int index) {
        // The index is passed to the native layer without any Java-side bounds check.
        return _getDependencyElement(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                element.getLid(), str.getBytes(), index);
    }

    private native IElement _getDependencyElement(int sessionId, int metaclassId, long hid, long lid,
            byte[] str, int index);

    /**
     * Gives the index of the first occurrence of the given element in the element list of dependency <code>str</code> of
     * the current element.
     * 
     * @param str
     *            The dependency name
     * @param elt
     *            The element expected
     * @return The index of the element.
     */
    public int indexOfDependencyElement(final String str, final IElement elt) {
        // Use lastIndexOfDependencyElement when the element may occur more than once in the
        // dependency.
        return _indexOfDependencyElement(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                element.getLid(), str.getBytes(), elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native int _indexOfDependencyElement(int sessionId, int currentEltMetaclassId,
            long currentEltMetaclasshid, long currentEltMetaclasslid, byte[] str,
            int searchedEltMetaclassId, long searchedEltMetaclasshid, long searchedEltMetaclasslid);

    /**
     * Gives the index of the latest occurrence of the given element in the element list of dependency <code>str</code>
     * of the current element.
     * 
     * @param str
     *            The dependency name
     * @param elt
     *            The element expected
     * @return The index of the element.
     */
    public int lastIndexOfDependencyElement(final String str, final IElement elt) {
        return _lastIndexOfDependencyElement(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                element.getLid(), str.getBytes(), elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    private native int _lastIndexOfDependencyElement(int sessionId, int currentEltMetaclassId,
            long currentEltMetaclasshid, long currentEltMetaclasslid, byte[] str,
            int searchedEltMetaclassId, long searchedEltMetaclasshid, long searchedEltMetaclasslid);

    /**
     * Removes the relating element of this designated by his index in the dependency <code>dep</code>.
     * 
     * @param dep
     *            The dependency name.
     * @param index
     *            of the relating element to remove.
     * @return the removed element.
     */
    public IElement removeFromDependency(final String dep, final int index) {
        // Removes by position and returns the removed element. The overload taking an IElement
        // removes by the element's ids instead.
        return _removeFromDependency(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                element.getLid(), dep.getBytes(), index);
    }

    /**
     * Overloads the void _removeFromDependency by parameter list. This one takes an index and
     * returns an element.
     */
    private native IElement _removeFromDependency(int sessionId, int metaclassId, long hid, long lid,
            byte[] dep, int index);

    /**
     * Sets the relating element to <code>object</code> in dependency <code>str</code> at the location designated by
     * <code>index</code>.
     * 
     * @param str
     *            The dependency name
     * @param index
     *            The index.
     * @param object
     *            The element given.
     * @return The element returned by the native layer for place <code>index</code>.
     */
    public IElement setDependencyElement(final String str, final int index,
            final IElement object) {
        // object must not be null, since its ids are read before the native call.
        return _setDependencyElement(element.getSessionId(), element.getMetaclassId(), element.getHid(),
                element.getLid(), str.getBytes(), index, object.getMetaclassId(), object.getHid(), object.getLid());
    }

    private native IElement _setDependencyElement(int sessionId, int metaclassId, long hid, long lid,
            byte[] str, int index, int newMetaclassId, long newHid, long newLid);
}
