package com.garvato.modelio.core.internal.core;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObRef;
import com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.internal.core.model.MetamodelExtensions;
import com.garvato.modelio.core.jni.INativeModelChangeEvent;
import com.garvato.modelio.core.jni.INativeModelChangeListener;
import com.garvato.modelio.core.jni.INativeStatusChangeEvent;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.core.model.IMetamodelExtensions;
import com.garvato.modelio.core.model.IModel;
import com.garvato.modelio.core.model.PredefinedTypes;
import com.garvato.modelio.core.model.change.IModelChangeHandler;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.core.model.change.IStatusChangeHandler;
import com.garvato.modelio.core.model.change.IStatusChangeListener;
import com.garvato.modelio.core.model.change.ModelChangeEvent;
import com.garvato.modelio.core.model.change.StatusChangeEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implementation of IModel interface.
 */
public class ModelImpl implements IModel, INativeModelChangeListener {

    /**
     * Copy-on-write lists let a callback add or remove entries while a fire method iterates. The
     * loop keeps the snapshot taken when it started, so such a change applies only to the next
     * event.
     */
    private List<IModelChangeHandler> modelChangeHandlers = null;
    private List<IModelChangeListener> modelChangeListeners = null;
    private List<IStatusChangeHandler> statusChangeHandlers = null;
    private MetamodelExtensions metamodelExtension = null;
    private List<IStatusChangeListener> statusChangeListeners = null;
    private PredefinedTypes predefinedTypes = null;
    private IModelingSession session = null;

    /**
     * Constructs a new ModelImpl.
     */
    public ModelImpl(IModelingSession session) {
        this.session = session;
        this.modelChangeListeners = new CopyOnWriteArrayList<IModelChangeListener>();
        this.statusChangeListeners = new CopyOnWriteArrayList<IStatusChangeListener>();
        this.modelChangeHandlers = new CopyOnWriteArrayList<IModelChangeHandler>();
        this.statusChangeHandlers = new CopyOnWriteArrayList<IStatusChangeHandler>();
        // These helpers receive this model during construction. All four lists already exist by
        // then.
        this.metamodelExtension = new MetamodelExtensions(this);
        this.predefinedTypes = new PredefinedTypes(this);
    }

    /**
     * Null is rejected on add, but duplicates are kept: a handler added twice runs twice per
     * event, and one remove drops only its first occurrence. Removing an unknown or null entry
     * does nothing.
     */
    @Override
    public void addModelHandler(IModelChangeHandler handler) {
        if (handler == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        this.modelChangeHandlers.add(handler);
    }

    @Override
    public void addModelListener(IModelChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        this.modelChangeListeners.add(listener);
    }

    @Override
    public void addStatusHandler(IStatusChangeHandler handler) {
        if (handler == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        this.statusChangeHandlers.add(handler);
    }

    @Override
    public void addStatusListener(IStatusChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        this.statusChangeListeners.add(listener);
    }

    /*
     * Releases all listener and handler lists.
     */
    public void dispose() {
        // After dispose the lists are null, and any later add, remove or fire call throws
        // NullPointerException.
        this.modelChangeListeners = null;
        this.statusChangeListeners = null;
        this.modelChangeHandlers = null;
        this.statusChangeHandlers = null;
    }

    @Override
    public List<IElement> findByAtt(Class<? extends IElement> metaclass, String att, String value) {
        return this.session.getNativeSession().findByAtt(metaclass, att, value);
    }

    @Override
    public List<IElement> findByClass(Class<? extends IElement> metaclass) {
        return this.session.getNativeSession().findByClass(metaclass);
    }

    @Override
    public IElement findByRef(ObRef ref) {
        // An unknown reference is reported as null instead of ObElementNotFoundException.
        try {
            return this.session.getNativeSession().findByRef(ref);
        } catch (ObElementNotFoundException e) {
            return null;
        }
    }

    /**
     * One ModelChangeEvent wraps the native event and is shared by every handler. A
     * RuntimeException or LinkageError from one callback is logged and the loop moves on, so one
     * failing module does not stop the rest. Other Errors propagate and end the loop.
     */
    public void fireModelChangeHandlers(INativeModelChangeEvent event) {
        ModelChangeEvent ev = new ModelChangeEvent(event);
        for (IModelChangeHandler l : this.modelChangeHandlers) {
            try {
                l.handleModelChange(this.session, ev);
            } catch (RuntimeException e) {
                LOG.error("org.modelio.core", e);
            } catch (LinkageError e) {
                LOG.error("org.modelio.core", e);
            }
        }
    }

    /**
     * Same isolation as the handlers: each listener failure is logged and the remaining listeners
     * still run.
     */
    public void fireModelChanged(INativeModelChangeEvent event) {
        ModelChangeEvent ev = new ModelChangeEvent(event);
        for (IModelChangeListener l : this.modelChangeListeners) {
            try {
                l.modelChanged(this.session, ev);
            } catch (RuntimeException e) {
                LOG.error("org.modelio.core", e);
            } catch (LinkageError e) {
                LOG.error("org.modelio.core", e);
            }
        }
    }

    /**
     * One StatusChangeEvent is shared by all status handlers, and per-callback failures are logged
     * without stopping the loop.
     */
    public void fireStatusChangeHandlers(INativeStatusChangeEvent event) {
        StatusChangeEvent ev = new StatusChangeEvent(event);
        for (IStatusChangeHandler l : this.statusChangeHandlers) {
            try {
                l.handleStatusChange(this.session, ev);
            } catch (RuntimeException e) {
                LOG.error("org.modelio.core", e);
            } catch (LinkageError e) {
                LOG.error("org.modelio.core", e);
            }
        }
    }

    public void fireStatusChanged(INativeStatusChangeEvent event) {
        StatusChangeEvent ev = new StatusChangeEvent(event);
        for (IStatusChangeListener l : this.statusChangeListeners) {
            try {
                l.statusChanged(this.session, ev);
            } catch (RuntimeException e) {
                LOG.error("org.modelio.core", e);
            } catch (LinkageError e) {
                LOG.error("org.modelio.core", e);
            }
        }
    }

    @Override
    public IMetamodelExtensions getMetamodelExtensions() {
        return this.metamodelExtension;
    }

    @Override
    public PredefinedTypes getPredefinedTypes() {
        return this.predefinedTypes;
    }

    @Override
    public IProject getPredefinedTypesProject() {
        // Always null here.
        return null;
    }

    @Override
    public IProject getProject() {
        return this.session.getNativeSession().getProject();
    }

    /**
     * Metamodel extension setup reads the session's MDAC registry when this is called, not at
     * construction.
     */
    public void postInit() {
        this.metamodelExtension.postInit(this.session.getMdacRegistry());
    }

    @Override
    public void removeModelHandler(IModelChangeHandler handler) {
        this.modelChangeHandlers.remove(handler);
    }

    @Override
    public void removeModelListener(IModelChangeListener listener) {
        this.modelChangeListeners.remove(listener);
    }

    @Override
    public void removeStatusHandler(IStatusChangeHandler handler) {
        this.statusChangeHandlers.remove(handler);
    }

    @Override
    public void removeStatusListener(IStatusChangeListener listener) {
        this.statusChangeListeners.remove(listener);
    }
}
