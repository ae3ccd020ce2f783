package com.garvato.modelio.cms.driver;

import java.util.Collection;
import java.util.HashSet;

import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Prebuilt CMS node classes descriptor.
 * <p>
 * This description will be useful to increase CMS driver performances by avoiding to scan the metamodel too many times.
 */
public class MuNodeType {
    /**
     * A HashSet, so each MClass is stored once even if the metamodel lists it twice.
     */
    private final Collection<MClass> cmsNodes = new HashSet<>();

    /**
     * @return the prebuilt CMS node classes.
     */
    public Collection<MClass> getCmsNodeClasses() {
        // Returns the live set, not a copy; changes made by a caller alter this descriptor.
        return this.cmsNodes;
    }

    /**
     * @param mmi The metamodel to inspect.
     */
    public MuNodeType(MMetamodel mmi) {
        // The metamodel is scanned only here, at construction. Classes registered later are never
        // added, so build a new instance after the metamodel changes.
        for (final MClass c : mmi.getRegisteredMClasses()) {
            if (c.isCmsNode()) {
                this.cmsNodes.add(c);
            }
        }
    }
}
