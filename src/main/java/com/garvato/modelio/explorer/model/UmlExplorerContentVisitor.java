/*
 * Collects the model elements that an explorer tree shows beneath a given element, in one of two
 * modes. In the primary mode it gathers owned and structural children such as nested nodes,
 * features, behaviors and BPMN flow elements. In the auxiliary mode it gathers relation elements
 * such as dependencies, imports, merges, sequence flows and data associations. A public getter
 * sets the two mode flags, creates a fresh result list and starts the element's accept call. Each
 * visit override appends to that shared list only while its flag is set, then returns the
 * superclass method of the same name, so any further dispatch is left to the inherited visitor. A
 * separate getter copies diagram-related elements without visiting anything.
 */
package com.garvato.modelio.explorer.model;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEndPoint;
import com.garvato.modelio.api.model.bpmn.IBpmnEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnStartEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptCallEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptChangeEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptTimeEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityParameterNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICentralBufferNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IDataStoreNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IDecisionMergeNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.IFlowFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IForkJoinNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInitialNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.IInstanceNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IInterruptibleActivityRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.ILoopNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IOpaqueAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IOutputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.IOpaqueBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationInteraction;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.information.IInformationItem;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;

import java.util.ArrayList;
import java.util.List;

public class UmlExplorerContentVisitor extends DefaultMetamodelVisitor {

    /**
     * True while primary children are collected. The constructor and getUmlChildren set it to
     * true, and getAuxiliaryChildren sets it to false. The public methods always set the two flags
     * as opposites, so only one mode is active during a visit.
     */
    protected boolean findUmlChildren;
    /**
     * True while auxiliary children are collected. visitNameSpace, visitOperation and several BPMN
     * overrides test the two flags in separate if blocks rather than an if/else. If both flags
     * were ever true, both groups would be appended to the same list.
     */
    protected boolean findAuxiliaryChildren;
    /**
     * The list that every visit method appends to. Each public getter assigns a new ArrayList here
     * and returns this same object. A later call therefore starts a new list rather than emptying
     * one a caller still holds. The field stays null until a getter runs, so calling accept with
     * this visitor before any getter fails on the first addAll.
     */
    protected ArrayList<IElement> result = null;

    /**
     * Creates a visitor that get elements related to the shown ones in the navigator.
     */
    public UmlExplorerContentVisitor() {
        super();
        // The default is the primary mode, but no list is created here; visits rely on a getter to
        // provide result.
        this.findUmlChildren = true;
        this.findAuxiliaryChildren = false;
    }

    /**
     * Get the elements used to compute parent-children relationship.
     * 
     * @param parent the parent of which the children will be retrieved.
     * @return the model elements related to the parent
     */
    public List<IElement> getAuxiliaryChildren(IElement parent) {
        // The flags must be set before accept runs, because every override reached during the
        // dispatch reads them to decide what to append. A null parent fails at the accept call
        // below.
        this.findUmlChildren = false;
        this.findAuxiliaryChildren = true;
        // A fresh list per call keeps elements from an earlier query out of this one.
        this.result = new ArrayList<>();
        // accept passes control back to the visit methods of this visitor; they fill result as a
        // side effect. The return value of accept is ignored.
        parent.accept(this);
        return this.result;
    }

    /**
     * Get the elements used to compute parent-children relationship.
     * 
     * @param parent the parent of which the children will be retrieved.
     * @return the model elements related to the parent
     */
    public List<IElement> getUmlChildren(IElement parent) {
        // Same sequence as getAuxiliaryChildren, with the flags inverted, so only the
        // findUmlChildren branches contribute.
        this.findUmlChildren = true;
        this.findAuxiliaryChildren = false;
        this.result = new ArrayList<>();
        parent.accept(this);
        return this.result;
    }

    /**
     * Appends the activity's groups (partitions, then interruptible regions) and then its owned
     * nodes, one getOwnedNode query per listed type. The calls run in a fixed order, so the
     * returned list holds all loop nodes before conditional nodes, and so on. Node kinds missing
     * from this list are not returned from here. For example, IExpansionNode is requested only in
     * visitStructuredActivityNode, not at activity level.
     */
    @Override
    public Object visitActivity(IActivity theActivity) {
        if (this.findUmlChildren) {
            this.result.addAll(theActivity.getOwnedGroup(IActivityPartition.class));
            this.result.addAll(theActivity.getOwnedGroup(IInterruptibleActivityRegion.class));
            this.result.addAll(theActivity.getOwnedNode(ILoopNode.class));
            this.result.addAll(theActivity.getOwnedNode(IConditionalNode.class));
            this.result.addAll(theActivity.getOwnedNode(IStructuredActivityNode.class));
            this.result.addAll(theActivity.getOwnedNode(IOpaqueAction.class));
            this.result.addAll(theActivity.getOwnedNode(IAcceptSignalAction.class));
            this.result.addAll(theActivity.getOwnedNode(ISendSignalAction.class));
            this.result.addAll(theActivity.getOwnedNode(IAcceptCallEventAction.class));
            this.result.addAll(theActivity.getOwnedNode(IAcceptTimeEventAction.class));
            this.result.addAll(theActivity.getOwnedNode(IAcceptChangeEventAction.class));
            this.result.addAll(theActivity.getOwnedNode(ICallOperationAction.class));
            this.result.addAll(theActivity.getOwnedNode(ICallBehaviorAction.class));
            this.result.addAll(theActivity.getOwnedNode(IForkJoinNode.class));
            this.result.addAll(theActivity.getOwnedNode(IDecisionMergeNode.class));
            this.result.addAll(theActivity.getOwnedNode(IInitialNode.class));
            this.result.addAll(theActivity.getOwnedNode(IFlowFinalNode.class));
            this.result.addAll(theActivity.getOwnedNode(IActivityFinalNode.class));
            this.result.addAll(theActivity.getOwnedNode(IInstanceNode.class));
            this.result.addAll(theActivity.getOwnedNode(ICentralBufferNode.class));
            this.result.addAll(theActivity.getOwnedNode(IDataStoreNode.class));
            this.result.addAll(theActivity.getOwnedNode(IActivityParameterNode.class));
            this.result.addAll(theActivity.getOwnedNode(IInputPin.class));
            this.result.addAll(theActivity.getOwnedNode(IOutputPin.class));
            this.result.addAll(theActivity.getOwnedNode(IExpansionRegion.class));
        }

        return super.visitActivity(theActivity);
    }

