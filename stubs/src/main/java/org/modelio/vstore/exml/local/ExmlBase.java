/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.local;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.model.DuplicateObjectException;
import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.common.AbstractExmlRepository;
import org.modelio.vstore.exml.common.ExmlStorageHandler;
import org.modelio.vstore.exml.common.model.ObjId;
import org.modelio.vstore.exml.resource.IExmlResourceProvider;
import org.modelio.vstore.exml.resource.IExmlResourceProvider.ExmlResource;

/**
 * Repository that stores each CMS node with its parts in one file: a line "metaclass uuid name" by object, the node
 * first. Only the CMS nodes that are kernel objects ({@link SmObjectImpl}) get a file.
 */
public class ExmlBase extends AbstractExmlRepository {
    private final Map<SmObjectImpl, ExmlStorageHandler> handlers = new LinkedHashMap<>();

    private final List<ExmlStorageHandler> toDelete = new ArrayList<>();

    public ExmlBase(IExmlResourceProvider resourceProvider) {
        super(resourceProvider);
    }

    /**
     * Makes the storage handle of a CMS node.
     */
    protected ExmlStorageHandler instantiateStorageHandler(SmObjectImpl cmsNode, boolean isNodeLoaded) {
        return new ExmlStorageHandler(this, cmsNode, isNodeLoaded);
    }

    @Override
    public void addObject(MObject obj) {
        super.addObject(obj);
        if (obj instanceof SmObjectImpl && obj.getMClass().isCmsNode()) {
            SmObjectImpl node = (SmObjectImpl) obj;
            ExmlStorageHandler h;
            synchronized (this.handlers) {
                h = this.handlers.computeIfAbsent(node, n -> instantiateStorageHandler(n, true));
            }
            node.setRepositoryObject(h);
            h.setDirty(true);
        }
    }

    @Override
    public void removeObject(MObject obj) {
        super.removeObject(obj);
        synchronized (this.handlers) {
            ExmlStorageHandler h = this.handlers.remove(obj);
            if (h != null) {
                this.toDelete.add(h);
            }
        }
    }

    /**
     * Saves the changed CMS nodes and deletes the files of the removed ones.
     */
    @Override
    public void save(IModelioProgress monitor) {
        List<ExmlStorageHandler> dirty = new ArrayList<>();
        List<ExmlStorageHandler> deleted;
        synchronized (this.handlers) {
            for (ExmlStorageHandler h : this.handlers.values()) {
                if (h.isDirty()) {
                    dirty.add(h);
                }
            }
            deleted = new ArrayList<>(this.toDelete);
            this.toDelete.clear();
        }
        SubProgress mon = SubProgress.convert(monitor, dirty.size() + deleted.size() + 1);
        for (ExmlStorageHandler h : dirty) {
            try {
                save(h, mon.newChild(1));
            } catch (IOException e) {
                getErrorSupport().fireError(e);
            }
        }
        if (!deleted.isEmpty()) {
            deleteCmsNodes(deleted, mon.newChild(deleted.size()));
        }
        try {
            getResourceProvider().writeStamp();
            getResourceProvider().commit();
        } catch (IOException e) {
            getErrorSupport().fireError(e);
        }
        mon.done();
    }

    /**
     * Writes the file of a CMS node.
     */
    protected void save(ExmlStorageHandler handler, IModelioProgress monitor) throws IOException {
        ExmlResource r = getResourceProvider().getResource(handler.getCmsNodeId());
        try (Writer w = new OutputStreamWriter(r.bufferedWrite(), StandardCharsets.UTF_8)) {
            Deque<MObject> todo = new ArrayDeque<>();
            todo.add(handler.getCmsNode());
            while (!todo.isEmpty()) {
                MObject o = todo.pop();
                w.write(o.getMClass().getQualifiedName() + " " + o.getUuid() + " " + (o.getName() == null ? "" : o.getName()) + "\n");
                for (MObject c : o.getCompositionChildren()) {
                    if (!c.getMClass().isCmsNode()) {
                        todo.add(c);
                    }
                }
            }
        }
        handler.setDirty(false);
    }

