package org.modelio.api.impl;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.api.modelio.model.IModelManipulationService;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.vcore.smkernel.mapi.MAttribute;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's model manipulation service (not in this repo): copies elements of
 * a model store with the elements they are composed of. A copy has the attributes of its original;
 * its references point to the copies of the elements copied with it, else to the same elements as
 * the original's; its owner is the new owner.
 */
public class MemModelManipulationService implements IModelManipulationService {
    private final ModelStore store;

    public MemModelManipulationService(ModelStore store) {
        this.store = store;
    }

    /**
     * @throws IllegalArgumentException when the owner cannot own one of the elements.
     */
    @Override
    public List<MObject> copyTo(List<? extends MObject> elements, MObject owner) {
        Map<MObject, MObject> copies = new IdentityHashMap<>();
        List<MObject> ret = new ArrayList<>();
        for (MObject e : elements) {
            ret.add(copyTree(e, copies));
        }
        for (Map.Entry<MObject, MObject> c : copies.entrySet()) {
            copyReferences(c.getKey(), c.getValue(), copies);
        }
        for (MObject copy : ret) {
            MDependency dep = compositionFor(owner.getMClass(), copy.getMClass());
            if (dep == null) {
                throw new IllegalArgumentException(owner + " cannot own " + copy);
            }
            owner.mGet(dep).add(copy);
        }
        return ret;
    }

    private MObject copyTree(MObject original, Map<MObject, MObject> copies) {
        MClass mc = original.getMClass();
        MObject copy = this.store.create(mc);
        copies.put(original, copy);
        for (MAttribute att : mc.getAttributes(true)) {
            copy.mSet(att, original.mGet(att));
        }
        for (MDependency dep : mc.getDependencies(true)) {
            if (dep.isComposition()) {
                for (MObject child : new ArrayList<>(original.mGet(dep))) {
                    copy.mGet(dep).add(copyTree(child, copies));
                }
            }
        }
        return copy;
    }

    private static void copyReferences(MObject original, MObject copy, Map<MObject, MObject> copies) {
        for (MDependency dep : original.getMClass().getDependencies(true)) {
            if (dep.isComposition() || dep.isPartOf()) {
                continue;
            }
            MDependency sym = dep.getSymetric();
            for (MObject target : new ArrayList<>(original.mGet(dep))) {
                MObject copiedTarget = copies.get(target);
                // a link between two copies is made once, from the end whose name sorts first
                if (copiedTarget != null && sym != null && dep.getName().compareTo(sym.getName()) > 0) {
                    continue;
                }
                copy.mGet(dep).add(copiedTarget != null ? copiedTarget : target);
            }
        }
    }

    private static MDependency compositionFor(MClass ownerClass, MClass childClass) {
        for (MDependency dep : ownerClass.getDependencies(true)) {
            if (dep.isComposition() && childClass.hasBase(dep.getTarget())) {
                return dep;
            }
        }
        return null;
    }
}
