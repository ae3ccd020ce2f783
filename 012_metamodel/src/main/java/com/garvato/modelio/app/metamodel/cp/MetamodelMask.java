/*
 * Builds the set of metaclasses an expertise wants enabled, starting from an empty set. Every
 * enable and disable overload ends in an add or remove on one shared set. Callers name their
 * targets as single metaclasses, Java metaclass types, fragments given by object or name, or
 * subclass trees. Calls apply in order, so a later disable removes a metaclass that an earlier
 * enable added.
 */
package com.garvato.modelio.app.metamodel.cp;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MetamodelMask {
    /**
     * Starts empty, so a mask enables only what is explicitly added.
     */
    private Set<MClass> enabled = new HashSet<>();

    public void disable(MMetamodel metamodel, MMetamodelFragment fragment) {
        disable(listMetaclasses(metamodel, fragment));
    }

    public void disable(Collection<MClass> mClasses) {
        enabled.removeAll(mClasses);
    }

    public void disable(MClass mClass) {
        if (mClass != null) {
            enabled.remove(mClass);
        }
    }

    /**
     * Every fragment whose name equals fragmentName is handled, and a name with no match leaves
     * the mask unchanged.
     */
    public void disable(MMetamodel metamodel, String fragmentName) {
        Collection<? extends MMetamodelFragment> fragments = metamodel.getFragments();
        for (MMetamodelFragment fragment : fragments) {
            String name = fragment.getName();
            if (name.equals(fragmentName)) {
                disable(metamodel, fragment);
            }
        }
    }

    public void disable(MMetamodel metamodel, Class<? extends MObject> javamc) {
        disable(metamodel.getMClass(javamc));
    }

    /**
     * With includeRoot false, only the classes from getSub(true) are removed and root itself keeps
     * its current state.
     */
    public void disableTree(MMetamodel metamodel, Class<? extends MObject> root, boolean includeRoot) {
        if (includeRoot) {
            disable(metamodel, root);
        }
        // getMClass(root) is used without a null check, so root must be registered in the
        // metamodel.
        disable(metamodel.getMClass(root).getSub(true));
    }

    public void enable(MMetamodel metamodel, String fragmentName) {
        Collection<? extends MMetamodelFragment> fragments = metamodel.getFragments();
        for (MMetamodelFragment fragment : fragments) {
            String name = fragment.getName();
            if (name.equals(fragmentName)) {
                enable(metamodel, fragment);
            }
        }
    }

    /**
     * Selects the registered metaclasses whose origin equals the fragment, the same filter
     * listMetaclasses uses for disabling.
     */
    public void enable(MMetamodel metamodel, MMetamodelFragment fragment) {
        enable(metamodel.getRegisteredMClasses().stream().filter(m -> m.getOrigin().equals(fragment)).collect(Collectors.toSet()));
    }

    public void enable(Collection<MClass> mClasses) {
        enabled.addAll(mClasses);
    }

    public void enable(MClass mClass) {
        if (mClass != null) {
            enabled.add(mClass);
        }
    }

    public void enable(MMetamodel metamodel, Class<? extends MObject> javamc) {
        enable(metamodel.getMClass(javamc));
    }

    public void enableTree(MMetamodel metamodel, Class<? extends MObject> root, boolean includeRoot) {
        if (includeRoot) {
            enable(metamodel, root);
        }
        enable(metamodel.getMClass(root).getSub(true));
    }

    /**
     * Returns the live set, not a copy, so changes made through it change the mask.
     */
    public Set<MClass> getEnabled() {
        return enabled;
    }

    /**
     * For example, for a fragment that contributes three registered metaclasses, the result holds
     * exactly those three.
     */
    private Set<MClass> listMetaclasses(MMetamodel metamodel, MMetamodelFragment fragment) {
        return metamodel.getRegisteredMClasses().stream().filter(m -> m.getOrigin().equals(fragment)).collect(Collectors.toSet());
    }
}
