/*
 * Gives a model element a name that its siblings do not already use. It gathers the sibling names
 * from the owner collection that matches the element's kind, then adds the smallest numeric suffix
 * that makes the name free.
 */
package com.garvato.modelio.wsdldesigner.utils;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IModelTree;

import java.util.Vector;

public class NameFormater {
    /**
     * Returns name, or name followed by the smallest rank that no sibling uses. Example: siblings
     * Op and Op1 give Op2; a lone sibling Op0 also forces numbering and gives Op1.
     */
    public static String formatName(String name, IModelElement element) {
        // Names of the element's siblings. The list stays empty for any kind not tested below, and
        // then the name comes back unchanged because no check can match.
        Vector<String> sim_names = new Vector<String>();

        // The first matching test wins, so the sibling names come from one branch only. A tree
        // element is compared with every element its owner owns.
        if (element instanceof IModelTree) {
            for (IModelElement sub : ((IModelTree) element).getOwner()
                    .getOwnedElement())
                sim_names.add(sub.getName());
        } else if (element instanceof IFeature) {
            for (IFeature sub : ((IFeature) element).getOwner().getPart())
                sim_names.add(sub.getName());
        } else if (element instanceof IBindableInstance) {
            // A bindable instance may sit in a cluster, in an internal structure, or in both. Each
            // owner that is present adds its parts, and a null owner is skipped.
            if (((IBindableInstance) element).getCluster() != null)
                for (IBindableInstance sub : ((IBindableInstance) element)
                        .getCluster().getPart())
                    sim_names.add(sub.getName());
            if (((IBindableInstance) element).getInternalOwner() != null)
                for (IBindableInstance sub : ((IBindableInstance) element)
                        .getInternalOwner().getInternalStructure())
                    sim_names.add(sub.getName());
        } else if (element instanceof IInstance) {
            for (IInstance sub : ((IInstance) element).getOwner().getDeclared())
                sim_names.add(sub.getName());
        } else if (element instanceof IBehavior) {
            for (IBehavior sub : ((IBehavior) element).getOwner()
                    .getOwnedBehavior())
                sim_names.add(sub.getName());
        }

        boolean isUnique = false;
        int rank = 0;

        // Example: names {Op2} with name Op. At rank 0 neither Op nor Op0 is taken, so the loop
        // ends at once and Op is returned; a gap in the numbering never matters.
        while (!isUnique) {
            // && binds tighter than ||, so at rank 0 both name and name0 are checked, and
            // afterwards only name+rank.
            if (rank == 0 && sim_names.contains(name) || sim_names.contains(name + rank)){
                rank++;
            } else
                isUnique = true;
        }

        // Rank 0 means the plain name was free, so no suffix is added, not even 0.
        if (rank != 0)
            return name + rank;
        return name;
    }
}
