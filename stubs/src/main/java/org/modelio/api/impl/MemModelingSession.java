/*
 * Runs a stack of open transactions over the store's savepoints: createTransaction pushes one, and
 * commit or rollback pops it, but only when it is the innermost open one. The constructor
 * subscribes committed to the store and registers the session under its store. At a store commit,
 * each changed element goes into exactly one list of the event, with no duplicates. An element
 * created in the same batch is not also reported as updated. Handlers are called before listeners,
 * in the order they were added.
 */
package org.modelio.api.impl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import org.modelio.api.model.IModelingSession;
import org.modelio.api.model.ITransaction;
import org.modelio.api.model.IUmlModel;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.modelio.model.InvalidTransactionException;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.api.modelio.model.event.IStatusChangeListener;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.vcore.smkernel.mapi.MAttribute;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Stand-in for the host platform's modeling session (not in this repo): a session over one model
 * store kept in memory. A transaction marks the store's journal when it opens; commit keeps what was
 * changed since, rollback (or close without commit) undoes it. When the outermost transaction
 * commits, the model change handlers then listeners are told what was created, updated and deleted.
 */
public class MemModelingSession implements IModelingSession {
    private final ModelStore store;

    private final IMetamodelExtensions extensions;

    private final IUmlModel model;

    private final Deque<MemTransaction> open = new ArrayDeque<>();

    private final List<IModelChangeHandler> handlers = new CopyOnWriteArrayList<>();

    private final List<IModelChangeListener> listeners = new CopyOnWriteArrayList<>();

    private final List<IStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();

    public MemModelingSession(ModelStore store) {
        this.store = store;
        this.extensions = new MemMetamodelExtensions(store);
        this.model = new MemUmlModel(store, this.extensions);
        store.addListener(this::committed);
        ModelingSessionRegistry.register(store, this);
    }

    /**
     * The model store the session works on.
     */
    public ModelStore getStore() {
        return this.store;
    }

    @Override
    public ITransaction createTransaction(String name) {
        MemTransaction t = new MemTransaction(name, this.store.savepoint());
        this.open.push(t);
        return t;
    }

    @Override
    public IUmlModel getModel() {
        return this.model;
    }

    @Override
    public IMetamodelExtensions getMetamodelExtensions() {
        return this.extensions;
    }

    @Override
    public MObject findByRef(MRef ref) {
        return this.store.findByRef(ref);
    }

    @Override
    public <T extends MObject> List<T> findByClass(Class<T> metaclass) {
        return this.store.findByClass(metaclass, true);
    }

    @Override
    public List<MObject> findByAtt(MClass metaclass, String att, Object value) {
        List<MObject> ret = new ArrayList<>();
        MAttribute attribute = metaclass.getAttribute(att);
        if (attribute == null) {
            return ret;
        }
        for (MObject o : this.store.findByClass(metaclass.getJavaInterface(), true)) {
            if (Objects.equals(o.mGet(attribute), value)) {
                ret.add(o);
            }
        }
        return ret;
    }

    @Override
    public <T extends MObject> List<T> findByAtt(Class<T> metaclass, String att, Object value) {
        List<T> ret = new ArrayList<>();
        for (MObject o : findByAtt(this.store.getMetamodel().getMClass(metaclass), att, value)) {
            ret.add(metaclass.cast(o));
        }
        return ret;
    }

    @Override
    public void addModelHandler(IModelChangeHandler handler) {
        this.handlers.add(handler);
    }

    @Override
    public void removeModelHandler(IModelChangeHandler handler) {
        this.handlers.remove(handler);
    }

    @Override
    public void addModelListener(IModelChangeListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void removeModelListener(IModelChangeListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void addStatusListener(IStatusChangeListener listener) {
        this.statusListeners.add(listener);
    }

    @Override
    public void removeStatusListener(IStatusChangeListener listener) {
        this.statusListeners.remove(listener);
    }

    private void committed(List<ModelStore.Change> changes) {
        List<MObject> created = new ArrayList<>();
        List<MObject> updated = new ArrayList<>();
        List<MObject> deleted = new ArrayList<>();
        for (ModelStore.Change c : changes) {
            List<MObject> l = c.kind() == ModelStore.Kind.CREATE ? created : c.kind() == ModelStore.Kind.DELETE ? deleted : updated;
            if (!l.contains(c.element())) {
                l.add(c.element());
            }
        }
        // an element created then deleted in the same transaction was never seen outside it
        created.removeAll(deleted);
        updated.removeAll(created);
        updated.removeAll(deleted);
        IModelChangeEvent event = new IModelChangeEvent() {
            @Override
            public List<MObject> getCreationEvents() {
                return Collections.unmodifiableList(created);
            }

            @Override
            public List<MObject> getUpdateEvents() {
                return Collections.unmodifiableList(updated);
            }

            @Override
            public List<MObject> getDeleteEvents() {
                return Collections.unmodifiableList(deleted);
            }
        };
        for (IModelChangeHandler h : this.handlers) {
            h.handleModelChange(this, event);
        }
        for (IModelChangeListener l : this.listeners) {
            l.modelChanged(this, event);
        }
    }

    /**
     * A transaction of this session.
     */
    private class MemTransaction implements ITransaction {
        private final String name;

        private final int mark;

        private boolean done;

        MemTransaction(String name, int mark) {
            this.name = name;
            this.mark = mark;
        }

        @Override
        public void commit() {
            check();
            this.done = true;
            MemModelingSession.this.open.pop();
            MemModelingSession.this.store.commit(this.mark);
        }

        @Override
        public void rollback() {
            check();
            this.done = true;
            MemModelingSession.this.open.pop();
            MemModelingSession.this.store.rollback(this.mark);
        }

        @Override
        public void close() {
            if (!this.done) {
                // inner transactions still open are rolled back first
                while (MemModelingSession.this.open.peek() != this) {
                    MemModelingSession.this.open.peek().close();
                }
                rollback();
            }
        }

        private void check() {
            if (this.done) {
                throw new InvalidTransactionException("Transaction '" + this.name + "' is already closed");
            }
            if (MemModelingSession.this.open.peek() != this) {
                throw new InvalidTransactionException("Transaction '" + this.name + "' is not the innermost open transaction");
            }
        }

        @Override
        public String toString() {
            return "Transaction '" + this.name + "'";
        }
    }
}
