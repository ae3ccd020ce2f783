/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel.meta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MExpert;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The kernel metamodel of a session: the metamodel classes seen as {@link SmClass}, one instance each, so that
 * their kernel state (enabled or masked) is kept.
 */
public class SmMetamodel implements MMetamodel {
    private final MMetamodel mm;

    private final Map<MClass, SmClass> classes = new ConcurrentHashMap<>();

    public SmMetamodel(MMetamodel mm) {
        this.mm = mm;
    }

    SmClass wrap(MClass c) {
        if (c instanceof SmClass) {
            return (SmClass) c;
        }
        return this.classes.computeIfAbsent(c, k -> new SmClass(this, k, false));
    }

    @Override
    public SmClass getMClass(String name) {
        MClass c = this.mm.getMClass(name);
        return c == null ? null : wrap(c);
    }

    @Override
    public SmClass getMClass(Class<? extends MObject> javaInterface) {
        MClass c = this.mm.getMClass(javaInterface);
        return c == null ? null : wrap(c);
    }

    @Override
    public Collection<SmClass> getRegisteredMClasses() {
        Collection<SmClass> ret = new ArrayList<>();
        for (MClass c : this.mm.getRegisteredMClasses()) {
            ret.add(wrap(c));
        }
        return ret;
    }

    /**
     * @return the description of the metamodel fragments
     */
    public org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptor serialize() {
        org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptor ret = new org.modelio.vcore.smkernel.meta.descriptor.MetamodelDescriptor();
        for (MMetamodelFragment f : this.mm.getFragments()) {
            ret.getFragments().put(f.getName(),
                    new org.modelio.vcore.smkernel.meta.descriptor.MetamodelFragmentDescriptor(f.getName(), f.getVersion(), null, false));
        }
        return ret;
    }

    @Override
    public MExpert getMExpert() {
        return this.mm.getMExpert();
    }

    @Override
    public Collection<? extends MMetamodelFragment> getFragments() {
        return this.mm.getFragments();
    }

    @Override
    public MMetamodelFragment getFragment(String name) {
        return this.mm.getFragment(name);
    }
}