    /**
     * Lists the action's input pins, then its output pins, then its handlers, in that order.
     */
    @Override
    public Object visitActivityAction(IActivityAction theActivityAction) {
        if (this.findUmlChildren) {
            this.result.addAll(theActivityAction.getInput());
            this.result.addAll(theActivityAction.getOutput());
            this.result.addAll(theActivityAction.getHandler());
        }

        return super.visitActivityAction(theActivityAction);
    }

    /**
     * Only outgoing flows of the three kinds are added. No incoming flows are added here, so a
     * flow is listed under its source node and not under its target.
     */
    @Override
    public Object visitActivityNode(IActivityNode theActivityNode) {
        if (this.findUmlChildren) {
            this.result.addAll(theActivityNode.getOutgoing(IObjectFlow.class));
            this.result.addAll(theActivityNode.getOutgoing(IMessageFlow.class));
            this.result.addAll(theActivityNode.getOutgoing(IControlFlow.class));
        }

        return super.visitActivityNode(theActivityNode);
    }

    /**
     * Lists sub-partitions first, then contained nodes by type, in the same order as visitActivity
     * but without IExpansionRegion. The partition's own getOutgoing collection comes last.
     */
    @Override
    public Object visitActivityPartition(IActivityPartition theActivityPartition) {
        if (this.findUmlChildren) {
            this.result.addAll(theActivityPartition.getSubPartition());
            this.result.addAll(theActivityPartition.getContainedNode(ILoopNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IConditionalNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IStructuredActivityNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IOpaqueAction.class));
            this.result.addAll(theActivityPartition.getContainedNode(IAcceptSignalAction.class));
            this.result.addAll(theActivityPartition.getContainedNode(ISendSignalAction.class));
            this.result.addAll(theActivityPartition.getContainedNode(IAcceptCallEventAction.class));
            this.result.addAll(theActivityPartition.getContainedNode(IAcceptTimeEventAction.class));
            this.result.addAll(theActivityPartition.getContainedNode(IAcceptChangeEventAction.class));
            this.result.addAll(theActivityPartition.getContainedNode(ICallOperationAction.class));
            this.result.addAll(theActivityPartition.getContainedNode(ICallBehaviorAction.class));
            this.result.addAll(theActivityPartition.getContainedNode(IForkJoinNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IDecisionMergeNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IInitialNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IFlowFinalNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IActivityFinalNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IInstanceNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(ICentralBufferNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IDataStoreNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IActivityParameterNode.class));
            this.result.addAll(theActivityPartition.getContainedNode(IInputPin.class));
            this.result.addAll(theActivityPartition.getContainedNode(IOutputPin.class));
            this.result.addAll(theActivityPartition.getOutgoing());
        }

        return super.visitActivityPartition(theActivityPartition);
    }

    /**
     * Reads everything through getProperties(): first the defined property sets, then defined
     * types queried separately as IPropertyType and as IEnumeratedPropertyType.
     */
    @Override
    public Object visitAnalystProject(IAnalystProject theAnalystProject) {
        if (this.findUmlChildren) {
            this.result.addAll(theAnalystProject.getProperties().getDefinedPropertySet());
            this.result.addAll(theAnalystProject.getProperties().getDefinedType(IPropertyType.class));
            this.result.addAll(theAnalystProject.getProperties().getDefinedType(IEnumeratedPropertyType.class));
        }

        return super.visitAnalystProject(theAnalystProject);
    }

    /**
     * An artifact's children are its getUtilized collection.
     */
    @Override
    public Object visitArtifact(IArtifact theArtifact) {
        if (this.findUmlChildren) {
            this.result.addAll(theArtifact.getUtilized());
        }

        return super.visitArtifact(theArtifact);
    }

    /**
     * getLinkToClass yields a single optional reference, not a list. It is null-checked so that an
     * association without a class association adds nothing instead of a null entry.
     */
    @Override
    public Object visitAssociation(IAssociation theAssociation) {
        if (this.findUmlChildren) {
            IClassAssociation classAssociation = theAssociation.getLinkToClass();
            if (classAssociation != null) {
                this.result.add(classAssociation);
            }
        }

        return super.visitAssociation(theAssociation);
    }

    /**
     * The related association is a single nullable reference and gets the same null check. The
     * qualifiers, a list, follow it.
     */
    @Override
    public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
        if (this.findUmlChildren) {
            IAssociation association = theAssociationEnd.getRelated();
            if (association != null) {
                this.result.add(association);
            }

            this.result.addAll(theAssociationEnd.getQualifier());
        }

        return super.visitAssociationEnd(theAssociationEnd);
    }

    /**
     * Behavior parameters come first, then the getEComponent collection, then owned
     * collaborations.
     */
    @Override
    public Object visitBehavior(IBehavior theBehavior) {
        if (this.findUmlChildren) {
            this.result.addAll(theBehavior.getParameter());
            this.result.addAll(theBehavior.getEComponent());
            this.result.addAll(theBehavior.getOwnedCollaboration());
        }

        return super.visitBehavior(theBehavior);
    }

