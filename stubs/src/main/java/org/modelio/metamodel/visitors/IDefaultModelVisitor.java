/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.visitors): only the members that the parts call.
 */
package org.modelio.metamodel.visitors;

import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.analyst.AnalystElement;
import org.modelio.metamodel.analyst.AnalystProject;
import org.modelio.metamodel.analyst.AnalystPropertyTable;
import org.modelio.metamodel.analyst.Dictionary;
import org.modelio.metamodel.analyst.RequirementContainer;
import org.modelio.metamodel.analyst.Term;
import org.modelio.metamodel.bpmn.activities.BpmnActivity;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.ActivityDiagram;
import org.modelio.metamodel.diagrams.SequenceDiagram;
import org.modelio.metamodel.diagrams.StateMachineDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.impact.ImpactDiagram;
import org.modelio.metamodel.impact.ImpactLink;
import org.modelio.metamodel.impact.ImpactModel;
import org.modelio.metamodel.impact.ImpactProject;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.behavior.activityModel.ActivityNode;
import org.modelio.metamodel.uml.behavior.activityModel.ActivityParameterNode;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;
import org.modelio.metamodel.uml.behavior.commonBehaviors.BehaviorParameter;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.behavior.interactionModel.ExecutionOccurenceSpecification;
import org.modelio.metamodel.uml.behavior.interactionModel.Interaction;
import org.modelio.metamodel.uml.behavior.interactionModel.Lifeline;
import org.modelio.metamodel.uml.behavior.interactionModel.Message;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Region;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex;
import org.modelio.metamodel.uml.behavior.usecaseModel.UseCase;
import org.modelio.metamodel.uml.informationFlow.DataFlow;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.informationFlow.InformationItem;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Collaboration;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Connector;
import org.modelio.metamodel.uml.statik.ConnectorEnd;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.Feature;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.Link;
import org.modelio.metamodel.uml.statik.LinkEnd;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.metamodel.uml.statik.TemplateParameter;

/**
 * Standard visitor whose visit methods go up to the visit method of the super metaclass.
 */
