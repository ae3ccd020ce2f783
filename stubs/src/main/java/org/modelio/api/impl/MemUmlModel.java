/*
 * Builds model elements for a session, each as a new element of the shared model store, and links
 * it to its owner, type or target through the element's own setters; the variants that take a
 * module and stereotype name look the stereotype up through the metamodel extensions first and
 * throw ExtensionNotFoundException when none matches. getModelRoots returns the stored elements
 * that have no composition owner, with any Project placed ahead of the others.
 */
package org.modelio.api.impl;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.model.IUmlModel;
import org.modelio.api.modelio.model.IDefaultNameService;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.metamodel.diagrams.ActivityDiagram;
import org.modelio.metamodel.diagrams.SequenceDiagram;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.activityModel.ActivityParameterNode;
import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;
import org.modelio.metamodel.uml.behavior.interactionModel.ExecutionOccurenceSpecification;
import org.modelio.metamodel.uml.behavior.interactionModel.Interaction;
import org.modelio.metamodel.uml.behavior.interactionModel.Lifeline;
import org.modelio.metamodel.uml.behavior.interactionModel.Message;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.usecaseModel.UseCase;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.metamodel.uml.infrastructure.properties.TypedPropertyTable;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's model factory of a session (not in this repo): every element it
 * creates is a new element of the session's model store.
 */
public class MemUmlModel implements IUmlModel {
    private final ModelStore store;

    private final IMetamodelExtensions extensions;

    private final IDefaultNameService nameService = new IDefaultNameService() {
        @Override
        public void setDefaultName(MObject element, String baseName) {
            List<String> taken = new ArrayList<>();
            MObject owner = element.getCompositionOwner();
            if (owner != null) {
                for (MObject sibling : owner.getCompositionChildren()) {
                    if (sibling != element && sibling.getName() != null) {
                        taken.add(sibling.getName());
                    }
                }
            }
            String name = baseName;
            for (int i = 1; taken.contains(name); i++) {
                name = baseName + i;
            }
            ((ModelElement) element).setName(name);
        }
    };

    public MemUmlModel(ModelStore store, IMetamodelExtensions extensions) {
        this.store = store;
        this.extensions = extensions;
    }

    @Override
    public MObject createElement(String metaclassName) {
        return this.store.create(metaclassName);
    }

    @Override
    public List<MObject> getModelRoots() {
        List<MObject> roots = new ArrayList<>();
        for (MObject o : this.store.getAll()) {
            if (o.getCompositionOwner() == null) {
                if (o instanceof Project) {
                    roots.add(0, o);
                } else {
                    roots.add(o);
                }
            }
        }
        return roots;
    }

    @Override
    public IDefaultNameService getDefaultNameService() {
        return this.nameService;
    }

    @Override
    public Dependency createDependency(ModelElement source, ModelElement target, String moduleName, String stereotypeName) throws ExtensionNotFoundException {
        Stereotype stereotype = stereotype(moduleName, stereotypeName, Dependency.class);
        return createDependency(source, target, stereotype);
    }

    @Override
    public Dependency createDependency(ModelElement source, ModelElement target, Stereotype stereotype) {
        Dependency dep = this.store.create(Dependency.class);
        dep.setImpacted(source);
        dep.setDependsOn(target);
        if (stereotype != null) {
            dep.getExtension().add(stereotype);
        }
        return dep;
    }

    @Override
    public TaggedValue createTaggedValue(TagType tagType, ModelElement element) {
        TaggedValue tv = this.store.create(TaggedValue.class);
        tv.setDefinition(tagType);
        tv.setAnnoted(element);
        return tv;
    }

    @Override
    public Note createNote(String moduleName, String noteTypeName, ModelElement element, String content) throws ExtensionNotFoundException {
        NoteType type = this.extensions.getNoteType(moduleName, noteTypeName, element.getMClass());
        if (type == null) {
            throw new ExtensionNotFoundException("No '" + noteTypeName + "' note type in module '" + moduleName + "' for " + element.getMClass().getName());
        }
        Note note = this.store.create(Note.class);
        note.setModel(type);
        note.setContent(content);
        note.setSubject(element);
        return note;
    }

    @Override
    public Constraint createConstraint() {
        return this.store.create(Constraint.class);
    }

    @Override
    public Package createPackage() {
        return this.store.create(Package.class);
    }