    /**
     * Features are listed as attributes, then association ends filtered by navigability, then
     * operations, then ports and bindable instances from the internal structure. The order of
     * these calls fixes their order in the result.
     */
    @Override
    public Object visitClassifier(IClassifier theClassifier) {
        if (this.findUmlChildren) {
            this.result.addAll(theClassifier.getPart(IAttribute.class));

            // Association ends: a non-navigable end is skipped when its association has a navigable one
            ObList<IAssociationEnd> associationEnds = theClassifier.getPart(IAssociationEnd.class);
            // Worked cases: an association with a navigable end A and a non-navigable end B adds A
            // and skips B. If both ends are non-navigable, hasNavigableEnd returns false and both
            // are added. An end whose getRelated() is null is always added, because
            // hasNavigableEnd treats null as having no navigable end.
            for (IAssociationEnd end : associationEnds) {
                // isNavigable() is tested first, so hasNavigableEnd runs only for non-navigable
                // ends.
                if (end.isNavigable() || !hasNavigableEnd(end.getRelated())) {
                    this.result.add(end);
                }
            }
            this.result.addAll(theClassifier.getPart(IOperation.class));
            this.result.addAll(theClassifier.getInternalStructure(IPort.class));
            this.result.addAll(theClassifier.getInternalStructure(IBindableInstance.class));
        }

        return super.visitClassifier(theClassifier);
    }

    /**
     * A clause's body nodes are queried type by type, in the same order as for activities.
     * Expansion regions and expansion nodes are not among the listed types here.
     */
    @Override
    public Object visitClause(IClause theClause) {
        if (this.findUmlChildren) {
            this.result.addAll(theClause.getBody(ILoopNode.class));
            this.result.addAll(theClause.getBody(IConditionalNode.class));
            this.result.addAll(theClause.getBody(IStructuredActivityNode.class));
            this.result.addAll(theClause.getBody(IOpaqueAction.class));
            this.result.addAll(theClause.getBody(IAcceptSignalAction.class));
            this.result.addAll(theClause.getBody(ISendSignalAction.class));
            this.result.addAll(theClause.getBody(IAcceptCallEventAction.class));
            this.result.addAll(theClause.getBody(IAcceptTimeEventAction.class));
            this.result.addAll(theClause.getBody(IAcceptChangeEventAction.class));
            this.result.addAll(theClause.getBody(ICallOperationAction.class));
            this.result.addAll(theClause.getBody(ICallBehaviorAction.class));
            this.result.addAll(theClause.getBody(IForkJoinNode.class));
            this.result.addAll(theClause.getBody(IDecisionMergeNode.class));
            this.result.addAll(theClause.getBody(IInitialNode.class));
            this.result.addAll(theClause.getBody(IFlowFinalNode.class));
            this.result.addAll(theClause.getBody(IActivityFinalNode.class));
            this.result.addAll(theClause.getBody(IInstanceNode.class));
            this.result.addAll(theClause.getBody(ICentralBufferNode.class));
            this.result.addAll(theClause.getBody(IDataStoreNode.class));
            this.result.addAll(theClause.getBody(IActivityParameterNode.class));
            this.result.addAll(theClause.getBody(IInputPin.class));
            this.result.addAll(theClause.getBody(IOutputPin.class));
        }

        return super.visitClause(theClause);
    }

    /**
     * Lists the role bindings of the collaboration use.
     */
    @Override
    public Object visitCollaborationUse(ICollaborationUse theCollaborationUse) {
        if (this.findUmlChildren) {
            this.result.addAll(theCollaborationUse.getRoleBinding());
        }

        return super.visitCollaborationUse(theCollaborationUse);
    }

    /**
     * Both message directions are listed: sent messages first, then inverted messages.
     */
    @Override
    public Object visitCommunicationChannel(ICommunicationChannel theCommunicationChannel) {
        if (this.findUmlChildren) {
            this.result.addAll(theCommunicationChannel.getSentMessage());
            this.result.addAll(theCommunicationChannel.getInvertedMessage());
        }

        return super.visitCommunicationChannel(theCommunicationChannel);
    }

    /**
     * All of the interaction's getOwned elements are added unfiltered.
     */
    @Override
    public Object visitCommunicationInteraction(ICommunicationInteraction theCommunicationInteraction) {
        if (this.findUmlChildren) {
            this.result.addAll(theCommunicationInteraction.getOwned());

        }

        return super.visitCommunicationInteraction(theCommunicationInteraction);
    }

    /**
     * A communication node shows its getStarted collection.
     */
    @Override
    public Object visitCommunicationNode(ICommunicationNode theCommunicationNode) {
        if (this.findUmlChildren) {
            this.result.addAll(theCommunicationNode.getStarted());
        }

        return super.visitCommunicationNode(theCommunicationNode);
    }

    /**
     * Only the clauses are added here. Their body nodes are collected when a clause itself is
     * queried, through visitClause.
     */
    @Override
    public Object visitConditionalNode(IConditionalNode theConditionalNode) {
        if (this.findUmlChildren) {
            this.result.addAll(theConditionalNode.getOwnedClause());
        }

        return super.visitConditionalNode(theConditionalNode);
    }

    /**
     * Nested dictionaries are listed before terms, so sub-dictionaries lead the result.
     */
    @Override
    public Object visitDictionary(IDictionary theDictionary) {
        if (this.findUmlChildren) {
            this.result.addAll(theDictionary.getOwned(IDictionary.class));
            this.result.addAll(theDictionary.getOwned(ITerm.class));
        }

        return super.visitDictionary(theDictionary);
    }

