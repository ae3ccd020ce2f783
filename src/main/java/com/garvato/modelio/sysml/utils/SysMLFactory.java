/*
 * Builds SysML model elements through two module APIs. The first group works on the garvato
 * modeling session: each helper creates the element from the UML model, attaches it to its owner,
 * looks up its stereotype by metaclass and name, then asks the default name service for a name.
 * The group after the marker comment works on the org.modelio session and metamodel classes, sets
 * fixed names and adds stereotypes by module name. In both groups a missing stereotype, note type
 * or extension is rethrown as an IllegalStateException. All members are static, and each call
 * looks up the session again.
 */
package com.garvato.modelio.sysml.utils;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObEnumerationLiteral;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityParameterNode;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.ObAggregationKindEnum;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

import org.modelio.metamodel.factory.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creation of the SysML elements: each one is made in its owner, carries its SysML stereotype
 * and gets a default name unique in the owner. The methods run inside the caller's transaction.
 * A stereotype missing from the deployed profile fails the creation, so the caller's transaction
 * is rolled back.
 */
public class SysMLFactory {

    /**
     * Name of the module whose profile holds the stereotypes, for the org.modelio API.
     */
    public static final String MODULE_NAME = "SysML";

    /**
     * Static helpers only; never instantiated.
     */
    private SysMLFactory() {
    }

    private static IModelingSession getSession() {
        // Looked up on each call rather than cached, so every helper works on the session current
        // when it runs.
        return Modelio.getInstance().getModelingSession();
    }

    private static IUmlModel getModel() {
        // The UML model of the current session; it creates the elements and holds the default name
        // service.
        return getSession().getModel();
    }

