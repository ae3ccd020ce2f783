/*
 * Holds a mutable set of metaclasses that callers grow or shrink. A metaclass can be named singly,
 * as a collection, by its Java interface, by whole fragment (object or name) or by inheritance
 * subtree. Calls take effect in the order made, so a later disable removes what an earlier enable
 * added, and the reverse. The set starts empty, so only metaclasses explicitly enabled end up in
 * it.
 */
package com.garvato.modelio.platform.metamodel.mask.cp;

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
     * Starts empty, so a fresh mask enables nothing until enable is called.
     */
    private Set<MClass> enabled = new HashSet<>();

    public void disable(MMetamodel metamodel, MMetamodelFragment fragment) {
        disable(listMetaclasses(metamodel, fragment));
    }

    public void disable(Collection<MClass> mClasses) {
        enabled.removeAll(mClasses);
    }

    /**
     * A null argument is ignored, so the Java-interface overloads tolerate a null lookup result.
     */
    public void disable(MClass mClass) {
        if (mClass != null) {
            enabled.remove(mClass);
        }
    }

    /**
     * Fragments are matched by exact name and each match is processed; with no match the set is
     * left unchanged.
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
     * Removes every metaclass from getSub(true) for the root. The root itself is removed only when
     * includeRoot is true; otherwise its membership is left as it was.
     */
    public void disableTree(MMetamodel metamodel, Class<? extends MObject> root, boolean includeRoot) {
        if (includeRoot) {
            disable(metamodel, root);
        }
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
     * Picks registered metaclasses whose getOrigin() equals the fragment, the same filter
     * listMetaclasses applies for disable.
     */
    public void enable(MMetamodel metamodel, MMetamodelFragment fragment) {
        enable(metamodel.getRegisteredMClasses().stream()
                .filter(m -> m.getOrigin().equals(fragment))
                .collect(Collectors.toSet()));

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
     * Returns the live field rather than a copy, so changes made through the result alter the
     * mask.
     */
    public Set<MClass> getEnabled() {
        return enabled;
    }

    /**
     * Collects every registered metaclass whose origin is the given fragment, for
     * disable(metamodel, fragment).
     */
    private Set<MClass> listMetaclasses(MMetamodel metamodel, MMetamodelFragment fragment) {
        return metamodel.getRegisteredMClasses().stream()
                .filter(m -> m.getOrigin().equals(fragment))
                .collect(Collectors.toSet());
    }
}