    /**
     * Deletes the files of removed CMS nodes.
     */
    protected void deleteCmsNodes(Collection<ExmlStorageHandler> handlersToDelete, IModelioProgress monitor) {
        SubProgress mon = SubProgress.convert(monitor, handlersToDelete.size());
        for (ExmlStorageHandler h : handlersToDelete) {
            try {
                getResourceProvider().getResource(h.getCmsNodeId()).delete();
            } catch (IOException e) {
                getErrorSupport().fireWarning(e);
            }
            mon.worked(1);
        }
    }

    /**
     * Reads again the file of a CMS node: the objects it lists must not be stored by another repository.
     * @throws DuplicateObjectException if one is
     */
    public void doReloadCmsNode(SmObjectImpl obj, IModelLoader modelLoader) throws DuplicateObjectException, IOException {
        ExmlStorageHandler h;
        synchronized (this.handlers) {
            h = this.handlers.get(obj);
        }
        ObjId id = new ObjId(obj);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getResourceProvider().getResource(id).bufferedRead(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split(" ", 3);
                if (f.length >= 2 && getModelLoaderProvider() != null) {
                    MObject found = getModelLoaderProvider().findSessionObject(new MRef(f[0], f[1]));
                    if (found != null && !isStored(found)) {
                        throw new DuplicateObjectException(found + " read from " + id + " is stored by another repository.");
                    }
                }
            }
        } catch (NoSuchFileException e) {
            // never saved: nothing to read
        }
        if (h != null) {
            h.setLoaded(true);
        }
    }

    /**
     * Takes the changes made to the files from outside (for example by an update): the created and updated CMS
     * nodes must be read again, the deleted ones have no file anymore.
     */
    public void updateIndexes(List<MRef> created, List<MRef> updated, List<MRef> deleted, IModelioProgress monitor) {
        Set<String> stale = new HashSet<>();
        for (MRef r : created) {
            stale.add(r.uuid);
        }
        for (MRef r : updated) {
            stale.add(r.uuid);
        }
        Set<String> gone = new HashSet<>();
        for (MRef r : deleted) {
            gone.add(r.uuid);
        }
        synchronized (this.handlers) {
            for (Iterator<Map.Entry<SmObjectImpl, ExmlStorageHandler>> it = this.handlers.entrySet().iterator(); it.hasNext();) {
                Map.Entry<SmObjectImpl, ExmlStorageHandler> e = it.next();
                String uuid = e.getKey().getUuid();
                if (gone.contains(uuid)) {
                    it.remove();
                } else if (stale.contains(uuid)) {
                    e.getValue().setLoaded(false);
                }
            }
        }
    }

    /**
     * Reads again the given CMS nodes and those of the references to restore, and forgets the deleted objects.
     * @param toRefresh CMS nodes to read again, may be null
     * @param toDelete objects no longer stored, may be null
     * @param toRestore references of CMS nodes to read again, may be null
     */
    public void refreshModel(Collection<MObject> toRefresh, Collection<MObject> toDelete, Collection<MRef> toRestore) {
        if (toDelete != null) {
            for (MObject o : toDelete) {
                removeObject(o);
            }
        }
        List<MObject> reload = new ArrayList<>();
        if (toRefresh != null) {
            reload.addAll(toRefresh);
        }
        if (toRestore != null && getModelLoaderProvider() != null) {
            for (MRef r : toRestore) {
                MObject o = getModelLoaderProvider().findSessionObject(r);
                if (o != null) {
                    reload.add(o);
                }
            }
        }
        if (reload.isEmpty() || getModelLoaderProvider() == null) {
            return;
        }
        try (IModelLoader loader = getModelLoaderProvider().beginLoadSession()) {
            for (MObject o : reload) {
                if (o instanceof SmObjectImpl) {
                    try {
                        doReloadCmsNode((SmObjectImpl) o, loader);
                    } catch (IOException | DuplicateObjectException e) {
                        getErrorSupport().fireError(e);
                    }
                }
            }
        }
    }
}
