package com.garvato.modelio.xsddesigner.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IModelTree;

import java.util.Vector;

public class NameFormater {
    /**
     * Returns name, or name followed by the smallest rank that no sibling uses. Siblings are the
     * owned elements of the owner of a model tree, or the parts of the owner of a feature. Example:
     * siblings Schema and Schema1 give Schema2.
     */
    public static String formatName(String name, IModelElement element) {
        Vector<String> sim_names = new Vector<String>();

        if (element instanceof IModelTree) {
            for (IModelElement sub : ((IModelTree) element).getOwner().getOwnedElement())
                if (sub != element)
                    sim_names.add(sub.getName());
        } else if (element instanceof IFeature) {
            for (IFeature sub : ((IFeature) element).getOwner().getPart())
                if (sub != element)
                    sim_names.add(sub.getName());
        }

        int rank = 0;
        while (rank == 0 && sim_names.contains(name) || sim_names.contains(name + rank)) {
            rank++;
        }

        if (rank != 0)
            return name + rank;
        return name;
    }
}
