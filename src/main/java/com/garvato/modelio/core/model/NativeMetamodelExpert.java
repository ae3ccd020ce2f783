/*
 * Gets metaclass names from native code as alphabetically sorted lists of strings. Each public
 * method calls its native counterpart, decodes every returned byte array with the platform default
 * charset, and sorts the result by natural String order. The metaclass name argument is encoded to
 * bytes with the same default charset.
 */
package com.garvato.modelio.core.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeMetamodelExpert {

    private static native byte[][] _getChildMetaclasses(byte[] metaclassName);

    public static List<String> getChildMetaclasses(String metaclassName) {
        byte[][] bsubs = _getChildMetaclasses(metaclassName.getBytes());

        List<String> subclazzes = new ArrayList<>();
        for (byte[] bsub : bsubs) {
            subclazzes.add(new String(bsub));
        }
        Collections.sort(subclazzes);
        return subclazzes;
    }

    private static native byte[][] _getCmsNodeMetaclasses();
    public static List<String> getCmsNodeMetaclasses() {
        byte[][] bnodes = _getCmsNodeMetaclasses();

        List<String> nodeClazzes = new ArrayList<>();
        for (byte[] bs : bnodes) {
            nodeClazzes.add(new String(bs));
        }
        Collections.sort(nodeClazzes);
        return nodeClazzes;
    }
}
