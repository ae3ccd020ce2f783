/*
 * Gives static lookups over the ArchiMate metamodel: the qualified names of relationship
 * metaclasses and layer folders, the list of all element metaclasses, a color for a metaclass
 * chosen from its layer, the MClass for a name, and the Model that contains a folder. All names
 * carry the Archimate. prefix, so the layer names serve both as ArchimateLayerExpert keys and as
 * the case labels in getColorLayer. Colors are three-byte arrays that are shared and returned
 * directly.
 */
package com.garvato.modelio.utils;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.mmextensions.archimate.ArchimateLayerExpert;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * 
 * ArchiMate metaclass and layers manager
 *
 */
public class ArchiMateHelper {
    /**
     * Prepended to every metaclass and layer name used here, for example "Archimate.Flow".
     */
    public static final String ARCHIMATE_PREFIX = "Archimate.";

    /**
     * Arrays.asList gives a fixed-size list, so add or remove on the returned list throws
     * UnsupportedOperationException.
     */
    private static List<String> relationships = Arrays.asList(
            ARCHIMATE_PREFIX + "Access",
            ARCHIMATE_PREFIX + "Aggregation",
            ARCHIMATE_PREFIX + "AndJunction",
            ARCHIMATE_PREFIX + "Assignment",
            ARCHIMATE_PREFIX + "Association",
            ARCHIMATE_PREFIX + "Composition",
            ARCHIMATE_PREFIX + "Flow",
            ARCHIMATE_PREFIX + "Influence",
            ARCHIMATE_PREFIX + "OrJunction",
            ARCHIMATE_PREFIX + "Realization",
            ARCHIMATE_PREFIX + "Serving",
            ARCHIMATE_PREFIX + "Specialization",
            ARCHIMATE_PREFIX + "Triggering");

    /**
     * The order of this list sets the order of the layer metaclasses in getArchiMateElements.
     */
    private static List<String> layers = Arrays.asList(
            ARCHIMATE_PREFIX + "StrategyFolder",
            ARCHIMATE_PREFIX + "MotivationFolder",
            ARCHIMATE_PREFIX + "BusinessFolder",
            ARCHIMATE_PREFIX + "ApplicationFolder",
            ARCHIMATE_PREFIX + "TechnologyFolder",
            ARCHIMATE_PREFIX + "PhysicalFolder",
            ARCHIMATE_PREFIX + "ImplementationFolder");

    /**
     * getColorLayer returns these same array instances, so a caller writing into a result changes
     * that color for every later call; the technology and physical arrays hold equal values.
     */
    private static byte[] BUSINESS_LAYER_COLOR = new byte[] { -7, -10, -78 };
    private static byte[] APPLICATION_LAYER_COLOR = new byte[] { -68, -27, -16 };
    private static byte[] TECHNOLOGY_COLOR = new byte[] { -73, -37, -92 };
    private static byte[] PHYSICAL_COLOR = new byte[] { -73, -37, -92 };
    private static byte[] MOTIVATION_LAYER_COLOR = new byte[] { -51, -53, -26 };
    private static byte[] STRATEGY_LAYER_COLOR = new byte[] { -10, -33, -86 };
    private static byte[] IMPLEMENTATION_LAYER_COLOR = new byte[] { -4, -32, -31 };
    private static byte[] COMPOSITE_LAYER_COLOR = new byte[] { -1, -54, -28 };
    private static byte[] LINK_LAYER_COLOR = new byte[] { -128, -128, -128 };

    public static List<String> getRelationships() {
        return relationships;
    }

    public static List<String> getLayers() {
        return layers;
    }

    public static List<String> getArchiMateElements() {
        List<String> metaclasses = new ArrayList<>();
        // Grouping and Location are added explicitly and come before all layer metaclasses.
        metaclasses.add(ARCHIMATE_PREFIX + "Grouping");
        metaclasses.add(ARCHIMATE_PREFIX + "Location");
        for (String layer : getLayers()) {
            // Results are appended layer by layer with no duplicate removal.
            metaclasses.addAll(ArchimateLayerExpert.getMetaclassByLayer(layer));
        }
        return metaclasses;
    }

    public static byte[] getColorLayer(String metaclassName) {
        String layer = ArchimateLayerExpert.getMetaclassLayer(metaclassName);
        // This default survives only when a layer is found but matches no case below.
        byte[] color = new byte[] { -128, -128, -128 };
        // Without a layer, relationship names get the link color and every other name gets the
        // composite color; for example, "Archimate.Flow" has no layer and is in the relationships
        // list, so it gets LINK_LAYER_COLOR.
        if (layer == null) {
            if (getRelationships().contains(metaclassName)) {
                color = LINK_LAYER_COLOR;
            } else {
                color = COMPOSITE_LAYER_COLOR;
            }
        } else {
            switch (layer) {
            case "Archimate.MotivationFolder":
                color = MOTIVATION_LAYER_COLOR;
                break;
            case "Archimate.BusinessFolder":
                color = BUSINESS_LAYER_COLOR;
                break;
            case "Archimate.ApplicationFolder":
                color = APPLICATION_LAYER_COLOR;
                break;
            case "Archimate.TechnologyFolder":
                color = TECHNOLOGY_COLOR;
                break;
            case "Archimate.PhysicalFolder":
                color = PHYSICAL_COLOR;
                break;
            case "Archimate.StrategyFolder":
                color = STRATEGY_LAYER_COLOR;
                break;
            case "Archimate.ImplementationFolder":
                color = IMPLEMENTATION_LAYER_COLOR;
                break;
            }
        }
        return color;
    }

    public static MClass getMClass(String metaclass) {
        return ExcelExchangeModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
                .getMetamodel().getMClass(metaclass);
    }

    public static Model getModel(MObject element) {
        // Walks up the folder tree: a folder with an owning Model returns it, otherwise the search
        // repeats on its owner folder.
        if (element instanceof Model) {
            return (Model) element;
        } else if (element instanceof Folder) {
            Folder folder = ((Folder) element);

            Model owner = folder.getOwner();
            if (owner != null) {
                return owner;
            } else {
                return getModel(folder.getOwnerFolder());
            }
        }
        // Returned for any object that is neither a Model nor a Folder, including the null reached
        // when a folder has neither owner.
        return null;
    }
}
