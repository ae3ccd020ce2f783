/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.IAccessManager;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.blob.IBlobChangeEvent;
import org.modelio.vcore.session.api.blob.IBlobSupport;
import org.modelio.vcore.session.api.model.IGenericFactory;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.session.api.model.change.ChangeCause;
import org.modelio.vcore.session.api.model.change.IElementDeletedEvent;
import org.modelio.vcore.session.api.model.change.IElementMovedEvent;
import org.modelio.vcore.session.api.model.change.IModelChangeEvent;
import org.modelio.vcore.session.api.model.change.IModelChangeHandler;
import org.modelio.vcore.session.api.model.change.IModelChangeListener;
import org.modelio.vcore.session.api.model.change.IModelChangeSupport;
import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.api.repository.IRepositoryChangeEvent;
import org.modelio.vcore.session.api.repository.IRepositorySupport;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.session.api.transactions.ITransactionSupport;
import org.modelio.vcore.session.impl.memory.MemoryRepository;
import org.modelio.vcore.session.impl.storage.IModelLoader;
import org.modelio.vcore.session.impl.storage.IModelLoaderProvider;
import org.modelio.vcore.session.impl.storage.IModelRefresher;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vcore.smkernel.meta.SmClass;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * The core session: the model of one in-memory {@link ModelStore}, its transactions (store savepoints), its
 * change events (built from the store journal when a transaction commits), its repositories and blobs.
 */
public class CoreSession implements ICoreSession {
    private static final Map<ModelStore, CoreSession> SESSIONS = Collections.synchronizedMap(new WeakHashMap<>());

    private final ModelStore store;

    private final SmMetamodel metamodel;

    private final Model model = new Model();

    private final Transactions transactions = new Transactions();

    private final ChangeSupport changeSupport = new ChangeSupport();

    private final Repositories repositories = new Repositories();

    private final Blobs blobs = new Blobs();

    private final ExecutorService asyncExecutor;

    private final ModelStore.Listener storeListener = this::onCommitted;

    private final Map<IRepository, IAccessManager> accessManagers = new java.util.concurrent.ConcurrentHashMap<>();

    private volatile boolean dirty;

    private volatile boolean closed;

    /**
     * A session over a new empty store.
     */
    public CoreSession() {
        this(new ModelStore());
    }

    /**
     * @param store the store that keeps the model
     */
    public CoreSession(ModelStore store) {
        this(store, new SmMetamodel(store.getMetamodel()));
    }