    /**
     * Adds the literals from getLitteral.
     */
    @Override
    public Object visitEnumeratedPropertyType(IEnumeratedPropertyType theEnumeratedPropertyType) {
        if (this.findUmlChildren) {
            this.result.addAll(theEnumeratedPropertyType.getLitteral());
        }

        return super.visitEnumeratedPropertyType(theEnumeratedPropertyType);
    }

    /**
     * Adds the enumeration's values.
     */
    @Override
    public Object visitEnumeration(IEnumeration theEnumeration) {
        if (this.findUmlChildren) {
            this.result.addAll(theEnumeration.getValue());
        }

        return super.visitEnumeration(theEnumeration);
    }

    /**
     * Lists port and bindable-instance parts, then slots, then connection ends of two kinds.
     * Connector ends and link ends are fetched by separate typed queries.
     */
    @Override
    public Object visitInstance(IInstance theInstance) {
        if (this.findUmlChildren) {
            this.result.addAll(theInstance.getPart(IPort.class));
            this.result.addAll(theInstance.getPart(IBindableInstance.class));
            this.result.addAll(theInstance.getSlot());
            this.result.addAll(theInstance.getConnection(IConnectorEnd.class));
            this.result.addAll(theInstance.getConnection(ILinkEnd.class));
        }

        return super.visitInstance(theInstance);
    }

    /**
     * getLinkNode is a single optional reference, so null is filtered out before it is added.
     */
    @Override
    public Object visitLinkEnd(ILinkEnd theLinkEnd) {
        if (this.findUmlChildren) {
            ILink link = theLinkEnd.getLinkNode();
            if (link != null) {
                this.result.add(link);
            }
        }

        return super.visitLinkEnd(theLinkEnd);
    }

    /**
     * Runs only in the auxiliary mode. Usages are added first so they lead the dependency group.
     * The general dependency query then fills in the rest.
     */
    @Override
    public Object visitModelElement(IModelElement theModelElement) {
        if (this.findAuxiliaryChildren) {
            this.result.addAll(theModelElement.getDependsOnDependency(IUsage.class));

            ObList<IDependency> dependencies = theModelElement.getDependsOnDependency(IDependency.class);
            // Each dependency is checked against the whole result list, including anything added
            // earlier in this visit. A dependency already present, for instance one also returned
            // by the IUsage query, is therefore not added twice. contains is a linear scan, so
            // cost grows with list size times dependency count.
            for (IDependency dependency : dependencies) {
                if (!this.result.contains(dependency)) {
                    this.result.add(dependency);
                }
            }
        }

        return super.visitModelElement(theModelElement);
    }

    /**
     * Owned elements are fetched one type per call. Template parameters come first and information
     * items last. Owned element kinds outside this list are not returned by this override.
     */
    @Override
    public Object visitModelTree(IModelTree theModelTree) {
        if (this.findUmlChildren) {

            this.result.addAll(theModelTree.getOwnedElement(ITemplateParameter.class));
            this.result.addAll(theModelTree.getOwnedElement(IPackage.class));
            this.result.addAll(theModelTree.getOwnedElement(IInterface.class));
            this.result.addAll(theModelTree.getOwnedElement(IClass.class));
            this.result.addAll(theModelTree.getOwnedElement(IActor.class));
            this.result.addAll(theModelTree.getOwnedElement(IUseCase.class));
            this.result.addAll(theModelTree.getOwnedElement(ISignal.class));
            this.result.addAll(theModelTree.getOwnedElement(INode.class));
            this.result.addAll(theModelTree.getOwnedElement(IComponent.class));
            this.result.addAll(theModelTree.getOwnedElement(IArtifact.class));
            this.result.addAll(theModelTree.getOwnedElement(ICollaboration.class));
            this.result.addAll(theModelTree.getOwnedElement(IDataType.class));
            this.result.addAll(theModelTree.getOwnedElement(IEnumeration.class));
            this.result.addAll(theModelTree.getOwnedElement(IInformationItem.class));
        }

        return super.visitModelTree(theModelTree);
    }

    /**
     * The two blocks are independent ifs. Imports are auxiliary children, while the structural
     * collections below them are primary children.
     */
    @Override
    public Object visitNameSpace(INameSpace theNameSpace) {
        if (this.findAuxiliaryChildren) {
            this.result.addAll(theNameSpace.getOwnedImport());
            this.result.addAll(theNameSpace.getOwnedPackageImport());
        }

        if (this.findUmlChildren) {
            // getParent, getRealized, getTemplate and getTemplateInstanciation are all collections
            // here, added whole via addAll.
            this.result.addAll(theNameSpace.getParent());
            this.result.addAll(theNameSpace.getRealized());
            this.result.addAll(theNameSpace.getTemplate());
            this.result.addAll(theNameSpace.getTemplateInstanciation());
            this.result.addAll(theNameSpace.getDeclared(IInstance.class));
            this.result.addAll(theNameSpace.getDeclared(IPort.class));
            this.result.addAll(theNameSpace.getDeclared(IBindableInstance.class));
            this.result.addAll(theNameSpace.getOwnedCollaborationUse());
            // Owned behaviors are fetched per behavior type. Here IBpmnBehavior is requested last,
            // while visitOperation requests it second, so the two lists order behaviors
            // differently.
            this.result.addAll(theNameSpace.getOwnedBehavior(IActivity.class));
            this.result.addAll(theNameSpace.getOwnedBehavior(IOpaqueBehavior.class));
            this.result.addAll(theNameSpace.getOwnedBehavior(IInteraction.class));
            this.result.addAll(theNameSpace.getOwnedBehavior(ICommunicationInteraction.class));
            this.result.addAll(theNameSpace.getOwnedBehavior(IStateMachine.class));
            this.result.addAll(theNameSpace.getOwnedBehavior(IBpmnBehavior.class));
            this.result.addAll(theNameSpace.getOwnedDataFlow());
            this.result.addAll(theNameSpace.getOwnedInformationFlow());
        }

        return super.visitNameSpace(theNameSpace);
    }