    /**
     * Adds the SysML stereotype defined on the given metaclass.
     */
    public static void setStereotype(java.lang.Class<? extends IElement> metaclass, String stereotype, IModelElement element) {
        try {
            // The stereotype is looked up on the metaclass it is defined for, so the class must
            // match, for example IClass.class with "Block" or IDependency.class with "Allocate".
            element.addExtension(getSession().getMetamodelExtensions().getStereotype(metaclass, stereotype));
        } catch (StereotypeNotFoundException e) {
            // The checked exception is wrapped with its message and cause, so callers need not
            // declare it and the failure still escapes the creation.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static void setDefaultName(IModelElement element, String baseName) {
        // The service derives a name from the base name; it needs the owner already set, because
        // the name must be unique among the owner's elements.
        getModel().getDefaultNameService().setDefaultNameUsingBaseName(element, baseName);
    }

    private static IClass createClass(INameSpace owner, String stereotype, String baseName) {
        // Order matters: owner first, then stereotype, then name, so that the default name is
        // computed inside the owner.
        IClass element = getModel().createClass();
        element.setOwner(owner);
        setStereotype(IClass.class, stereotype, element);
        setDefaultName(element, baseName);
        return element;
    }

    private static IInstance createInstance(INameSpace owner, String stereotype, String baseName) {
        // Instance is created by metaclass name, hence the cast to the API interface.
        IInstance element = (IInstance) getModel().createElement("Instance");
        element.setOwner(owner);
        setStereotype(IInstance.class, stereotype, element);
        setDefaultName(element, baseName);
        return element;
    }

    /**
     * A property of a block: a bindable instance in its internal structure.
     */
    private static IBindableInstance createProperty(IClassifier owner, String stereotype, String baseName) {
        IBindableInstance element = getModel().createBindableInstance();
        // A property is attached through the classifier's internal structure rather than setOwner.
        owner.addInternalStructure(element);
        // A null stereotype leaves a plain UML element; createAndAddPart relies on this.
        if (stereotype != null) {
            setStereotype(IBindableInstance.class, stereotype, element);
        }
        setDefaultName(element, baseName);
        return element;
    }

    private static IAttribute createAttribute(IClassifier owner, String stereotype, String baseName) {
        IAttribute element = getModel().createAttribute();
        element.setOwner(owner);
        // Null gives a plain attribute, as createAndAddReference requires.
        if (stereotype != null) {
            setStereotype(IAttribute.class, stereotype, element);
        }
        setDefaultName(element, baseName);
        return element;
    }

    public static IClass createAndAddBlock(INameSpace owner) {
        // Stereotype name and base name are the same string for blocks, constraint blocks and
        // viewpoints.
        return createClass(owner, "Block", "Block");
    }

    public static IClass createAndAddConstraintBlock(INameSpace owner) {
        return createClass(owner, "ConstraintBlock", "ConstraintBlock");
    }

    public static IClass createAndAddViewpoint(INameSpace owner) {
        return createClass(owner, "Viewpoint", "Viewpoint");
    }

    public static IPackage createAndAddView(INameSpace owner) {
        // A SysML view is a stereotyped package, named from the base "View".
        IPackage element = getModel().createPackage();
        element.setOwner(owner);
        setStereotype(IPackage.class, "View", element);
        setDefaultName(element, "View");
        return element;
    }

    public static IInterface createAndAddFlowSpecification(INameSpace owner) {
        // A flow specification is a stereotyped interface with the short base name of its
        // stereotype.
        IInterface element = getModel().createInterface();
        element.setOwner(owner);
        setStereotype(IInterface.class, "FlowSpecification", element);
        setDefaultName(element, "FlowSpecification");
        return element;
    }

    public static IDataType createAndAddValueType(INameSpace owner) {
        // A value type is a data type stereotyped ValueType.
        IDataType element = getModel().createDataType();
        element.setOwner(owner);
        setStereotype(IDataType.class, "ValueType", element);
        setDefaultName(element, "ValueType");
        return element;
    }

    public static IInstance createAndAddUnit(INameSpace owner) {
        // Units and quantity kinds are both stereotyped instances made by the shared instance
        // helper.
        return createInstance(owner, "Unit", "Unit");
    }

    public static IInstance createAndAddQuantityKind(INameSpace owner) {
        return createInstance(owner, "QuantityKind", "QuantityKind");
    }

    public static IBindableInstance createAndAddConnectorProperty(IClassifier owner) {
        // Base names of properties start in lower case, for example "connector", unlike the
        // class-level elements.
        return createProperty(owner, "ConnectorProperty", "connector");
    }

    public static IBindableInstance createAndAddConstraintProperty(IClassifier owner) {
        return createProperty(owner, "ConstraintProperty", "constraint");
    }

    public static IBindableInstance createAndAddParticipantProperty(IClassifier owner) {
        return createProperty(owner, "ParticipantProperty", "participant");
    }

    /**
     * A part of a block: a plain UML part, SysML adds no stereotype to it.
     */
    public static IBindableInstance createAndAddPart(IClassifier owner) {
        // Null stereotype: the part is a bare bindable instance named from "part".
        return createProperty(owner, null, "part");
    }

    public static IAttribute createAndAddDistributedProperty(IClassifier owner) {
        // Distributed and flow properties are stereotyped attributes, not bindable instances.
        return createAttribute(owner, "DistributedProperty", "distributed");
    }

    public static IAttribute createAndAddFlowProperty(IClassifier owner) {
        return createAttribute(owner, "FlowProperty", "flow");
    }

    public static IPort createAndAddFlowPort(IInstance owner) {
        // This overload is chosen when the static type of the owner is IInstance: the port becomes
        // one of the instance's parts.
        IPort port = getModel().createPort();
        owner.addPart(port);
        setStereotype(IPort.class, "FlowPort", port);
        setDefaultName(port, "fp");
        return port;
    }

    public static IPort createAndAddFlowPort(IClassifier owner) {
        // Chosen for a classifier owner: the port joins its internal structure, with the same
        // stereotype and base name "fp".
        IPort port = getModel().createPort();
        owner.addInternalStructure(port);
        setStereotype(IPort.class, "FlowPort", port);
        setDefaultName(port, "fp");
        return port;
    }

    public static IEnumeration createAndAddEnumeration(INameSpace owner) {
        // Enumerations, actors, use cases and operations get no SysML stereotype, only an owner
        // and a default name.
        IEnumeration element = (IEnumeration) getModel().createElement("Enumeration");
        element.setOwner(owner);
        setDefaultName(element, "Enumeration");
        return element;
    }

    public static IEnumerationLiteral createAndAddEnumerationLiteral(IEnumeration owner) {
        // The literal is tied to its enumeration through the ObEnumerationLiteral type before it
        // is named, so its name is made unique in that enumeration.
        IEnumerationLiteral element = getModel().createEnumerationLiteral();
        ((ObEnumerationLiteral) element).setValuated(owner);
        setDefaultName(element, "literal");
        return element;
    }

    public static IActor createAndAddActor(INameSpace owner) {
        IActor element = getModel().createActor();
        element.setOwner(owner);
        setDefaultName(element, "Actor");
        return element;
    }

    public static IUseCase createAndAddUseCase(INameSpace owner) {
        IUseCase element = getModel().createUseCase();
        element.setOwner(owner);
        setDefaultName(element, "UseCase");
        return element;
    }

    public static IOperation createAndAddOperation(IClassifier owner) {
        IOperation element = getModel().createOperation();
        element.setOwner(owner);
        setDefaultName(element, "operation");
        return element;
    }

    public static IParameter createAndAddParameter(IOperation owner) {
        IParameter element = getModel().createParameter();
        // setComposed makes it an ordinary parameter of the operation, named from "p".
        element.setComposed(owner);
        setDefaultName(element, "p");
        return element;
    }

    public static IParameter createAndAddReturnParameter(IOperation owner) {
        IParameter element = getModel().createParameter();
        // setReturned makes it the operation's return parameter; it gets no name.
        element.setReturned(owner);
        return element;
    }

    /**
     * An activity parameter carrying one of the SysML parameter stereotypes (Continuous, Discrete,
     * Optional, Rate): a parameter of an operation, an activity parameter node of an activity.
     */
    public static IModelElement createAndAddStereotypedParameter(IModelElement owner, String stereotype) {
        // An activity owner gets an activity parameter node; any other owner is cast to
        // IOperation, so the owner must be one of the two.
        if (owner instanceof IActivity) {
            IActivityParameterNode node = (IActivityParameterNode) getModel().createElement("ActivityParameterNode");
            node.setOwner((IActivity) owner);
            setStereotype(IActivityParameterNode.class, stereotype, node);
            // The base name is the stereotype in lower case, for example "Rate" gives "rate".
            setDefaultName(node, stereotype.toLowerCase());
            return node;
        }
        IParameter parameter = getModel().createParameter();
        // Cast fails with ClassCastException when the owner is neither an activity nor an
        // operation.
        parameter.setComposed((IOperation) owner);
        setStereotype(IParameter.class, stereotype, parameter);
        setDefaultName(parameter, stereotype.toLowerCase());
        return parameter;
    }

    /**
     * A dependency from source to target carrying a SysML stereotype.
     */
    public static IDependency createAndAddDependency(IModelElement source, IModelElement target, String stereotype) {
        // No owner or name is set; the dependency is defined by its two ends.
        IDependency dependency = getModel().createDependency();
        // The source is the impacted side, the target the one depended on; swapping them reverses
        // the link.
        dependency.setImpacted(source);
        dependency.setDependsOn(target);
        setStereotype(IDependency.class, stereotype, dependency);
        return dependency;
    }

    /**
     * A note of a SysML note type (Problem, Rationale) on the element.
     */
    public static INote createAndAddNote(IModelElement owner, String noteType) {
        // An empty string as content gives a note with no text.
        return createNote(owner, noteType, "");
    }

    private static INote createNote(IModelElement owner, String noteType, String content) {
        try {
            // The note type is looked up by name in the session; an unknown type becomes an
            // IllegalStateException.
            return getModel().createNote(noteType, owner, content);
        } catch (NoteTypeNotFoundException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * A reference of a block: a plain UML attribute.
     */
    public static IAttribute createAndAddReference(IClassifier owner) {
        // Null stereotype: a plain attribute named from "ref".
        return createAttribute(owner, null, "ref");
    }

    /**
     * An item flow from source to target, owned by the namespace owning the source.
     */
    public static IInformationFlow createAndAddItemFlow(IClassifier source, IClassifier target) {
        IInformationFlow flow = (IInformationFlow) getModel().createElement("InformationFlow");
        // The flow lives in the source's owner, so the source must be owned by a namespace or the
        // cast fails.
        flow.setOwner((INameSpace) source.getOwner());
        flow.addInformationSource(source);
        flow.addInformationTarget(target);
        // Sources and targets are added before the stereotype, as in every other helper where the
        // links come first.
        setStereotype(IInformationFlow.class, "ItemFlow", flow);
        setDefaultName(flow, "ItemFlow");
        return flow;
    }

    /**
     * A binding connector between two properties: a connector with one end on each.
     */
    public static IConnector createAndAddBindingConnector(IBindableInstance source, IBindableInstance target) {
        // A connector with no owner and no name; its two ends carry the link.
        IConnector connector = (IConnector) getModel().createElement("Connector");
        // Two iterations, source then target, each creating one end linked to its property.
        for (IBindableInstance linked : new IBindableInstance[] { source, target }) {
            IConnectorEnd end = (IConnectorEnd) getModel().createElement("ConnectorEnd");
            end.setLinked(linked);
            connector.addConnection(end);
        }
        // The stereotype goes on only after both ends exist.
        setStereotype(IConnector.class, "BindingConnector", connector);
        return connector;
    }

    /**
     * A control flow from source to target carrying a SysML stereotype.
     */
    public static IControlFlow createAndAddControlFlow(IActivityNode source, IActivityNode target, String stereotype) {
        // Source and target are set before the stereotype; like dependencies, the flow gets no
        // default name.
        IControlFlow flow = (IControlFlow) getModel().createElement("ControlFlow");
        flow.setSource(source);
        flow.setTarget(target);
        setStereotype(IControlFlow.class, stereotype, flow);
        return flow;
    }

    /**
     * An association from source to target; the end on the source side carries the aggregation
     * kind.
     */
    public static IAssociation createAndAddAssociation(IClassifier source, IClassifier target, ObAggregationKindEnum aggregation) {
        // The model creates the association with both ends and an empty name.
        IAssociation association = getModel().createAssociation(source, target, "");
        // Only the first end owned by the source gets the aggregation kind; if no end matches,
        // none is set.
        for (IAssociationEnd end : association.getConnection()) {
            if (source.equals(end.getOwner())) {
                end.setAggregation(aggregation);
                break;
            }
        }
        return association;
    }

    public static IGeneralization createAndAddGeneralization(INameSpace child, INameSpace parent) {
        // Generalizations and interface realizations are plain UML links with no stereotype, left
        // wholly to the model.
        return getModel().createGeneralization(child, parent);
    }

    public static IInterfaceRealization createAndAddInterfaceRealization(INameSpace implementer, IInterface implemented) {
        return getModel().createInterfaceRealization(implementer, implemented);
    }

    /**
     * The behaviour under a namespace or an operation.
     */
    private static void setBehaviorOwner(IBehavior behavior, IModelElement owner) {
        // A behaviour owned by an operation is attached through setOwnerOperation; every other
        // owner is cast to INameSpace, so it must be one.
        if (owner instanceof IOperation) {
            behavior.setOwnerOperation((IOperation) owner);
        } else {
            behavior.setOwner((INameSpace) owner);
        }
    }

    private static void initDiagram(IAbstractDiagram diagram, IModelElement origin, java.lang.Class<? extends IElement> metaclass, String stereotype,
            String name, String description) {
        // The origin links the diagram to the behaviour created just before it.
        diagram.setOrigin(origin);
        setStereotype(metaclass, stereotype, diagram);
        // The diagram takes the name given, not a default one.
        diagram.setName(name);
        // An empty description adds no note; otherwise a "description" note holds it.
        if (!"".equals(description)) {
            createNote(diagram, "description", description);
        }
    }

    /**
     * An activity in the owner with its SysML activity diagram.
     */
    public static IActivityDiagram createAndAddSysMLActivityDiagram(IModelElement owner, String name, String description) {
        // The behaviour is created and named before its diagram, because the diagram takes it as
        // origin.
        IActivity activity = getModel().createActivity();
        setBehaviorOwner(activity, owner);
        setDefaultName(activity, "Activity");
        IActivityDiagram diagram = (IActivityDiagram) getModel().createElement("ActivityDiagram");
        initDiagram(diagram, activity, IActivityDiagram.class, "SysMLActivityDiagram", name, description);
        return diagram;
    }

    /**
     * An interaction in the owner with its SysML sequence diagram.
     */
    public static ISequenceDiagram createAndAddSysMLSequenceDiagram(IModelElement owner, String name, String description) {
        IInteraction interaction = (IInteraction) getModel().createElement("Interaction");
        // Sequence diagrams follow the same steps as activity diagrams, with an interaction as the
        // behaviour.
        setBehaviorOwner(interaction, owner);
        setDefaultName(interaction, "Interaction");
        ISequenceDiagram diagram = (ISequenceDiagram) getModel().createElement("SequenceDiagram");
        initDiagram(diagram, interaction, ISequenceDiagram.class, "SysMLSequenceDiagram", name, description);
        return diagram;
    }

    /**
     * A state machine in the owner with its SysML state machine diagram; an empty name gives the
     * diagram the name of the state machine.
     */
    public static IStateMachineDiagram createAndAddSysMLStateMachineDiagram(IModelElement owner, String name, String description) {
        IStateMachine machine = (IStateMachine) getModel().createElement("StateMachine");
        setBehaviorOwner(machine, owner);
        // Must precede the diagram, whose name falls back on this default name when the caller
        // gives an empty one.
        setDefaultName(machine, "StateMachine");
        IStateMachineDiagram diagram = (IStateMachineDiagram) getModel().createElement("StateMachineDiagram");
        // For example, an empty name gives the diagram whatever name the service chose for the
        // machine.
        initDiagram(diagram, machine, IStateMachineDiagram.class, "SysMLStateMachineDiagram", "".equals(name) ? machine.getName() : name,
                description);
        return diagram;
    }

    // Commands written on the org.modelio API

    private static org.modelio.api.modelio.model.IUmlModel getModuleModel() {
        // The org.modelio session, looked up on each call through its own singleton rather than
        // the garvato one.
        return org.modelio.api.modelio.Modelio.getInstance().getModelingSession().getModel();
    }

    private static void addStereotype(ModelElement element, String stereotype) {
        try {
            // The stereotype is found by module name and stereotype name; any exception is
            // rewrapped as an IllegalStateException.
            element.addStereotype(MODULE_NAME, stereotype);
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private static Instance createInstance(NameSpace owner, String stereotype, String name) {
        // Unlike the garvato helpers, these set a fixed name instead of asking for a unique
        // default one.
        Instance element = (Instance) getModuleModel().createElement("Instance");
        element.setOwner(owner);
        // The name is set before the stereotype is added.
        element.setName(name);
        addStereotype(element, stereotype);
        return element;
    }

    public static Instance createAndAddQuantityKind(NameSpace owner) {
        return createInstance(owner, "QuantityKind", "QuantityKind");
    }

    public static BindableInstance createAndAddParticipantProperty(NameSpace owner) {
        // A participant property is owned directly through setOwner, not through an internal
        // structure.
        BindableInstance element = getModuleModel().createBindableInstance();
        element.setOwner(owner);
        element.setName("participant");
        addStereotype(element, "ParticipantProperty");
        return element;
    }

    public static Class createAndAddPropertySpecificType(NameSpace owner) {
        try {
            // One call creates the class, sets its owner and name and adds the module stereotype;
            // a missing extension is rewrapped.
            return getModuleModel().createClass("PropertySpecificType", owner, MODULE_NAME, "PropertySpecificType");
        } catch (ExtensionNotFoundException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static Operation createAndAddTestcase(Classifier owner) {
        try {
            // Same single-call creation for an operation stereotyped TestCase and named after it.
            return getModuleModel().createOperation("TestCase", owner, MODULE_NAME, "TestCase");
        } catch (ExtensionNotFoundException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * A Rate parameter of the selected operation.
     */
    public static Parameter createAndAddRateParameter(MObject owner) {
        Parameter element = getModuleModel().createParameter();
        // The owner must be an Operation; any other object fails the cast.
        element.setComposed((Operation) owner);
        element.setName("rate");
        addStereotype(element, "Rate");
        return element;
    }
}
