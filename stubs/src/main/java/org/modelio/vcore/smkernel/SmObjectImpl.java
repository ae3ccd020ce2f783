/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel;

import java.util.ArrayList;
import java.util.List;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.meta.SmClass;
import org.modelio.vcore.smkernel.meta.SmDependency;

/**
 * Kernel object: a model object with its status flags and its storage handle. The model content itself is
 * left to the subclasses.
 */
public abstract class SmObjectImpl implements MObject {
    private final SmObjectData data = new SmObjectData();

    private IRepositoryObject repositoryObject;

    public SmObjectData getData() {
        return this.data;
    }

    public IRepositoryObject getRepositoryObject() {
        return this.repositoryObject;
    }

    public void setRepositoryObject(IRepositoryObject repositoryObject) {
        this.repositoryObject = repositoryObject;
    }

    @Override
    public abstract SmClass getMClass();

    /**
     * Same as {@link #getMClass()}.
     */
    public SmClass getClassOf() {
        return getMClass();
    }

    /**
     * Sets some status flags, clears others and makes others undefined.
     */
    public void setRStatus(long on, long off, long undef) {
        this.data.setRFlags(on, off, undef);
    }

    public long getSmStatusFlags() {
        return this.data.getStatus();
    }

    /**
     * @return true if one of the given flags is set
     */
    public boolean hasAnyStatus(long mask) {
        return this.data.hasAnyStatus(mask) == StatusState.TRUE;
    }

    /**
     * @return the kernel objects of a dependency
     */
    public List<SmObjectImpl> getDepValList(SmDependency dep) {
        List<SmObjectImpl> ret = new ArrayList<>();
        for (MObject o : mGet(dep)) {
            if (o instanceof SmObjectImpl) {
                ret.add((SmObjectImpl) o);
            }
        }
        return ret;
    }
}