    /**
     * Imports are auxiliary, exactly as in visitNameSpace. The rest is primary: the return
     * parameter, then the IO parameters and the other operation collections.
     */
    @Override
    public Object visitOperation(IOperation theOperation) {
        if (this.findAuxiliaryChildren) {
            this.result.addAll(theOperation.getOwnedImport());
            this.result.addAll(theOperation.getOwnedPackageImport());
        }

        if (this.findUmlChildren) {
            // getReturn is a single nullable parameter. It is added first, so the return parameter
            // precedes the IO parameters whenever it exists.
            IParameter returnParameter = theOperation.getReturn();
            if (returnParameter != null) {
                this.result.add(returnParameter);
            }

            this.result.addAll(theOperation.getIO());
            this.result.addAll(theOperation.getThrown());
            this.result.addAll(theOperation.getTemplate());
            this.result.addAll(theOperation.getTemplateInstanciation());
            this.result.addAll(theOperation.getExample());
            this.result.addAll(theOperation.getOwnedCollaborationUse());
            this.result.addAll(theOperation.getOwnedBehavior(IActivity.class));
            this.result.addAll(theOperation.getOwnedBehavior(IBpmnBehavior.class));
            this.result.addAll(theOperation.getOwnedBehavior(IOpaqueBehavior.class));
            this.result.addAll(theOperation.getOwnedBehavior(IInteraction.class));
            this.result.addAll(theOperation.getOwnedBehavior(ICommunicationInteraction.class));
            this.result.addAll(theOperation.getOwnedBehavior(IStateMachine.class));
        }

        return super.visitOperation(theOperation);
    }

    /**
     * A package contributes only its merges, and only in the auxiliary mode.
     */
    @Override
    public Object visitPackage(IPackage thePackage) {
        if (this.findAuxiliaryChildren) {
            this.result.addAll(thePackage.getMerge());
        }

        return super.visitPackage(thePackage);
    }

    /**
     * Provided interfaces are listed before required ones.
     */
    @Override
    public Object visitPort(IPort thePort) {
        if (this.findUmlChildren) {
            this.result.addAll(thePort.getProvided());
            this.result.addAll(thePort.getRequired());
        }

        return super.visitPort(thePort);
    }

    /**
     * A project's single child is the root package from getModel. If there is none, the project
     * adds nothing.
     */
    @Override
    public Object visitProject(IProject theProject) {
        if (this.findUmlChildren) {
            IPackage root = theProject.getModel();

            if (root != null) {
                this.result.add(root);
            }
        }

        return super.visitProject(theProject);
    }

    /**
     * A property set lists all of its getOwned elements.
     */
    @Override
    public Object visitPropertySet(IPropertySet thePropertySet) {
        if (this.findUmlChildren) {
            this.result.addAll(thePropertySet.getOwned());
        }

        return super.visitPropertySet(thePropertySet);
    }

    /**
     * A region's children are its getSub collection.
     */
    @Override
    public Object visitRegion(IRegion theRegion) {
        if (this.findUmlChildren) {
            this.result.addAll(theRegion.getSub());
        }

        return super.visitRegion(theRegion);
    }

    /**
     * Nested requirement containers are listed before requirements.
     */
    @Override
    public Object visitRequirementContainer(IRequirementContainer theRequirementContainer) {
        if (this.findUmlChildren) {
            this.result.addAll(theRequirementContainer.getOwned(IRequirementContainer.class));
            this.result.addAll(theRequirementContainer.getOwned(IRequirement.class));
        }

        return super.visitRequirementContainer(theRequirementContainer);
    }

    /**
     * Owned regions come first, then entry points, exit points, internal transitions and the
     * getConnection collection.
     */
    @Override
    public Object visitState(IState theState) {
        if (this.findUmlChildren) {
            this.result.addAll(theState.getOwnedRegion());
            this.result.addAll(theState.getEntryPoint());
            this.result.addAll(theState.getExitPoint());
            this.result.addAll(theState.getInternal());
            this.result.addAll(theState.getConnection());
        }

        return super.visitState(theState);
    }

    /**
     * The top region is not added itself. Its getSub contents are listed directly under the
     * machine after its entry and exit points. getTop() is dereferenced without a null check, so
     * the machine must have a top region when visited in this mode.
     */
    @Override
    public Object visitStateMachine(IStateMachine theStateMachine) {
        if (this.findUmlChildren) {
            this.result.addAll(theStateMachine.getEntryPoint());
            this.result.addAll(theStateMachine.getExitPoint());
            IRegion theRegion = theStateMachine.getTop();
            this.result.addAll(theRegion.getSub());
        }

        return super.visitStateMachine(theStateMachine);
    }

    /**
     * Outgoing transitions are fetched as ITransition and as IInternalTransition in two separate
     * queries. As with activity nodes, only outgoing edges are listed.
     */
    @Override
    public Object visitStateVertex(IStateVertex theStateVertex) {
        if (this.findUmlChildren) {
            this.result.addAll(theStateVertex.getOutGoing(ITransition.class));
            this.result.addAll(theStateVertex.getOutGoing(IInternalTransition.class));
        }

        return super.visitStateVertex(theStateVertex);
    }

