/*
 * Declares the factory's methods as bare signatures with no bodies, so this code settles nothing
 * about how the platform names, owns or stereotypes the elements it creates.
 */
package org.modelio.api.modelio.model;

import java.util.List;
import org.modelio.metamodel.diagrams.ActivityDiagram;
import org.modelio.metamodel.diagrams.SequenceDiagram;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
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
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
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
 * Stand-in for the host platform's {@code org.modelio.api.modelio.model.IUmlModel} (not in this repo): only what the parts call.
 * The model factory of a session: each create method makes a new element of its metaclass in the
 * session's model; the forms taking an owner link the new element to it, and the forms taking a
 * module and a stereotype name apply that stereotype (ExtensionNotFoundException when the module
 * defines none of that name for the metaclass).
 */
public interface IUmlModel {
    /**
     * Creates an element of the metaclass named, in short ("Class") or qualified ("Standard.Class") form.
     */
    MObject createElement(String metaclassName);

    /**
     * The elements at the top of the model (those without composition owner, projects first).
     */
    List<MObject> getModelRoots();

    IDefaultNameService getDefaultNameService();

    Dependency createDependency(ModelElement source, ModelElement target, String moduleName, String stereotypeName) throws ExtensionNotFoundException;

    Dependency createDependency(ModelElement source, ModelElement target, Stereotype stereotype);

    TaggedValue createTaggedValue(TagType tagType, ModelElement element);

    Note createNote(String moduleName, String noteTypeName, ModelElement element, String content) throws ExtensionNotFoundException;

    Constraint createConstraint();

    Package createPackage();

    Class createClass(String name, NameSpace owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException;

    Interface createInterface(String name, NameSpace owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException;

    Artifact createArtifact(String name, NameSpace owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException;

    Operation createOperation(String name, Classifier owner, String moduleName, String stereotypeName) throws ExtensionNotFoundException;

    Operation createOperation(String name, Classifier owner, Stereotype stereotype);

    Parameter createIOParameter(String name, GeneralClass type, Operation owner);

    Parameter createReturnParameter(String name, GeneralClass type, Operation owner);

    Parameter createParameter();

    Association createAssociation(Classifier source, Classifier target, String name);

    Generalization createGeneralization(NameSpace subElement, NameSpace superElement);

    InterfaceRealization createInterfaceRealization(NameSpace implementer, Interface implemented);

    ElementImport createElementImport(NameSpace importer, NameSpace imported);

    UseCase createUseCase(String name, NameSpace owner);

    Collaboration createCollaboration();

    BindableInstance createBindableInstance();

    Manifestation createManifestation();

    Activity createActivity();

    ActivityParameterNode createActivityParameterNode();

    BehaviorParameter createBehaviorParameter();

    Interaction createInteraction();

    Lifeline createLifeline();

    Message createMessage();

    ExecutionOccurenceSpecification createExecutionOccurenceSpecification();

    StateMachine createStateMachine();

    State createState();

    ActivityDiagram createActivityDiagram(String name, ModelElement origin);

    SequenceDiagram createSequenceDiagram();

    StateMachineDiagram createStateMachineDiagram(String name, ModelElement origin, Stereotype stereotype);

    TypedPropertyTable createTypedPropertyTable();

    MatrixDefinition createMatrixDefinition();

    QueryDefinition createQueryDefinition();

    MatrixValueDefinition createMatrixValueDefinition();

    ExternProcessor createExternProcessor(String className, String moduleName);
}
