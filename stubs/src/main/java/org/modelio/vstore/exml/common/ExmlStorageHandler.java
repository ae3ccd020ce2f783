/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.common;

import org.modelio.vcore.model.DuplicateObjectException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.smkernel.IRepositoryObject;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.meta.SmAttribute;
import org.modelio.vcore.smkernel.meta.SmDependency;
import org.modelio.vstore.exml.common.model.ObjId;
import org.modelio.vstore.exml.common.utils.ExmlUtils;
import org.modelio.vstore.exml.local.ExmlBase;

/**
 * The storage handle of the objects of one CMS node: the node and its parts (down to the next CMS nodes) are saved
 * in one file.
 */
public class ExmlStorageHandler implements IRepositoryObject {
    private final ExmlBase base;

    private final SmObjectImpl cmsNode;

    private final Set<SmObjectImpl> dirtyObjects = Collections.synchronizedSet(new HashSet<>());

    private volatile boolean loaded;

    private volatile boolean dirty;

    public ExmlStorageHandler(ExmlBase base, SmObjectImpl cmsNode, boolean objectPreLoaded) {
        this.base = base;
        this.cmsNode = cmsNode;
        this.loaded = objectPreLoaded;
    }

    protected ExmlBase getBase() {
        return this.base;
    }

    public SmObjectImpl getCmsNode() {
        return this.cmsNode;
    }

    public ObjId getCmsNodeId() {
        return new ObjId(this.cmsNode);
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Loads the content of the CMS node from its file, if not loaded yet.
     */
    public void load() {
        if (this.loaded || this.base.getModelLoaderProvider() == null) {
            return;
        }
        try (IModelLoader loader = this.base.getModelLoaderProvider().beginLoadSession()) {
            this.base.doReloadCmsNode(this.cmsNode, loader);
        } catch (IOException | DuplicateObjectException e) {
            this.base.getErrorSupport().fireError(e);
        }
    }

    public boolean isDirty() {
        return this.dirty;
    }

    /**
     * Marks the node as to be saved (true) or saved (false).
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (!dirty) {
            this.dirtyObjects.clear();
        }
    }

    @Override
    public byte getRepositoryId() {
        return this.base.getRepositoryId();
    }

    @Override
    public boolean isStored(SmObjectImpl obj) {
        return this.base.isStored(obj);
    }

    @Override
    public boolean isDirty(SmObjectImpl obj) {
        return this.dirty && (obj == this.cmsNode || this.dirtyObjects.contains(obj));
    }

    @Override
    public void attModified(SmObjectImpl obj, SmAttribute att, long oldValue) {
        this.dirtyObjects.add(obj);
        this.dirty = true;
    }

    /**
     * An object became a part of this node.
     */
    protected void onObjAttachedToThis(SmObjectImpl obj, boolean isNewObject) {
        obj.setRepositoryObject(this);
        this.dirtyObjects.add(obj);
        this.dirty = true;
    }

    /**
     * A value was added to a dependency of a stored object: a new part is attached to this node.
     */
    public void depValAppended(SmObjectImpl obj, SmDependency dep, SmObjectImpl value) {
        if (ExmlUtils.isComposition(obj, dep, value) && !value.getMClass().isCmsNode()) {
            onObjAttachedToThis(value, value.getRepositoryObject() == null);
        }
        this.dirtyObjects.add(obj);
        this.dirty = true;
    }

    /**
     * An object left this node.
     */
    public void detach(SmObjectImpl obj) {
        if (obj.getRepositoryObject() == this) {
            obj.setRepositoryObject(null);
        }
        this.dirtyObjects.remove(obj);
        this.dirty = true;
    }

    /**
     * Makes sure the node is loaded before an attribute is read.
     */
    protected void loadAtt(SmObjectImpl obj, SmAttribute att) {
        if (!this.loaded) {
            try (IModelLoader loader = this.base.getModelLoaderProvider().beginLoadSession()) {
                this.base.doReloadCmsNode(this.cmsNode, loader);
            } catch (java.io.IOException | org.modelio.vcore.model.DuplicateObjectException e) {
                this.base.getErrorSupport().fireError(e);
            }
        }
    }

    @Override
    public String toString() {
        return "storage of " + getCmsNodeId();
    }
}