    /**
     * Uses the same type list as visitClause plus IExpansionNode at the end.
     */
    @Override
    public Object visitStructuredActivityNode(IStructuredActivityNode theStructuredActivityNode) {
        if (this.findUmlChildren) {
            this.result.addAll(theStructuredActivityNode.getBody(ILoopNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IConditionalNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IStructuredActivityNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IOpaqueAction.class));
            this.result.addAll(theStructuredActivityNode.getBody(IAcceptSignalAction.class));
            this.result.addAll(theStructuredActivityNode.getBody(ISendSignalAction.class));
            this.result.addAll(theStructuredActivityNode.getBody(IAcceptCallEventAction.class));
            this.result.addAll(theStructuredActivityNode.getBody(IAcceptTimeEventAction.class));
            this.result.addAll(theStructuredActivityNode.getBody(IAcceptChangeEventAction.class));
            this.result.addAll(theStructuredActivityNode.getBody(ICallOperationAction.class));
            this.result.addAll(theStructuredActivityNode.getBody(ICallBehaviorAction.class));
            this.result.addAll(theStructuredActivityNode.getBody(IForkJoinNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IDecisionMergeNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IInitialNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IFlowFinalNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IActivityFinalNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IInstanceNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(ICentralBufferNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IDataStoreNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IActivityParameterNode.class));
            this.result.addAll(theStructuredActivityNode.getBody(IInputPin.class));
            this.result.addAll(theStructuredActivityNode.getBody(IOutputPin.class));
            this.result.addAll(theStructuredActivityNode.getBody(IExpansionNode.class));
        }

        return super.visitStructuredActivityNode(theStructuredActivityNode);
    }

    /**
     * A template binding's children are its parameter substitutions.
     */
    @Override
    public Object visitTemplateBinding(ITemplateBinding theTemplateBinding) {
        if (this.findUmlChildren) {
            this.result.addAll(theTemplateBinding.getParameterSubstitution());
        }

        return super.visitTemplateBinding(theTemplateBinding);
    }

    /**
     * getOwnedParameterElement may be null, for example when no element is owned. The null check
     * keeps a null entry out of the list.
     */
    @Override
    public Object visitTemplateParameter(ITemplateParameter theTemplateParameter) {
        if (this.findUmlChildren) {
            IModelElement modelElement = theTemplateParameter.getOwnedParameterElement();
            if (modelElement != null) {
                this.result.add(modelElement);
            }
        }

        return super.visitTemplateParameter(theTemplateParameter);
    }

    /**
     * Owned extensions are listed first, then the getUsed collection.
     */
    @Override
    public Object visitUseCase(IUseCase theUseCase) {
        if (this.findUmlChildren) {
            this.result.addAll(theUseCase.getOwnedExtension());
            this.result.addAll(theUseCase.getUsed());
        }

        return super.visitUseCase(theUseCase);
    }

    /**
     * Tell if an association has a navigable end.
     * 
     * @param association the association
     * @return true if the association has navigable end
     */
    private boolean hasNavigableEnd(IAssociation association) {
        // A null association yields false. visitClassifier relies on this to keep ends that have
        // no association.
        if (association != null) {
            ObList<IAssociationEnd> ends = association.getConnection();
            // Returns on the first navigable end found, so the remaining ends are not checked. An
            // empty getConnection list also gives false.
            for (IAssociationEnd end : ends) {
                if (end.isNavigable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Input elements are listed before output elements.
     */
    @Override
    public Object visitExpansionRegion(IExpansionRegion theExpansionRegion) {
        if (this.findUmlChildren) {
            this.result.addAll(theExpansionRegion.getInputElement());
            this.result.addAll(theExpansionRegion.getOutputElement());
        }
        return super.visitExpansionRegion(theExpansionRegion);
    }

    /**
     * Root elements are requested one BPMN type at a time in a fixed order, processes first and
     * resources last. Root element kinds not listed here are not returned.
     */
    @Override
    public Object visitBpmnBehavior(IBpmnBehavior theBpmnBehavior) {
        if (this.findUmlChildren) {
            // BPMN elements
            this.result.addAll(theBpmnBehavior.getRootElement(IBpmnProcess.class));
            this.result.addAll(theBpmnBehavior.getRootElement(IBpmnCollaboration.class));
            this.result.addAll(theBpmnBehavior.getRootElement(IBpmnMessage.class));
            this.result.addAll(theBpmnBehavior.getRootElement(IBpmnItemDefinition.class));
            this.result.addAll(theBpmnBehavior.getRootElement(IBpmnInterface.class));
            this.result.addAll(theBpmnBehavior.getRootElement(IBpmnEndPoint.class));
            this.result.addAll(theBpmnBehavior.getRootElement(IBpmnResource.class));

        }
        return super.visitBpmnBehavior(theBpmnBehavior);
    }

    /**
     * Lanes from every lane set are flattened into the result; the lane sets themselves are not
     * added. Flow elements are filtered by an empty getLane() so that the process lists only
     * lane-free elements. Those that sit in a lane are listed by visitBpmnLane through its
     * getFlowElementRef queries instead. Example: task T1 in lane L and task T2 in no lane; the
     * process lists L and T2, and L lists T1.
     */
    @Override
    public Object visitBpmnProcess(IBpmnProcess theBpmnProcess) {
        if (this.findUmlChildren) {
            // Sub-Lanes
            for (IBpmnLaneSet laneset : theBpmnProcess.getLaneSet()) {
                result.addAll(laneset.getLane());
            }

            // Flow-Elements that belong to no lane
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnSubProcess.class))
                if (element.getLane().size() == 0)
                    result.add(element);
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnCallActivity.class))
                if (element.getLane().size() == 0)
                    result.add(element);
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnStartEvent.class))
                if (element.getLane().size() == 0)
                    result.add(element);
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnTask.class))
                if (element.getLane().size() == 0)
                    result.add(element);
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnGateway.class))
                if (element.getLane().size() == 0)
                    result.add(element);
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnIntermediateCatchEvent.class))
                if (element.getLane().size() == 0)
                    result.add(element);
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnThrowEvent.class))
                if (element.getLane().size() == 0)
                    result.add(element);
            // Boundary events are not queried at process level. They reach the tree through
            // visitBpmnActivity's getBoundaryEventRef and through the lane query of that type.
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnItemAwareElement.class))
                if (element.getLane().size() == 0)
                    result.add(element);

            // Artifacts
            result.addAll(theBpmnProcess.getArtifact(IBpmnArtifact.class));

            // Resource roles
            result.addAll(theBpmnProcess.getResource());

        }
        // In the auxiliary mode, only sequence flows outside every lane are added. Flows
        // referenced by a lane are added by visitBpmnLane's own auxiliary branch.
        if (this.findAuxiliaryChildren) {
            // SequenceFlow
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnSequenceFlow.class))
                if (element.getLane().size() == 0)
                    result.add(element);

        }

        return super.visitBpmnProcess(theBpmnProcess);
    }

    /**
     * Artifacts and participants are primary children. Message flows are added only in the
     * auxiliary mode.
     */
    @Override
    public Object visitBpmnCollaboration(IBpmnCollaboration theBpmnCollaboration) {
        if (this.findUmlChildren) {
            // Artifacts
            this.result.addAll(theBpmnCollaboration.getArtifact());
            // Participants
            this.result.addAll(theBpmnCollaboration.getParticipants());
        }

        if (this.findAuxiliaryChildren) {
            this.result.addAll(theBpmnCollaboration.getMessageFlow());
        }

        return super.visitBpmnCollaboration(theBpmnCollaboration);
    }

    /**
     * getChildLaneSet is optional; when present, its lanes are added directly, without the lane
     * set itself. This matches how visitBpmnProcess flattens lane sets.
     */
    @Override
    public Object visitBpmnLane(IBpmnLane theBpmnLane) {
        if (this.findUmlChildren) {
            // Sub lanes
            if (theBpmnLane.getChildLaneSet() != null)
                this.result.addAll(theBpmnLane.getChildLaneSet().getLane());

            // Flow elements
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnSubProcess.class));
            // Flow element references are fetched per type. Unlike the process and sub-process
            // queries, this list includes IBpmnBoundaryEvent.
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnCallActivity.class));
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnStartEvent.class));
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnTask.class));
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnGateway.class));
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnIntermediateCatchEvent.class));
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnBoundaryEvent.class));
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnThrowEvent.class));
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnItemAwareElement.class));

        }

        // Sequence flows referenced by the lane are auxiliary children. Together with the
        // lane-free flows from visitBpmnProcess, this covers flows both inside and outside lanes.
        if (this.findAuxiliaryChildren) {
            this.result.addAll(theBpmnLane.getFlowElementRef(IBpmnSequenceFlow.class));
        }

        return super.visitBpmnLane(theBpmnLane);
    }

    /**
     * Input specifications come first, then output specifications, then the optional loop
     * characteristics (null-checked), then boundary events. Data associations are kept for the
     * auxiliary mode.
     */
    @Override
    public Object visitBpmnActivity(IBpmnActivity theBpmnActivity) {
        if (this.findUmlChildren) {
            result.addAll(theBpmnActivity.getInputSpecification());
            result.addAll(theBpmnActivity.getOutputSpecification());
            // getLoopCharacteristics is a single optional value, so null is never added.
            if (theBpmnActivity.getLoopCharacteristics() != null)
                result.add(theBpmnActivity.getLoopCharacteristics());
            result.addAll(theBpmnActivity.getBoundaryEventRef());

        }
        if (this.findAuxiliaryChildren) {
            result.addAll(theBpmnActivity.getDataInputAssociation());
            result.addAll(theBpmnActivity.getDataOutputAssociation());
        }

        return super.visitBpmnActivity(theBpmnActivity);
    }

    /**
     * A lane set's children are its lanes.
     */
    @Override
    public Object visitBpmnLaneSet(IBpmnLaneSet theBpmnLane) {
        if (this.findUmlChildren)
            result.addAll(theBpmnLane.getLane());

        return super.visitBpmnLaneSet(theBpmnLane);
    }

    /**
     * Resources attached to any flow node are listed as its primary children.
     */
    @Override
    public Object visitBpmnFlowNode(IBpmnFlowNode theBpmnFlowNode) {
        if (this.findUmlChildren)
            result.addAll(theBpmnFlowNode.getResource());

        return super.visitBpmnFlowNode(theBpmnFlowNode);
    }

    /**
     * The event is optional; only a non-null one is added.
     */
    @Override
    public Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition theBpmnComplexBehaviorDefinition) {
        if (this.findUmlChildren)
            if (theBpmnComplexBehaviorDefinition.getEvent() != null)
                result.add(theBpmnComplexBehaviorDefinition.getEvent());

        return super.visitBpmnComplexBehaviorDefinition(theBpmnComplexBehaviorDefinition);
    }

    /**
     * The loop data input and output are single optional references, each null-checked. The
     * complex behavior definitions are a list, and each one's event is collected when that
     * definition is itself queried.
     */
    @Override
    public Object visitBpmnMultiInstanceLoopCharacteristics(
            IBpmnMultiInstanceLoopCharacteristics theBpmnMultiInstanceLoopCharacteristics) {
        if (this.findUmlChildren) {
            if (theBpmnMultiInstanceLoopCharacteristics.getLoopDataInput() != null)
                result.add(theBpmnMultiInstanceLoopCharacteristics.getLoopDataInput());
            if (theBpmnMultiInstanceLoopCharacteristics.getLoopDataOutputRef() != null)
                result.add(theBpmnMultiInstanceLoopCharacteristics.getLoopDataOutputRef());
            result.addAll(theBpmnMultiInstanceLoopCharacteristics.getComplexBehaviorDefinition());

        }

        return super.visitBpmnMultiInstanceLoopCharacteristics(theBpmnMultiInstanceLoopCharacteristics);
    }

    /**
     * Unlike visitBpmnProcess, no lane filter is applied here: every flow element of the listed
     * types is added. Sequence flows are kept for the auxiliary mode.
     */
    @Override
    public Object visitBpmnSubProcess(IBpmnSubProcess theBpmnSubProcess) {
        if (this.findUmlChildren) {
            // Flow elements
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnSubProcess.class));
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnCallActivity.class));
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnStartEvent.class));
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnTask.class));
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnGateway.class));
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnIntermediateCatchEvent.class));
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnThrowEvent.class));
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnItemAwareElement.class));
        }
        if (this.findAuxiliaryChildren) {
            // SequenceFlow
            result.addAll(theBpmnSubProcess.getFlowElement(IBpmnSequenceFlow.class));
        }

        return super.visitBpmnSubProcess(theBpmnSubProcess);
    }

    /**
     * The data output is optional and only a non-null one is added. Output data associations are
     * auxiliary children.
     */
    @Override
    public Object visitBpmnCatchEvent(IBpmnCatchEvent theBpmnCatchEvent) {
        if (this.findUmlChildren)
            if (theBpmnCatchEvent.getDataOutput() != null)
                result.add(theBpmnCatchEvent.getDataOutput());

        if (this.findAuxiliaryChildren) {
            result.addAll(theBpmnCatchEvent.getDataOutputAssociation());
        }

        return super.visitBpmnCatchEvent(theBpmnCatchEvent);
    }

    /**
     * Event definitions are primary children of any event.
     */
    @Override
    public Object visitBpmnEvent(IBpmnEvent theBpmnEvent) {
        if (this.findUmlChildren) {
            result.addAll(theBpmnEvent.getEventDefinitions());
        }
        return super.visitBpmnEvent(theBpmnEvent);
    }

    /**
     * Mirrors visitBpmnCatchEvent on the input side: an optional data input, and input data
     * associations in the auxiliary mode.
     */
    @Override
    public Object visitBpmnThrowEvent(IBpmnThrowEvent theBpmnThrowEvent) {
        if (this.findUmlChildren) {
            if (theBpmnThrowEvent.getDataInput() != null)
                result.add(theBpmnThrowEvent.getDataInput());
        }

        if (this.findAuxiliaryChildren) {
            result.addAll(theBpmnThrowEvent.getDataInputAssociation());
        }

        return super.visitBpmnThrowEvent(theBpmnThrowEvent);
    }

    /**
     * A sequence flow contributes only in the auxiliary mode, through its getConnector collection.
     */
    @Override
    public Object visitBpmnSequenceFlow(IBpmnSequenceFlow theBpmnSequenceFlow) {
        if (this.findAuxiliaryChildren)
            result.addAll(theBpmnSequenceFlow.getConnector());

        return super.visitBpmnSequenceFlow(theBpmnSequenceFlow);
    }

    /**
     * getDataState is a single optional value and is null-checked before it is added.
     */
    @Override
    public Object visitBpmnItemAwareElement(IBpmnItemAwareElement theBpmnItemAwareElement) {
        if (this.findUmlChildren)
            if (theBpmnItemAwareElement.getDataState() != null)
                result.add(theBpmnItemAwareElement.getDataState());

        return super.visitBpmnItemAwareElement(theBpmnItemAwareElement);
    }

    /**
     * A resource lists its parameters.
     */
    @Override
    public Object visitBpmnResource(IBpmnResource theBpmnResource) {
        if (this.findUmlChildren)
            result.addAll(theBpmnResource.getParameter());

        return super.visitBpmnResource(theBpmnResource);
    }

    /**
     * A resource role lists its resource parameter bindings.
     */
    @Override
    public Object visitBpmnResourceRole(IBpmnResourceRole theBpmnResourceRole) {
        if (this.findUmlChildren)
            result.addAll(theBpmnResourceRole.getResourceParameterBinding());

        return super.visitBpmnResourceRole(theBpmnResourceRole);
    }

    /**
     * A BPMN interface lists its operations.
     */
    @Override
    public Object visitBpmnInterface(IBpmnInterface theBpmnInterface) {
        if (this.findUmlChildren)
            result.addAll(theBpmnInterface.getOperation());

        return super.visitBpmnInterface(theBpmnInterface);
    }

    /**
     * No visit takes place and neither flag changes. The method only replaces result with a new
     * list and copies the parent's getproduct elements into it. A parent that is not an
     * IModelElement, including null, fails the instanceof test and yields an empty list.
     */
    public List<IElement> getDiagramChildren(IElement parent) {
        result = new ArrayList<>();
        if (parent instanceof IModelElement) {
            // Elements are copied one by one into the new list, so the returned list is a separate
            // object from the getproduct collection. It is, however, the same object as the result
            // field.
            for (IElement d : ((IModelElement) parent).getproduct()) {
                result.add(d);
            }
        }
        return result;
    }

}
