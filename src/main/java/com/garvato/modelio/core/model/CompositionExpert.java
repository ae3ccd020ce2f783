/*
 * Answers composition questions through native code. Each element's metaclass id, hid and lid go
 * to the native call, which returns a dependency name string.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.List;

public class CompositionExpert {

    /**
     * Forwards to NativeMetamodelExpert.getChildMetaclasses and adds nothing to it.
     */
    @Deprecated
    public static List<String> getMetaclasses(String str) {
        return NativeMetamodelExpert.getChildMetaclasses(str);
    }

    private static native String _getDefaultCompositionDep(int sessionId, int metaclassid1, long metaclasshid1,
            long metaclasslid1, int metaclassid2, long metaclasshid2, long metaclasslid2);

    /**
     * The element order matters: the first and second elements fill separate parameter groups of
     * the native call.
     */
    public static String getDefaultCompositionDep(IElement first, IElement second) {

        // The session id is taken from the second element
        String deps = _getDefaultCompositionDep(second.getSessionId(), first.getMetaclassId(), first.getHid(),
                first.getLid(), second.getMetaclassId(), second.getHid(), second.getLid());
        return (deps);
    }
}