    /**
     * @param store the store that keeps the model
     * @param metamodel the session metamodel
     */
    public CoreSession(ModelStore store, SmMetamodel metamodel) {
        this.store = store;
        this.metamodel = metamodel;
        this.asyncExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "CoreSession async");
            t.setDaemon(true);
            return t;
        });
        store.addListener(this.storeListener);
        SESSIONS.put(store, this);
    }

    /**
     * @param obj a model object
     * @return the session of the object, null if it belongs to no session
     */
    public static CoreSession getSession(MObject obj) {
        ModelStore s = obj == null ? null : ModelStore.of(obj);
        return s == null ? null : SESSIONS.get(s);
    }

    /**
     * @return the store that keeps the model
     */
    public ModelStore getStore() {
        return this.store;
    }

    @Override
    public IModel getModel() {
        return this.model;
    }

    @Override
    public SmMetamodel getMetamodel() {
        return this.metamodel;
    }

    @Override
    public ITransactionSupport getTransactionSupport() {
        return this.transactions;
    }

    @Override
    public IModelChangeSupport getModelChangeSupport() {
        return this.changeSupport;
    }

    @Override
    public IRepositorySupport getRepositorySupport() {
        return this.repositories;
    }

    @Override
    public IBlobSupport getBlobSupport() {
        return this.blobs;
    }

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    @Override
    public void save(IModelioProgress monitor) throws IOException {
        for (IRepository r : this.repositories.getRepositories()) {
            r.save(monitor);
        }
        this.dirty = false;
    }

    /**
     * Connects a repository to the session and opens it.
     * @param repository the repository
     * @param accessManager sets the rights of the objects it loads
     * @param monitor a progress monitor
     * @throws IOException when the repository fails to open
     */
    public void connectRepository(IRepository repository, IAccessManager accessManager, IModelioProgress monitor) throws IOException {
        this.repositories.connect(repository);
        this.accessManagers.put(repository, accessManager);
        repository.open(new LoaderProvider(), monitor);
    }

    /**
     * Closes and disconnects a repository.
     */
    public void disconnectRepository(IRepository repository) {
        repository.close();
        this.repositories.disconnect(repository);
        this.accessManagers.remove(repository);
    }

    /**
     * @return the access manager a repository was connected with, null if none
     */
    public IAccessManager getAccessManager(IRepository repository) {
        return this.accessManagers.get(repository);
    }

    /**
     * Waits until the work given to {@link ITransactionSupport#asyncExec(Runnable)} so far has run.
     */
    public void awaitRefreshProcessingQuiescence() {
        if (this.asyncExecutor.isShutdown()) {
            return;
        }
        try {
            this.asyncExecutor.submit(() -> {
                // marks the end of the queue
            }).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.asyncExecutor.shutdown();
        this.store.removeListener(this.storeListener);
        for (IRepository r : this.repositories.getRepositories()) {
            r.close();
        }
        SESSIONS.remove(this.store);
    }

    private void onCommitted(List<ModelStore.Change> changes) {
        this.dirty = true;
        ChangeEvent ev = new ChangeEvent(changes, ChangeCause.TRANSACTION);
        for (MObject o : ev.created) {
            IRepository r = this.repositories.getRepository(o.getCompositionOwner());
            (r != null ? r : this.repositories.getDefaultRepository()).addObject(o);
        }
        for (IElementDeletedEvent d : ev.deleted) {
            IRepository r = this.repositories.getRepository(d.getDeletedElement());
            if (r != null) {
                r.removeObject(d.getDeletedElement());
            }
        }
        for (IModelChangeHandler h : this.changeSupport.handlers) {
            h.handleModelChange(ev);
        }
        for (IModelChangeListener l : this.changeSupport.listeners) {
            l.modelChanged(ev);
        }
    }

    private class Model implements IModel {
        @Override
        public MObject findByRef(MRef ref) {
            return ref == null ? null : CoreSession.this.store.findByRef(ref);
        }

        @Override
        public MObject findById(MClass mc, String uuid) {
            MObject o = CoreSession.this.store.findById(uuid);
            if (o == null || o.isDeleted()) {
                return null;
            }
            MClass c = mc instanceof SmClass ? ((SmClass) mc).getMClass() : mc;
            return c == null || o.getMClass().equals(c) || o.getMClass().hasBase(c) ? o : null;
        }

        @Override
        public <T extends MObject> T findById(Class<T> metaclass, String uuid) {
            MObject o = findById(CoreSession.this.store.getMetamodel().getMClass(metaclass), uuid);
            return metaclass.isInstance(o) ? metaclass.cast(o) : null;
        }

        @Override
        public Collection<MObject> findByClass(MClass mc) {
            return new ArrayList<>(CoreSession.this.store.findByClass(mc.getJavaInterface(), true));
        }

        @Override
        public MClass getMClass(String name) {
            return CoreSession.this.metamodel.getMClass(name);
        }

        @Override
        public MObject createObject(MClass mc) {
            return CoreSession.this.store.create(mc instanceof SmClass ? ((SmClass) mc).getMClass() : mc);
        }

        @Override
        public <F> F getModelFactory(Class<F> factoryInterface) {
            return CoreSession.this.store.factory(factoryInterface);
        }

        @Override
        public IGenericFactory getGenericFactory() {
            return new IGenericFactory() {
                @Override
                public <T extends MObject> T create(Class<T> metaclass, MObject owner) {
                    MClass mc = CoreSession.this.store.getMetamodel().getMClass(metaclass);
                    if (mc == null) {
                        throw new IllegalArgumentException(metaclass + " is not a metaclass.");
                    }
                    for (MDependency dep : owner.getMClass().getDependencies(true)) {
                        MClass type = dep.getType();
                        if (dep.isComposition() && (mc.equals(type) || mc.hasBase(type))) {
                            T ret = CoreSession.this.store.create(metaclass);
                            owner.mGet(dep).add(ret);
                            return ret;
                        }
                    }
                    throw new IllegalArgumentException(owner + " cannot own a " + mc.getName() + ".");
                }
            };
        }
    }

    private class Transactions implements ITransactionSupport {
        private int open;

        @Override
        public ITransaction createTransaction(String name) {
            synchronized (this) {
                this.open++;
            }
            return new Transaction(name, CoreSession.this.store.savepoint());
        }

        @Override
        public synchronized boolean hasCurrentTransaction() {
            return this.open > 0;
        }

        @Override
        public void asyncExec(Runnable r) {
            CoreSession.this.asyncExecutor.execute(r);
        }

        synchronized void ended() {
            this.open--;
        }
    }

    private class Transaction implements ITransaction {
        private final String name;

        private final int mark;

        private boolean ended;

        Transaction(String name, int mark) {
            this.name = name;
            this.mark = mark;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public void commit() {
            checkOpen();
            this.ended = true;
            CoreSession.this.transactions.ended();
            CoreSession.this.store.commit(this.mark);
        }

        @Override
        public void rollback() {
            checkOpen();
            this.ended = true;
            CoreSession.this.transactions.ended();
            CoreSession.this.store.rollback(this.mark);
        }

        /**
         * This stub ignores the call. In Modelio the transaction manager has undo and redo, and
         * this call would keep the transaction's changes out of the undo history.
         */
        @Override
        public void disableUndo() {
            // no undo history in memory
        }

        @Override
        public void close() {
            if (!this.ended) {
                rollback();
            }
        }

        private void checkOpen() {
            if (this.ended) {
                throw new IllegalStateException("'" + this.name + "' transaction already ended.");
            }
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    private static class ChangeSupport implements IModelChangeSupport {
        final List<IModelChangeHandler> handlers = new CopyOnWriteArrayList<>();

        final List<IModelChangeListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void addModelChangeHandler(IModelChangeHandler handler) {
            this.handlers.add(handler);
        }

        @Override
        public void removeModelChangeHandler(IModelChangeHandler handler) {
            this.handlers.remove(handler);
        }

        @Override
        public void addModelChangeListener(IModelChangeListener listener) {
            this.listeners.add(listener);
        }

        @Override
        public void removeModelChangeListener(IModelChangeListener listener) {
            this.listeners.remove(listener);
        }
    }

    private static class ChangeEvent implements IModelChangeEvent {
        final Set<MObject> created = new LinkedHashSet<>();

        final List<IElementDeletedEvent> deleted = new ArrayList<>();

        final List<IElementMovedEvent> moved = new ArrayList<>();

        final Set<MObject> updated = new LinkedHashSet<>();

        final ChangeCause cause;

        ChangeEvent(List<ModelStore.Change> changes, ChangeCause cause) {
            this.cause = cause;
            Set<MObject> deletedSet = new HashSet<>();
            Map<MObject, MObject> oldOwners = new HashMap<>();
            Map<MObject, MObject> movedFrom = new HashMap<>();
            for (ModelStore.Change c : changes) {
                MObject o = c.element();
                switch (c.kind()) {
                case CREATE:
                    this.created.add(o);
                    break;
                case DELETE:
                    deletedSet.add(o);
                    oldOwners.putIfAbsent(o, c.oldOwner());
                    break;
                case MOVE:
                    // the first move of the transaction tells the owner before it
                    movedFrom.putIfAbsent(o, c.oldOwner());
                    break;
                default:
                    this.updated.add(o);
                    break;
                }
            }
            // an object created and deleted in the same transaction is told of neither
            for (MObject o : deletedSet) {
                if (!this.created.remove(o)) {
                    MObject owner = movedFrom.containsKey(o) ? movedFrom.get(o) : oldOwners.get(o);
                    this.deleted.add(new Deleted(o, owner));
                }
            }
            for (Map.Entry<MObject, MObject> e : movedFrom.entrySet()) {
                MObject o = e.getKey();
                MObject newOwner = o.getCompositionOwner();
                if (!this.created.contains(o) && !deletedSet.contains(o) && newOwner != e.getValue()) {
                    this.moved.add(new Moved(o, e.getValue(), newOwner));
                }
            }
            this.updated.removeAll(this.created);
            this.updated.removeAll(deletedSet);
        }

        @Override
        public Set<MObject> getCreationEvents() {
            return this.created;
        }

        @Override
        public List<IElementDeletedEvent> getDeleteEvents() {
            return this.deleted;
        }

        @Override
        public Set<MObject> getRootDeletionEvents() {
            Set<MObject> all = new HashSet<>();
            for (IElementDeletedEvent d : this.deleted) {
                all.add(d.getDeletedElement());
            }
            Set<MObject> roots = new LinkedHashSet<>();
            for (IElementDeletedEvent d : this.deleted) {
                if (d.getOldParent() == null || !all.contains(d.getOldParent())) {
                    roots.add(d.getDeletedElement());
                }
            }
            return roots;
        }

        @Override
        public List<IElementMovedEvent> getMoveEvents() {
            return this.moved;
        }

        @Override
        public Set<MObject> getUpdateEvents() {
            return this.updated;
        }

        @Override
        public ChangeCause getCause() {
            return this.cause;
        }
    }

    private static class Deleted implements IElementDeletedEvent {
        private final MObject deleted;

        private final MObject oldParent;

        Deleted(MObject deleted, MObject oldParent) {
            this.deleted = deleted;
            this.oldParent = oldParent;
        }

        @Override
        public MObject getDeletedElement() {
            return this.deleted;
        }

        @Override
        public MObject getOldParent() {
            return this.oldParent;
        }
    }

    private static class Moved implements IElementMovedEvent {
        private final MObject moved;

        private final MObject oldParent;

        private final MObject newParent;

        Moved(MObject moved, MObject oldParent, MObject newParent) {
            this.moved = moved;
            this.oldParent = oldParent;
            this.newParent = newParent;
        }

        @Override
        public MObject getMovedElement() {
            return this.moved;
        }

        @Override
        public MObject getOldParent() {
            return this.oldParent;
        }

        @Override
        public MObject getNewParent() {
            return this.newParent;
        }
    }

    private static class Repositories implements IRepositorySupport {
        private final List<IRepository> repositories = new CopyOnWriteArrayList<>();

        private final MemoryRepository defaultRepository = new MemoryRepository();

        Repositories() {
            this.repositories.add(this.defaultRepository);
        }

        void connect(IRepository r) {
            if (this.repositories.size() >= Byte.MAX_VALUE) {
                throw new IllegalStateException("Too many repositories.");
            }
            r.setRepositoryId((byte) this.repositories.size());
            this.repositories.add(r);
        }

        void disconnect(IRepository r) {
            this.repositories.remove(r);
        }

        @Override
        public IRepository getRepository(MObject obj) {
            if (obj == null) {
                return null;
            }
            for (IRepository r : this.repositories) {
                if (r.isStored(obj)) {
                    return r;
                }
            }
            return null;
        }

        @Override
        public Collection<IRepository> getRepositories() {
            return Collections.unmodifiableList(this.repositories);
        }

        @Override
        public IRepository getDefaultRepository() {
            return this.defaultRepository;
        }
    }

    private static class Blobs implements IBlobSupport {
        private final Map<String, Set<String>> related = new HashMap<>();

        private final List<Consumer<IBlobChangeEvent>> listeners = new CopyOnWriteArrayList<>();

        @Override
        public synchronized Collection<String> getRelatedBlobs(MObject obj) {
            Set<String> s = this.related.get(obj.getUuid());
            return s == null ? Collections.emptyList() : new ArrayList<>(s);
        }

        @Override
        public synchronized void addRelatedBlob(MObject obj, String key) {
            this.related.computeIfAbsent(obj.getUuid(), k -> new LinkedHashSet<>()).add(key);
        }

        @Override
        public void fireBlobsChanged(IBlobChangeEvent event) {
            for (Consumer<IBlobChangeEvent> l : this.listeners) {
                l.accept(event);
            }
        }

        @Override
        public void addBlobChangeListener(Consumer<IBlobChangeEvent> l) {
            this.listeners.add(l);
        }

        @Override
        public void removeBlobChangeListener(Consumer<IBlobChangeEvent> l) {
            this.listeners.remove(l);
        }
    }

    /**
     * Gives the repositories their loaders and takes their change events.
     */
    private class LoaderProvider implements IModelLoaderProvider {
        @Override
        public IModelLoader beginLoadSession() {
            return new Loader();
        }

        @Override
        public IModelRefresher beginRefreshSession() {
            return new Loader();
        }

        @Override
        public void asyncRefreshModel(Consumer<IModelRefresher> work) {
            CoreSession.this.transactions.asyncExec(() -> {
                try (IModelRefresher r = beginRefreshSession()) {
                    work.accept(r);
                }
            });
        }

        @Override
        public MObject findSessionObject(MRef ref) {
            return CoreSession.this.model.findByRef(ref);
        }

        @Override
        public SmMetamodel getMetamodel() {
            return CoreSession.this.metamodel;
        }

        @Override
        public void fireRepositoryChange(IRepositoryChangeEvent event) {
            CoreSession.this.dirty = CoreSession.this.dirty || !event.getModifiedElements().isEmpty();
        }
    }

    private static class Loader implements IModelRefresher {
        @Override
        public void setRStatus(SmObjectImpl obj, long on, long off, long undef) {
            obj.setRStatus(on, off, undef);
        }

        @Override
        public void close() {
            // nothing held
        }
    }
}
