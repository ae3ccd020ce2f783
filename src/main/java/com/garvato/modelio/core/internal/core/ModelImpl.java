/*
 * Gives callers one entry point to the model: lookups go through the session's native session,
 * element creation and deletion go through the session's model factory, and native model and
 * status events are passed on to registered callbacks. Six copy-on-write lists hold the callbacks:
 * four for core handlers and listeners, two for handlers added by modules. Each fire method wraps
 * the native event once and runs every callback in its list, logging a failure and moving on. The
 * expected order is constructor, then postInit, then any use, and dispose last.
 */
package com.garvato.modelio.core.internal.core;

import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.ObRef;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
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
 * Implementation of IModel interface. The element creation methods that modules call (IUmlModel,
 * IAnalystModel) are run by the session's model factory.
 */
public class ModelImpl implements IModel, IAnalystModel, INativeModelChangeListener {

    /**
     * Copy-on-write lists let a callback add or remove entries while a fire method iterates. The
     * loop keeps the snapshot taken when it started, so such a change applies only to the next
     * event.
     */
    private List<IModelChangeHandler> modelChangeHandlers = null;
    /**
     * Listeners notified only by fireModelChanged. They are kept apart from the handlers, which
     * fireModelChangeHandlers walks.
     */
    private List<IModelChangeListener> modelChangeListeners = null;
    /**
     * Core status handlers. fireStatusChangeHandlers runs them before moduleStatusHandlers.
     */
    private List<IStatusChangeHandler> statusChangeHandlers = null;
    /**
     * Created in the constructor, but it receives the session's MDAC registry only when postInit
     * runs. dispose does not clear it.
     */
    private MetamodelExtensions metamodelExtension = null;
    /**
     * Listeners notified only by fireStatusChanged. No module-side list exists for status
     * listeners.
     */
    private List<IStatusChangeListener> statusChangeListeners = null;
    /**
     * The one instance handed out by both getPredefinedTypes and getUmlTypes.
     */
    private PredefinedTypes predefinedTypes = null;
    /**
     * Every lookup, factory call and fire method goes through this field, and it is passed to each
     * callback. It is never null-checked, so a null session makes the first such call throw
     * NullPointerException.
     */
    private IModelingSession session = null;
    /**
     * Handlers registered by modules through the module API session. They are called after the
     * core handlers, with the same event.
     */
    private List<com.garvato.modelio.api.model.change.IModelChangeHandler> moduleModelHandlers = new CopyOnWriteArrayList<>();
    /**
     * Unlike the four core lists, the two module lists are created at declaration, so they already
     * exist before the constructor body runs.
     */
    private List<com.garvato.modelio.api.model.change.IStatusChangeHandler> moduleStatusHandlers = new CopyOnWriteArrayList<>();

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
        // Built after the lists for the same reason as metamodelExtension. getUmlTypes returns
        // this same object.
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
        // CopyOnWriteArrayList copies its array on each add, so a registration costs time in
        // proportion to the list's size, while fire loops read without locking.
        this.modelChangeHandlers.add(handler);
    }

    /**
     * Listeners go to a separate list from handlers. A listener added here is reached by
     * fireModelChanged and never by fireModelChangeHandlers.
     */
    @Override
    public void addModelListener(IModelChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        this.modelChangeListeners.add(listener);
    }

    /**
     * Status handlers added here run in fireStatusChangeHandlers, ahead of any module status
     * handler.
     */
    @Override
    public void addStatusHandler(IStatusChangeHandler handler) {
        if (handler == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        this.statusChangeHandlers.add(handler);
    }

    /**
     * Same null rule. The listener is reached only by fireStatusChanged.
     */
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
        // The module lists are cleared too, so a module that registers after dispose also hits
        // NullPointerException. Calling dispose twice only assigns null again.
        this.moduleModelHandlers = null;
        this.moduleStatusHandlers = null;
    }

    /**
     * Forwards the query unchanged to the native session. This method adds no filtering or
     * copying, so the caller gets the native session's list as it is returned.
     */
    @Override
    public List<IElement> findByAtt(Class<? extends IElement> metaclass, String att, String value) {
        return this.session.getNativeSession().findByAtt(metaclass, att, value);
    }

    /**
     * Same pass-through as findByAtt, selecting by metaclass only.
     */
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
            // Callers must null-check the result. Any other exception from the native session is
            // not caught here and reaches the caller.
            return null;
        }
    }

    /**
     * One ModelChangeEvent wraps the native event and is shared by every handler. A
     * RuntimeException or LinkageError from one callback is logged and the loop moves on, so one
     * failing module does not stop the rest. Other Errors propagate and end the loop.
     */
    public void fireModelChangeHandlers(INativeModelChangeEvent event) {
        // The wrapper is built even when both lists are empty. The core handler list and the
        // module list both receive this same object.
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
        // Module handlers start only after every core handler has returned or failed. A
        // RuntimeException in a core handler therefore does not keep modules from seeing the
        // event.
        for (com.garvato.modelio.api.model.change.IModelChangeHandler l : this.moduleModelHandlers) {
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
        // This is independent of fireModelChangeHandlers. Neither method calls the other, so a
        // caller that wants handlers and listeners notified must call both, and each call builds
        // its own ModelChangeEvent.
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
        // Wrapped once for both loops, the same way as in fireModelChangeHandlers. Core status
        // handlers run first, then the module ones at 381.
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
        for (com.garvato.modelio.api.model.change.IStatusChangeHandler l : this.moduleStatusHandlers) {
            try {
                l.handleStatusChange(this.session, ev);
            } catch (RuntimeException e) {
                LOG.error("org.modelio.core", e);
            } catch (LinkageError e) {
                LOG.error("org.modelio.core", e);
            }
        }
    }

    /**
     * Only core status listeners are notified, one StatusChangeEvent is shared by all of them, and
     * each failure is logged without ending the loop.
     */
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

    /**
     * Returns the object built in the constructor, whether or not postInit has run yet.
     */
    @Override
    public IMetamodelExtensions getMetamodelExtensions() {
        return this.metamodelExtension;
    }

    @Override
    public PredefinedTypes getPredefinedTypes() {
        return this.predefinedTypes;
    }

    /**
     * Callers must handle null. Unlike getProject, this never reaches the native session.
     */
    @Override
    public IProject getPredefinedTypesProject() {
        // Always null here.
        return null;
    }

    @Override
    public IProject getProject() {
        // The native session is asked on every call and nothing is cached. getRoot and
        // getAnalystProject both build on this result.
        return this.session.getNativeSession().getProject();
    }

    /**
     * Metamodel extension setup reads the session's MDAC registry when this is called, not at
     * construction.
     */
    public void postInit() {
        // Nothing here guards against a second call, which forwards the registry to the extensions
        // again.
        this.metamodelExtension.postInit(this.session.getMdacRegistry());
    }

    @Override
    public void removeModelHandler(IModelChangeHandler handler) {
        // List.remove matches by equals. A handler type that overrides equals may remove a
        // different instance that compares equal.
        this.modelChangeHandlers.remove(handler);
    }

    @Override
    public void removeModelListener(IModelChangeListener listener) {
        // Same first-occurrence removal as removeModelHandler, applied to the listener list.
        this.modelChangeListeners.remove(listener);
    }

    @Override
    public void removeStatusHandler(IStatusChangeHandler handler) {
        // Removes from the core status handlers only. Module status handlers are dropped through
        // the overload at 478.
        this.statusChangeHandlers.remove(handler);
    }

    @Override
    public void removeStatusListener(IStatusChangeListener listener) {
        // Same removal rule as the other core lists.
        this.statusChangeListeners.remove(listener);
    }

    /**
     * Registers a module's model change handler. Same rules as the core handlers.
     */
    public void addModelHandler(com.garvato.modelio.api.model.change.IModelChangeHandler handler) {
        // This overload is picked at compile time by the argument's declared type. A module
        // handler ends up in moduleModelHandlers and runs after all core handlers.
        if (handler == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        this.moduleModelHandlers.add(handler);
    }

    public void removeModelHandler(com.garvato.modelio.api.model.change.IModelChangeHandler handler) {
        // Drops the first equal entry from the module list. An unknown or null handler leaves the
        // list unchanged.
        this.moduleModelHandlers.remove(handler);
    }

    /**
     * Registers a module's status change handler. Same rules as the core handlers.
     */
    public void addStatusHandler(com.garvato.modelio.api.model.change.IStatusChangeHandler handler) {
        // Module status handlers use the same null rejection and duplicate behaviour as the core
        // lists.
        if (handler == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
        this.moduleStatusHandlers.add(handler);
    }

    /**
     * Removes only from the module list, never from statusChangeHandlers.
     */
    public void removeStatusHandler(com.garvato.modelio.api.model.change.IStatusChangeHandler handler) {
        this.moduleStatusHandlers.remove(handler);
    }

    /**
     * The root package is the "Model" package of the project.
     */
    @Override
    public IPackage getRoot() {
        // Resolved afresh on each call. If getProject returns null, this throws
        // NullPointerException.
        return getProject().getModel();
    }

    @Override
    public IUMLTypes getUmlTypes() {
        // The same PredefinedTypes instance as getPredefinedTypes, seen through its IUMLTypes
        // type.
        return this.predefinedTypes;
    }

    @Override
    public DefaultNameFactory getDefaultNameService() {
        // A new factory is made on each call, so no naming state is kept between calls by this
        // class.
        return new DefaultNameFactory();
    }

    @Override
    public IBpmnCollaboration createBpmnCollaboration() {
        // The factory is asked by metaclass name and the result is cast. If it returns an element
        // of another type, the cast throws ClassCastException.
        return (IBpmnCollaboration) createElement("BpmnCollaboration");
    }

    @Override
    public IBpmnProcess createBpmnProcess() {
        return (IBpmnProcess) createElement("BpmnProcess");
    }

    @Override
    public IBpmnProcessCollaborationDiagram createBpmnProcessCollaborationDiagram() {
        return (IBpmnProcessCollaborationDiagram) createElement("BpmnProcessCollaborationDiagram");
    }

    @Override
    public IElement createElement(String metaclassName) {
        // All three BPMN creators pass through here with a fixed metaclass name. Any name-based
        // creation goes to the session's model factory.
        return this.session.getModelFactory().createElement(metaclassName);
    }

    @Override
    public void deleteElement(IElement element) {
        // Deletion goes through the same factory that creates elements. Nothing is removed from
        // any listener or handler list here.
        this.session.getModelFactory().deleteElement(element);
    }

    @Override
    public IActivity createActivity() {
        return this.session.getModelFactory().createActivity();
    }

    @Override
    public IActor createActor() {
        return this.session.getModelFactory().createActor();
    }

    @Override
    public IArtifact createArtifact() {
        return this.session.getModelFactory().createArtifact();
    }

    @Override
    public IArtifact createArtifact(String name, INameSpace owner) {
        return this.session.getModelFactory().createArtifact(name, owner);
    }

    @Override
    public IAssociation createAssociation(IClassifier source, IClassifier target, String name) {
        // This overload builds the association from two classifiers and a name. The one below
        // takes two association ends that already exist.
        return this.session.getModelFactory().createAssociation(source, target, name);
    }

    @Override
    public IAssociation createAssociation(IAssociationEnd sourceEnd, IAssociationEnd targetEnd) {
        return this.session.getModelFactory().createAssociation(sourceEnd, targetEnd);
    }

    @Override
    public IAssociationEnd createAssociationEnd() {
        return this.session.getModelFactory().createAssociationEnd();
    }

    @Override
    public IAttribute createAttribute() {
        return this.session.getModelFactory().createAttribute();
    }

    @Override
    public IAttribute createAttribute(String name, IGeneralClass type, IClassifier owner) {
        return this.session.getModelFactory().createAttribute(name, type, owner);
    }

    @Override
    public IAttributeLink createAttributeLink() {
        return this.session.getModelFactory().createAttributeLink();
    }

    @Override
    public IBindableInstance createBindableInstance() {
        return this.session.getModelFactory().createBindableInstance();
    }

    @Override
    public IClass createClass() {
        return this.session.getModelFactory().createClass();
    }

    @Override
    public IClass createClass(String name, INameSpace owner) {
        return this.session.getModelFactory().createClass(name, owner);
    }

    @Override
    public ICollaboration createCollaboration() {
        return this.session.getModelFactory().createCollaboration();
    }

    @Override
    public ICollaborationUse createCollaborationUse() {
        return this.session.getModelFactory().createCollaborationUse();
    }

    @Override
    public IComponent createComponent() {
        return this.session.getModelFactory().createComponent();
    }

    @Override
    public IDataType createDataType() {
        return this.session.getModelFactory().createDataType();
    }

    @Override
    public IDependency createDependency() {
        return this.session.getModelFactory().createDependency();
    }

    @Override
    public IDependency createDependency(IModelElement source, IModelElement destination, String stereotype) throws StereotypeNotFoundException {
        // A StereotypeNotFoundException from the factory is not caught and passes straight to the
        // caller. The same holds for every method here that declares it.
        return this.session.getModelFactory().createDependency(source, destination, stereotype);
    }

    @Override
    public IElementImport createElementImport(INameSpace importing, INameSpace imported) {
        return this.session.getModelFactory().createElementImport(importing, imported);
    }

    @Override
    public IEnumerationLiteral createEnumerationLiteral() {
        return this.session.getModelFactory().createEnumerationLiteral();
    }

    @Override
    public IGeneralization createGeneralization() {
        return this.session.getModelFactory().createGeneralization();
    }

    @Override
    public IGeneralization createGeneralization(INameSpace parent, INameSpace child) {
        return this.session.getModelFactory().createGeneralization(parent, child);
    }

    @Override
    public IParameter createIOParameter(String name, IGeneralClass type, IOperation owner) {
        // Creates a parameter that is both input and output. createReturnParameter at 742 takes
        // the same arguments but builds the return parameter.
        return this.session.getModelFactory().createIOParameter(name, type, owner);
    }

    @Override
    public IInterface createInterface() {
        return this.session.getModelFactory().createInterface();
    }

    @Override
    public IInterface createInterface(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {
        return this.session.getModelFactory().createInterface(name, owner, stereotype);
    }

    @Override
    public IInterfaceRealization createInterfaceRealization(INameSpace implementer, IInterface implemented) {
        return this.session.getModelFactory().createInterfaceRealization(implementer, implemented);
    }

    @Override
    public ILocalTaggedValue createLocalTaggedValue() {
        return this.session.getModelFactory().createLocalTaggedValue();
    }

    @Override
    public IManifestation createManifestation() {
        return this.session.getModelFactory().createManifestation();
    }

    @Override
    public INote createNote() {
        return this.session.getModelFactory().createNote();
    }

    @Override
    public INote createNote(String noteType, IModelElement owner, String content) throws NoteTypeNotFoundException {
        // A NoteTypeNotFoundException from the factory passes through unchanged.
        return this.session.getModelFactory().createNote(noteType, owner, content);
    }

    @Override
    public IOperation createOperation() {
        return this.session.getModelFactory().createOperation();
    }

    @Override
    public IOperation createOperation(String name, IClassifier owner) {
        return this.session.getModelFactory().createOperation(name, owner);
    }

    @Override
    public IOperation createOperation(String name, IClassifier owner, String stereotype) throws StereotypeNotFoundException {
        return this.session.getModelFactory().createOperation(name, owner, stereotype);
    }

    @Override
    public IPackage createPackage() {
        return this.session.getModelFactory().createPackage();
    }

    @Override
    public IPackage createPackage(String name, INameSpace owner) {
        return this.session.getModelFactory().createPackage(name, owner);
    }

    @Override
    public IPackage createPackage(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {
        return this.session.getModelFactory().createPackage(name, owner, stereotype);
    }

    @Override
    public IParameter createParameter() {
        return this.session.getModelFactory().createParameter();
    }

    @Override
    public IPort createPort() {
        return this.session.getModelFactory().createPort();
    }

    @Override
    public IProvidedInterface createProvidedInterface() {
        return this.session.getModelFactory().createProvidedInterface();
    }

    @Override
    public IRaisedException createRaisedException() {
        return this.session.getModelFactory().createRaisedException();
    }

    @Override
    public IRequiredInterface createRequiredInterface() {
        return this.session.getModelFactory().createRequiredInterface();
    }

    @Override
    public IRequirement createRequirement() {
        return this.session.getModelFactory().createRequirement();
    }

    @Override
    public IParameter createReturnParameter(String name, IGeneralClass type, IOperation owner) {
        return this.session.getModelFactory().createReturnParameter(name, type, owner);
    }

    @Override
    public ISignal createSignal() {
        return this.session.getModelFactory().createSignal();
    }

    @Override
    public IStaticDiagram createStaticDiagram(String name, IModelElement context, String stereotype) throws StereotypeNotFoundException {
        // The diagram is built by the factory from a name, a context element and a stereotype, and
        // a missing stereotype surfaces as StereotypeNotFoundException.
        return this.session.getModelFactory().createStaticDiagram(name, context, stereotype);
    }

    @Override
    public ITagParameter createTagParameter() {
        return this.session.getModelFactory().createTagParameter();
    }

    @Override
    public ITagParameter createTagParameter(String value, ITaggedValue owner) {
        return this.session.getModelFactory().createTagParameter(value, owner);
    }

    @Override
    public ITaggedValue createTaggedValue() {
        return this.session.getModelFactory().createTaggedValue();
    }

    @Override
    public ITaggedValue createTaggedValue(String tagType, IModelElement owner) throws TagTypeNotFoundException {
        // A TagTypeNotFoundException from the factory reaches the caller unchanged.
        return this.session.getModelFactory().createTaggedValue(tagType, owner);
    }

    @Override
    public ITemplateParameter createTemplateParameter() {
        return this.session.getModelFactory().createTemplateParameter();
    }

    @Override
    public IUsage createUsage(IModelElement source, IModelElement destination) {
        return this.session.getModelFactory().createUsage(source, destination);
    }

    @Override
    public IUseCase createUseCase() {
        return this.session.getModelFactory().createUseCase();
    }


    @Override
    public IDictionary createDictionary() {
        // The analyst creators forward to the same model factory as the UML ones.
        return this.session.getModelFactory().createDictionary();
    }

    @Override
    public IPropertyValueSet createPropertyValueSet() {
        return this.session.getModelFactory().createPropertyValueSet();
    }

    @Override
    public IRequirementContainer createRequirementContainer() {
        return this.session.getModelFactory().createRequirementContainer();
    }

    @Override
    public ITerm createTerm() {
        return this.session.getModelFactory().createTerm();
    }

    /**
     * The analyst roots and property definitions hang from the project's root requirement
     * (analyst) project.
     */
    private IAnalystProject getAnalystProject() {
        // The project's root requirement is returned as the analyst project, and every analyst
        // getter below starts here. Nothing is cached, so each call walks from getProject again.
        return getProject().getRootRequirement();
    }

    @Override
    public ObList<IPropertySet> getPropertySets() {
        // Goes from the analyst project to its properties container, then to the property sets
        // defined there.
        return getAnalystProject().getProperties().getDefinedPropertySet();
    }

    @Override
    public ObList<IPropertyType> getPropertyTypes() {
        // Same container as getPropertySets, but it returns the defined property types.
        return getAnalystProject().getProperties().getDefinedType();
    }

    @Override
    public IRequirementContainer getRootBusinessRuleContainer() {
        // Each root container comes straight from the analyst project, so nothing is stored in
        // this class.
        return getAnalystProject().getBusinessRuleRoot();
    }

    @Override
    public IDictionary getRootDictionary() {
        // The root dictionary comes from the same analyst project, looked up again on this call.
        return getAnalystProject().getDictionaryRoot();
    }

    @Override
    public IRequirementContainer getRootGoalContainer() {
        // The goal root is read on each call, like the other analyst roots.
        return getAnalystProject().getGoalRoot();
    }

    @Override
    public IRequirementContainer getRootRequirementContainer() {
        // The requirement root is read from the analyst project on each call.
        return getAnalystProject().getRequirementRoot();
    }
}
