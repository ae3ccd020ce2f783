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
 * Visitor of the standard metaclasses.
 */
public interface IModelVisitor extends IInfrastructureVisitor {
    /**
     * This stub declares only a subset of the visit methods in Modelio's IModelVisitor, which has
     * one for each standard metaclass, such as Actor, Port or Node, none of which appear here.
     */
    Object visitUmlModelElement(UmlModelElement obj);

    Object visitConstraint(Constraint obj);

    Object visitAnalystElement(AnalystElement obj);

    Object visitAnalystContainer(AnalystContainer obj);

    Object visitAnalystProject(AnalystProject obj);

    Object visitAnalystPropertyTable(AnalystPropertyTable obj);

    Object visitDictionary(Dictionary obj);

    Object visitTerm(Term obj);

    Object visitRequirementContainer(RequirementContainer obj);

    Object visitBpmnActivity(BpmnActivity obj);

    Object visitAbstractDiagram(AbstractDiagram obj);

    Object visitStaticDiagram(StaticDiagram obj);

    Object visitActivityDiagram(ActivityDiagram obj);

    Object visitSequenceDiagram(SequenceDiagram obj);

    Object visitStateMachineDiagram(StateMachineDiagram obj);

    Object visitImpactDiagram(ImpactDiagram obj);

    Object visitImpactLink(ImpactLink obj);

    Object visitImpactModel(ImpactModel obj);

    Object visitImpactProject(ImpactProject obj);

    Object visitModuleComponent(ModuleComponent obj);

    Object visitProject(Project obj);

    Object visitNameSpace(NameSpace obj);

    Object visitClassifier(Classifier obj);

    Object visitGeneralClass(GeneralClass obj);

    Object visitClass(Class obj);

    Object visitComponent(Component obj);

    Object visitArtifact(Artifact obj);

    Object visitInterface(Interface obj);

    Object visitDataType(DataType obj);

    Object visitEnumeration(Enumeration obj);

    Object visitEnumerationLiteral(EnumerationLiteral obj);

    Object visitTemplateParameter(TemplateParameter obj);

    Object visitCollaboration(Collaboration obj);

    Object visitPackage(Package obj);

    Object visitFeature(Feature obj);

    Object visitAttribute(Attribute obj);

    Object visitAssociationEnd(AssociationEnd obj);

    Object visitOperation(Operation obj);

    Object visitParameter(Parameter obj);

    Object visitRaisedException(RaisedException obj);

    Object visitAssociation(Association obj);

    Object visitGeneralization(Generalization obj);

    Object visitInterfaceRealization(InterfaceRealization obj);

    Object visitManifestation(Manifestation obj);

    Object visitElementImport(ElementImport obj);

    Object visitPackageImport(PackageImport obj);

    Object visitInstance(Instance obj);

    Object visitBindableInstance(BindableInstance obj);

    Object visitLink(Link obj);

    Object visitLinkEnd(LinkEnd obj);

    Object visitConnector(Connector obj);

    Object visitConnectorEnd(ConnectorEnd obj);

    Object visitBehavior(Behavior obj);

    Object visitBehaviorParameter(BehaviorParameter obj);

    Object visitSignal(Signal obj);

    Object visitActivity(Activity obj);

    Object visitActivityParameterNode(ActivityParameterNode obj);

    Object visitInteraction(Interaction obj);

    Object visitLifeline(Lifeline obj);

    Object visitMessage(Message obj);

    Object visitExecutionOccurenceSpecification(ExecutionOccurenceSpecification obj);

    Object visitStateMachine(StateMachine obj);

    Object visitRegion(Region obj);

    Object visitState(State obj);

    Object visitUseCase(UseCase obj);

    Object visitInformationFlow(InformationFlow obj);

    Object visitInformationItem(InformationItem obj);

    Object visitDataFlow(DataFlow obj);

    Object visitActivityNode(ActivityNode obj);

    Object visitStateVertex(StateVertex obj);
}