public interface IDefaultModelVisitor extends IModelVisitor {
    @Override
    default Object visitUmlModelElement(UmlModelElement obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitConstraint(Constraint obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitAnalystElement(AnalystElement obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitAnalystContainer(AnalystContainer obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitAnalystProject(AnalystProject obj) {
        return visitAbstractProject(obj);
    }

    @Override
    default Object visitAnalystPropertyTable(AnalystPropertyTable obj) {
        return visitTypedPropertyTable(obj);
    }

    @Override
    default Object visitDictionary(Dictionary obj) {
        return visitAnalystContainer(obj);
    }

    @Override
    default Object visitTerm(Term obj) {
        return visitAnalystElement(obj);
    }

    @Override
    default Object visitRequirementContainer(RequirementContainer obj) {
        return visitAnalystContainer(obj);
    }

    @Override
    default Object visitBpmnActivity(BpmnActivity obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitAbstractDiagram(AbstractDiagram obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitStaticDiagram(StaticDiagram obj) {
        return visitAbstractDiagram(obj);
    }

    @Override
    default Object visitActivityDiagram(ActivityDiagram obj) {
        return visitAbstractDiagram(obj);
    }

    @Override
    default Object visitSequenceDiagram(SequenceDiagram obj) {
        return visitAbstractDiagram(obj);
    }

    @Override
    default Object visitStateMachineDiagram(StateMachineDiagram obj) {
        return visitAbstractDiagram(obj);
    }

    @Override
    default Object visitImpactDiagram(ImpactDiagram obj) {
        return visitAbstractDiagram(obj);
    }

    @Override
    default Object visitImpactLink(ImpactLink obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitImpactModel(ImpactModel obj) {
        return visitModelElement(obj);
    }

    @Override
    default Object visitImpactProject(ImpactProject obj) {
        return visitAbstractProject(obj);
    }

    @Override
    default Object visitModuleComponent(ModuleComponent obj) {
        return visitAbstractProject(obj);
    }

    @Override
    default Object visitProject(Project obj) {
        return visitAbstractProject(obj);
    }

    @Override
    default Object visitNameSpace(NameSpace obj) {
        return visitModelTree(obj);
    }

    @Override
    default Object visitClassifier(Classifier obj) {
        return visitNameSpace(obj);
    }

    @Override
    default Object visitGeneralClass(GeneralClass obj) {
        return visitClassifier(obj);
    }

    @Override
    default Object visitClass(Class obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitComponent(Component obj) {
        return visitClass(obj);
    }

    @Override
    default Object visitArtifact(Artifact obj) {
        return visitClassifier(obj);
    }

    @Override
    default Object visitInterface(Interface obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitDataType(DataType obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitEnumeration(Enumeration obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitEnumerationLiteral(EnumerationLiteral obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitTemplateParameter(TemplateParameter obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitCollaboration(Collaboration obj) {
        return visitNameSpace(obj);
    }

    @Override
    default Object visitPackage(Package obj) {
        return visitNameSpace(obj);
    }

    @Override
    default Object visitFeature(Feature obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitAttribute(Attribute obj) {
        return visitFeature(obj);
    }

    @Override
    default Object visitAssociationEnd(AssociationEnd obj) {
        return visitFeature(obj);
    }

    @Override
    default Object visitOperation(Operation obj) {
        return visitFeature(obj);
    }

    @Override
    default Object visitParameter(Parameter obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitRaisedException(RaisedException obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitAssociation(Association obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitGeneralization(Generalization obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitInterfaceRealization(InterfaceRealization obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitManifestation(Manifestation obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitElementImport(ElementImport obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitPackageImport(PackageImport obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitInstance(Instance obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitBindableInstance(BindableInstance obj) {
        return visitInstance(obj);
    }

    @Override
    default Object visitLink(Link obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitLinkEnd(LinkEnd obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitConnector(Connector obj) {
        return visitLink(obj);
    }

    @Override
    default Object visitConnectorEnd(ConnectorEnd obj) {
        return visitLinkEnd(obj);
    }

    @Override
    default Object visitBehavior(Behavior obj) {
        return visitNameSpace(obj);
    }

    @Override
    default Object visitBehaviorParameter(BehaviorParameter obj) {
        return visitParameter(obj);
    }

    @Override
    default Object visitSignal(Signal obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitActivity(Activity obj) {
        return visitBehavior(obj);
    }

    /**
     * In this stub an ActivityParameterNode goes straight to visitActivityNode. In Modelio an
     * ActivityParameterNode is an ObjectNode, so the library's default visitor first calls
     * visitObjectNode, which then goes up to visitActivityNode. A visitor that overrides only
     * visitObjectNode therefore catches parameter nodes with Modelio but not with this stub.
     */
    @Override
    default Object visitActivityParameterNode(ActivityParameterNode obj) {
        return visitActivityNode(obj);
    }

    @Override
    default Object visitInteraction(Interaction obj) {
        return visitBehavior(obj);
    }

    @Override
    default Object visitLifeline(Lifeline obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitMessage(Message obj) {
        return visitUmlModelElement(obj);
    }

    /**
     * In this stub an ExecutionOccurenceSpecification goes straight to visitUmlModelElement. In
     * Modelio it is a MessageEnd, itself an OccurrenceSpecification and an InteractionFragment, so
     * the library's default visitor climbs through those visit methods first. Overrides on any of
     * them catch this element with Modelio but not with this stub.
     */
    @Override
    default Object visitExecutionOccurenceSpecification(ExecutionOccurenceSpecification obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitStateMachine(StateMachine obj) {
        return visitBehavior(obj);
    }

    @Override
    default Object visitRegion(Region obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitState(State obj) {
        return visitStateVertex(obj);
    }

    @Override
    default Object visitUseCase(UseCase obj) {
        return visitGeneralClass(obj);
    }

    @Override
    default Object visitInformationFlow(InformationFlow obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitInformationItem(InformationItem obj) {
        return visitClassifier(obj);
    }

    @Override
    default Object visitDataFlow(DataFlow obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitActivityNode(ActivityNode obj) {
        return visitUmlModelElement(obj);
    }

    @Override
    default Object visitStateVertex(StateVertex obj) {
        return visitUmlModelElement(obj);
    }
}
