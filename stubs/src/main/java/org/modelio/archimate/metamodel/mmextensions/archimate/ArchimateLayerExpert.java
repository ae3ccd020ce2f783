/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.mmextensions.archimate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.metamodel.mem.MemMetamodel;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Knows the ArchiMate layer of each metaclass: the package segment after "layers" of its Java interface
 * ("business", "application", "motivation"...); the layer folders of a model are named after their layer.
 */
public final class ArchimateLayerExpert {
    private static final String LAYERS = "org.modelio.archimate.metamodel.layers.";

    private ArchimateLayerExpert() {
    }

    /**
     * @param metaclassName a qualified metaclass name, for example "Archimate.Goal"
     * @return its layer, null if it belongs to no layer
     */
    public static String getMetaclassLayer(String metaclassName) {
        MClass mc = MemMetamodel.INSTANCE.getMClass(metaclassName);
        return mc == null ? null : layerOf(mc);
    }

    /**
     * @param layer a layer name
     * @return the qualified names of the metaclasses of the layer
     */
    public static List<String> getMetaclassByLayer(String layer) {
        List<String> ret = new ArrayList<>();
        for (MClass mc : MemMetamodel.INSTANCE.getRegisteredMClasses()) {
            if (layer != null && layer.equalsIgnoreCase(layerOf(mc))) {
                ret.add(mc.getQualifiedName());
            }
        }
        return ret;
    }

    /**
     * @return the folder of the model named after the layer of the metaclass, null if none
     */
    public static Folder getLayerContainer(Model model, MClass mc) {
        String layer = layerOf(mc);
        if (layer == null) {
            return null;
        }
        for (MObject child : model.getCompositionChildren()) {
            if (child instanceof Folder && layer.equalsIgnoreCase(((Folder) child).getName())) {
                return (Folder) child;
            }
        }
        return null;
    }

    private static String layerOf(MClass mc) {
        String pkg = mc.getJavaInterface().getPackage().getName() + ".";
        if (!pkg.startsWith(LAYERS)) {
            return null;
        }
        String rest = pkg.substring(LAYERS.length());
        return rest.substring(0, rest.indexOf('.')).toLowerCase(Locale.ROOT);
    }
}
