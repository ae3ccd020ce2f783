/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel.meta;

import java.util.ArrayList;
import java.util.List;
import org.modelio.vcore.smkernel.mapi.MAttribute;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A kernel metaclass: a metamodel class of a {@link SmMetamodel}, which may be disabled (masked) and may be a
 * fake one (a metaclass read from data whose metamodel fragment is unknown).
 */
public class SmClass implements MClass {
    private final SmMetamodel metamodel;

    private final MClass mclass;

    private final boolean fake;

    private volatile boolean enabled = true;

    private SmAttribute statusAtt;

    SmClass(SmMetamodel metamodel, MClass mclass, boolean fake) {
        this.metamodel = metamodel;
        this.mclass = mclass;
        this.fake = fake;
    }

    /**
     * @return the wrapped metamodel class
     */
    public MClass getMClass() {
        return this.mclass;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled && this.mclass.isEnabled();
    }

    /**
     * Enables or masks the metaclass in this kernel metamodel.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFake() {
        return this.fake;
    }

    /**
     * @return true if objects of this metaclass may exist without composition owner: the CMS nodes, which
     * are the roots of their storage.
     */
    public boolean areOrphansAllowed() {
        return isCmsNode();
    }

    /**
     * @return the pseudo attribute of the status flags
     */
    public synchronized SmAttribute statusAtt() {
        if (this.statusAtt == null) {
            this.statusAtt = new SmAttribute("status", Long.class, this);
        }
        return this.statusAtt;
    }

    @Override
    public String getName() {
        return this.mclass.getName();
    }

    @Override
    public String getQualifiedName() {
        return this.mclass.getQualifiedName();
    }

    @Override
    public SmClass getSuper() {
        return this.mclass.getSuper() == null ? null : this.metamodel.wrap(this.mclass.getSuper());
    }

    @Override
    public List<MClass> getSub(boolean recursive) {
        List<MClass> ret = new ArrayList<>();
        for (MClass c : this.mclass.getSub(recursive)) {
            ret.add(this.metamodel.wrap(c));
        }
        return ret;
    }

    @Override
    public boolean hasBase(MClass base) {
        return this.mclass.hasBase(base instanceof SmClass ? ((SmClass) base).mclass : base);
    }

    @Override
    public <T extends MObject> Class<T> getJavaInterface() {
        return this.mclass.getJavaInterface();
    }

    @Override
    public MMetamodelFragment getOrigin() {
        return this.mclass.getOrigin();
    }

    @Override
    public SmMetamodel getMetamodel() {
        return this.metamodel;
    }

    @Override
    public List<MAttribute> getAttributes(boolean includeInherited) {
        return this.mclass.getAttributes(includeInherited);
    }

    @Override
    public List<MDependency> getDependencies(boolean includeInherited) {
        List<MDependency> ret = new ArrayList<>();
        for (MDependency d : this.mclass.getDependencies(includeInherited)) {
            ret.add(new SmDependency(d));
        }
        return ret;
    }

    /**
     * @return all the dependencies of the metaclass, inherited ones included, as kernel dependencies
     */
    public List<SmDependency> getAllDepDef() {
        List<SmDependency> ret = new ArrayList<>();
        for (MDependency d : this.mclass.getDependencies(true)) {
            ret.add(new SmDependency(d));
        }
        return ret;
    }

    @Override
    public MAttribute getAttribute(String name) {
        return this.mclass.getAttribute(name);
    }

    @Override
    public SmDependency getDependency(String name) {
        MDependency d = this.mclass.getDependency(name);
        return d == null ? null : new SmDependency(d);
    }

    @Override
    public List<MDependency> getLinkMetaclassSources() {
        return this.mclass.getLinkMetaclassSources();
    }

    @Override
    public List<MDependency> getLinkMetaclassTargets() {
        return this.mclass.getLinkMetaclassTargets();
    }

    @Override
    public boolean isAbstract() {
        return this.mclass.isAbstract();
    }

    @Override
    public boolean isCmsNode() {
        return this.mclass.isCmsNode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SmClass ? this.mclass.equals(((SmClass) obj).mclass) : this.mclass.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.mclass.hashCode();
    }

    @Override
    public String toString() {
        return getQualifiedName();
    }
}
