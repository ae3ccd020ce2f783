/*
 * Wraps native composition queries. Each public method splits an element into session id,
 * metaclass id, hid and lid. It then calls a private native method and turns any array result into
 * a list.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.Arrays;
import java.util.List;

public class CompositionServices {

    private static native IElement[] _getAllCompositionChildren(int sessionId, int metaclassId, long hid, long lid);

    private static native IElement[] _getCompositionChildren(int sessionId, int metaclassId, long hid, long lid);

    private static native String _getCompositionParentDep(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Arrays.asList returns a fixed-size view backed by the native array, so add or remove on the
     * result throws UnsupportedOperationException. A null array throws NullPointerException here.
     */
    public static List<IElement> getAllCompositionChildren(IElement elt) {
        IElement[] elements = _getAllCompositionChildren(elt.getSessionId(), elt.getMetaclassId(), elt.getHid(),
                elt.getLid());
        return (Arrays.asList(elements));
    }

    public static List<IElement> getCompositionChildren(IElement elt) {
        IElement[] elements = _getCompositionChildren(elt.getSessionId(), elt.getMetaclassId(), elt.getHid(),
                elt.getLid());
        return (Arrays.asList(elements));

    }

    /**
     * Reads the named dependency through Meta.getDependencyElements rather than through a native
     * call of this class.
     */
    @Deprecated
    public static List<IElement> getDependencyContent(IElement element, String dependencyClassName) {
        return (new Meta(element).getDependencyElements(dependencyClassName));
    }

    /**
     * Returns the native string unchanged.
     */
    public static String getCompositionParentDep(IElement elem) {
        return _getCompositionParentDep(elem.getSessionId(), elem.getMetaclassId(), elem.getHid(),
                elem.getLid());
    }
}