    @Override
    public Class createClass(String name, NameSpace owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException {
        return createOwned(Class.class, name, owner, moduleName, stereotypeName);
    }

    @Override
    public Interface createInterface(String name, NameSpace owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException {
        return createOwned(Interface.class, name, owner, moduleName, stereotypeName);
    }

    @Override
    public Artifact createArtifact(String name, NameSpace owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException {
        return createOwned(Artifact.class, name, owner, moduleName, stereotypeName);
    }

    @Override
    public Operation createOperation(String name, Classifier owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException {
        return createOperation(name, owner, stereotype(moduleName, stereotypeName, Operation.class));
    }

    @Override
    public Operation createOperation(String name, Classifier owner, Stereotype stereotype) {
        Operation op = this.store.create(Operation.class);
        op.setName(name);
        op.setOwner(owner);
        if (stereotype != null) {
            op.getExtension().add(stereotype);
        }
        return op;
    }

    @Override
    public Parameter createIOParameter(String name, GeneralClass type, Operation owner) {
        Parameter p = this.store.create(Parameter.class);
        p.setName(name);
        p.setType(type);
        p.setComposed(owner);
        return p;
    }

    @Override
    public Parameter createReturnParameter(String name, GeneralClass type, Operation owner) {
        Parameter p = this.store.create(Parameter.class);
        p.setName(name);
        p.setType(type);
        p.setReturned(owner);
        return p;
    }

    @Override
    public Parameter createParameter() {
        return this.store.create(Parameter.class);
    }

    /**
     * Built by the store's standard factory: the end owned by the source is navigable, the opposite end is not.
     */
    @Override
    public Association createAssociation(Classifier source, Classifier target, String name) {
        return this.store.factory(IStandardModelFactory.class).createAssociation(source, target, name);
    }

    @Override
    public Generalization createGeneralization(NameSpace subElement, NameSpace superElement) {
        Generalization g = this.store.create(Generalization.class);
        g.setSubType(subElement);
        g.setSuperType(superElement);
        return g;
    }

    @Override
    public InterfaceRealization createInterfaceRealization(NameSpace implementer, Interface implemented) {
        InterfaceRealization r = this.store.create(InterfaceRealization.class);
        r.setImplementer(implementer);
        r.setImplemented(implemented);
        return r;
    }

    @Override
    public ElementImport createElementImport(NameSpace importer, NameSpace imported) {
        ElementImport ei = this.store.create(ElementImport.class);
        ei.setImportingNameSpace(importer);
        ei.setImportedElement(imported);
        return ei;
    }

    @Override
    public UseCase createUseCase(String name, NameSpace owner) {
        UseCase useCase = this.store.create(UseCase.class);
        useCase.setName(name);
        useCase.setOwner(owner);
        return useCase;
    }

    @Override
    public Collaboration createCollaboration() {
        return this.store.create(Collaboration.class);
    }

    @Override
    public BindableInstance createBindableInstance() {
        return this.store.create(BindableInstance.class);
    }

    @Override
    public Manifestation createManifestation() {
        return this.store.create(Manifestation.class);
    }

    @Override
    public Activity createActivity() {
        return this.store.create(Activity.class);
    }

    @Override
    public ActivityParameterNode createActivityParameterNode() {
        return this.store.create(ActivityParameterNode.class);
    }

    @Override
    public BehaviorParameter createBehaviorParameter() {
        return this.store.create(BehaviorParameter.class);
    }

    @Override
    public Interaction createInteraction() {
        return this.store.create(Interaction.class);
    }

    @Override
    public Lifeline createLifeline() {
        return this.store.create(Lifeline.class);
    }

    @Override
    public Message createMessage() {
        return this.store.create(Message.class);
    }

    @Override
    public ExecutionOccurenceSpecification createExecutionOccurenceSpecification() {
        return this.store.create(ExecutionOccurenceSpecification.class);
    }

    @Override
    public StateMachine createStateMachine() {
        return this.store.create(StateMachine.class);
    }

    @Override
    public State createState() {
        return this.store.create(State.class);
    }

    @Override
    public ActivityDiagram createActivityDiagram(String name, ModelElement origin) {
        ActivityDiagram d = this.store.create(ActivityDiagram.class);
        d.setName(name);
        d.setOrigin(origin);
        return d;
    }

    @Override
    public SequenceDiagram createSequenceDiagram() {
        return this.store.create(SequenceDiagram.class);
    }

    @Override
    public StateMachineDiagram createStateMachineDiagram(String name, ModelElement origin, Stereotype stereotype) {
        StateMachineDiagram d = this.store.create(StateMachineDiagram.class);
        d.setName(name);
        d.setOrigin(origin);
        if (stereotype != null) {
            d.getExtension().add(stereotype);
        }
        return d;
    }

    @Override
    public TypedPropertyTable createTypedPropertyTable() {
        return this.store.create(TypedPropertyTable.class);
    }

    @Override
    public MatrixDefinition createMatrixDefinition() {
        return this.store.create(MatrixDefinition.class);
    }

    /**
     * The query comes with its parameter table.
     */
    @Override
    public QueryDefinition createQueryDefinition() {
        QueryDefinition q = this.store.create(QueryDefinition.class);
        q.setParameters(this.store.create(PropertyTable.class));
        return q;
    }

    /**
     * The value definition comes with its parameter table.
     */
    @Override
    public MatrixValueDefinition createMatrixValueDefinition() {
        MatrixValueDefinition v = this.store.create(MatrixValueDefinition.class);
        v.setParameters(this.store.create(PropertyTable.class));
        return v;
    }

    /**
     * The module name tells whose class loader loads the class; the model keeps the class name alone.
     */
    @Override
    public ExternProcessor createExternProcessor(String className, String moduleName) {
        ExternProcessor p = this.store.create(ExternProcessor.class);
        p.setClassName(className);
        return p;
    }

    private <T extends ModelTree> T createOwned(java.lang.Class<T> metaclass, String name, NameSpace owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException {
        Stereotype stereotype = stereotype(moduleName, stereotypeName, metaclass);
        T elt = this.store.create(metaclass);
        elt.setName(name);
        elt.setOwner(owner);
        elt.getExtension().add(stereotype);
        return elt;
    }

    private Stereotype stereotype(String moduleName, String stereotypeName, java.lang.Class<? extends MObject> metaclass) throws ExtensionNotFoundException {
        Stereotype s = this.extensions.getStereotype(moduleName, stereotypeName, this.store.getMetamodel().getMClass(metaclass));
        if (s == null) {
            throw new ExtensionNotFoundException("No '" + stereotypeName + "' stereotype in module '" + moduleName + "' for " + metaclass.getSimpleName());
        }
        return s;
    }
}
