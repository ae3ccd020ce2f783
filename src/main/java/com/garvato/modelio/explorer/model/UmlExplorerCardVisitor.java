/*
 * Counts the model elements related to one element, in two separate tallies: a main count guarded
 * by findUmlCard and an auxiliary count guarded by findAuxiliaryCard. Callers use one of the three
 * get...Card methods. Each one sets both flags, zeroes the shared counter cpt, passes this visitor
 * to the element's accept method and returns cpt. Each visit override adds cardinalities, or a 0/1
 * for a single reference that is present, for its element kind, then returns the inherited
 * method's result; callers ignore that result and read cpt. Every addition sits under exactly one
 * flag, so on an unchanged model getAllCard equals getUmlCard plus getAuxiliaryCard.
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
import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExpansionRegion;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationInteraction;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;

public class UmlExplorerCardVisitor extends DefaultMetamodelVisitor {

    /**
     * Enables the additions under if (findUmlCard). Every entry method sets this before the
     * element is visited.
     */
    private boolean findUmlCard;
    /**
     * Enables the additions under if (findAuxiliaryCard), such as imports, dependencies, package
     * merges, message flows, sequence flows and data associations.
     */
    private boolean findAuxiliaryCard;
    /**
     * Running total. Each entry method resets it to 0 and returns it after accept. One instance
     * must not run two counts at once, nested or from two threads, because they would share this
     * field and both flags.
     */
    private int cpt = 0;

    /**
     * A new instance starts in main-only mode, the same state getUmlCard sets. The entry methods
     * set both flags themselves, so this only matters if accept is called directly with this
     * visitor.
     */
    public UmlExplorerCardVisitor() {
        findUmlCard = true;
        findAuxiliaryCard = false;
    }

    /**
     * Turns on both flags, so the result is the main count plus the auxiliary count for the same
     * element. parent must be non-null, because accept is called on it. The flags stay set after
     * return, which is harmless because every entry method sets them again.
     */
    public int getAllCard(IElement parent) {
        findUmlCard = true;
        findAuxiliaryCard = true;
        cpt = 0;
        parent.accept(this);
        return cpt;
    }
    /**
     * Auxiliary mode only. Every addition guarded by findUmlCard is skipped, so an element whose
     * overrides add only main counts gives 0.
     */
    public int getAuxiliaryCard(IElement parent) {
        findUmlCard = false;
        findAuxiliaryCard = true;
        cpt = 0;
        parent.accept(this);
        return cpt;
    }

    /**
     * Main mode only, the same flag state as a newly built instance. Auxiliary items such as
     * imports and dependencies are left out of the result.
     */
    public int getUmlCard(IElement parent) {
        findUmlCard = true;
        findAuxiliaryCard = false;
        cpt = 0;
        parent.accept(this);
        return cpt;
    }

    /**
     * Main mode adds the activity's owned groups and owned nodes.
     */
    @Override
    public java.lang.Object visitActivity(IActivity theActivity) {
        if (findUmlCard) {
            cpt += theActivity.cardOwnedGroup();
            cpt += theActivity.cardOwnedNode();
        }
        return super.visitActivity(theActivity);
    }

    /**
     * Main mode adds the action's input pins, output pins and handlers.
     */
    @Override
    public java.lang.Object visitActivityAction(IActivityAction theActivityAction) {
        if (findUmlCard) {
            cpt += theActivityAction.cardInput();
            cpt += theActivityAction.cardOutput();
            cpt += theActivityAction.cardHandler();
        }
        return super.visitActivityAction(theActivityAction);
    }

    /**
     * Main mode adds the node's outgoing edges.
     */
    @Override
    public java.lang.Object visitActivityNode(IActivityNode theActivityNode) {
        if (findUmlCard) {
            cpt += theActivityNode.cardOutgoing();
        }
        return super.visitActivityNode(theActivityNode);
    }

    /**
     * Sub-partitions and contained nodes go into the main count, while the partition's outgoing
     * links go into the auxiliary count.
     */
    @Override
    public Object visitActivityPartition(IActivityPartition theActivityPartition) {
        if (findUmlCard) {
            cpt += theActivityPartition.cardSubPartition();
            cpt += theActivityPartition.cardContainedNode();
        }
        if (findAuxiliaryCard) {
            cpt += theActivityPartition.cardOutgoing();
        }
        return super.visitActivityPartition(theActivityPartition);
    }

    /**
     * Reads the project's properties holder three times. It adds the defined property sets, then
     * the defined types filtered by IPropertyType, then those filtered by IEnumeratedPropertyType.
     */
    @Override
    public Object visitAnalystProject(IAnalystProject theAnalystProject) {
        if (findUmlCard) {
            cpt += theAnalystProject.getProperties().cardDefinedPropertySet();
            cpt += theAnalystProject.getProperties().cardDefinedType(IPropertyType.class);
            cpt += theAnalystProject.getProperties().cardDefinedType(IEnumeratedPropertyType.class);
        }
        return super.visitAnalystProject(theAnalystProject);
    }

    @Override
    public java.lang.Object visitArtifact(IArtifact theArtifact) {
        if (findUmlCard) {
            cpt += theArtifact.cardUtilized();
        }
        return super.visitArtifact(theArtifact);
    }

    /**
     * A class linked to the association counts as 1 when present and 0 when the link is null.
     */
    @Override
    public java.lang.Object visitAssociation(IAssociation theAssociation) {
        if (findUmlCard) {
            cpt += (theAssociation.getLinkToClass() == null) ? 0 : 1;
        }
        return super.visitAssociation(theAssociation);
    }

    /**
     * The end's association counts 0 or 1, depending on whether getRelated is null, and each
     * qualifier adds 1.
     */
    @Override
    public java.lang.Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
        if (findUmlCard) {
            cpt += (theAssociationEnd.getRelated() == null) ? 0 : 1;
            cpt += theAssociationEnd.cardQualifier();
        }
        return super.visitAssociationEnd(theAssociationEnd);
    }

    /**
     * Main mode adds the behavior's parameters, cardEComponent and owned collaborations.
     */
    @Override
    public java.lang.Object visitBehavior(IBehavior theBehavior) {
        if (findUmlCard) {
            cpt += theBehavior.cardParameter();
            cpt += theBehavior.cardEComponent();
            cpt += theBehavior.cardOwnedCollaboration();
        }
        return super.visitBehavior(theBehavior);
    }

    /**
     * Adds operations, attributes, a filtered count of association ends, and the internal
     * structure. Example: 2 operations, 1 attribute, one navigable end, and one non-navigable end
     * whose association also has a navigable end give 2 + 1 + 1 = 4, before the internal structure
     * is added. The whole block is guarded by findUmlCard, so auxiliary mode adds nothing here.
     */
    @Override
    public java.lang.Object visitClassifier(IClassifier theClassifier) {
        if (findUmlCard) {
        cpt += theClassifier.cardPart(IOperation.class);
        cpt += theClassifier.cardPart(IAttribute.class);
       
        // getRelated gives the end's association. When it is null, hasNavigableEnd returns false,
        // so the end is still counted.
        com.garvato.modelio.api.utils.ObList<IAssociationEnd> associationEnds = theClassifier.getPart(IAssociationEnd.class);
        for ( IAssociationEnd end : associationEnds) {
            // A non-navigable end is skipped when its association has a navigable end
            if (end.isNavigable() || !hasNavigableEnd(end.getRelated())) {
                cpt ++;
            }
        }

        // Internal structure elements are added after the association-end filter and do not depend
        // on it.
        cpt += theClassifier.cardInternalStructure();
        }
        return super.visitClassifier(theClassifier);
    }

    /**
     * Main mode adds the clause's body elements.
     */
    @Override
    public java.lang.Object visitClause(IClause theClause) {
        if (findUmlCard) {
            cpt += theClause.cardBody();
        }
        return super.visitClause(theClause);
    }

    /**
     * Main mode adds the role bindings of the collaboration use.
     */
    @Override
    public java.lang.Object visitCollaborationUse(ICollaborationUse theCollaborationUse) {
        if (findUmlCard) {
            cpt += theCollaborationUse.cardRoleBinding();
        }
        return super.visitCollaborationUse(theCollaborationUse);
    }

    /**
     * Messages sent along the channel and messages in the inverted direction are counted
     * separately and then added together.
     */
    @Override
    public java.lang.Object visitCommunicationChannel(ICommunicationChannel theCommunicationChannel) {
        if (findUmlCard) {
            cpt += theCommunicationChannel.cardSentMessage();
            cpt += theCommunicationChannel.cardInvertedMessage();
        }
        return super.visitCommunicationChannel(theCommunicationChannel);
    }

    @Override
    public java.lang.Object visitCommunicationInteraction(ICommunicationInteraction theCommunicationInteraction) {
        if (findUmlCard) {
            cpt += theCommunicationInteraction.cardOwned();
        }
        return super.visitCommunicationInteraction(theCommunicationInteraction);
    }

    @Override
    public java.lang.Object visitCommunicationNode(ICommunicationNode theCommunicationNode) {
        if (findUmlCard) {
            cpt += theCommunicationNode.cardStarted();
        }
        return super.visitCommunicationNode(theCommunicationNode);
    }

    /**
     * Main mode adds the conditional node's owned clauses.
     */
    @Override
    public java.lang.Object visitConditionalNode(IConditionalNode theConditionalNode) {
        if (findUmlCard) {
            cpt += theConditionalNode.cardOwnedClause();
        }
        return super.visitConditionalNode(theConditionalNode);
    }

    /**
     * Sub-dictionaries and terms are counted through two class-filtered cardOwned calls, and the
     * results are added.
     */
    @Override
    public java.lang.Object visitDictionary(IDictionary theDictionary) {
        if (findUmlCard) {
            cpt += theDictionary.cardOwned(IDictionary.class);
            cpt += theDictionary.cardOwned(ITerm.class);
        }
        return super.visitDictionary(theDictionary);
    }

    /**
     * Main mode adds the literals of the enumerated property type.
     */
    @Override
    public java.lang.Object visitEnumeratedPropertyType(IEnumeratedPropertyType theEnumeratedPropertyType) {
        if (findUmlCard) {
            cpt += theEnumeratedPropertyType.cardLitteral();
        }
        return super.visitEnumeratedPropertyType(theEnumeratedPropertyType);
    }

    @Override
    public java.lang.Object visitEnumeration(IEnumeration theEnumeration) {
        if (findUmlCard) {
            cpt += theEnumeration.cardValue();
        }
        return super.visitEnumeration(theEnumeration);
    }

    /**
     * Main mode adds the instance's parts, slots and connections.
     */
    @Override
    public java.lang.Object visitInstance(IInstance theInstance) {
        if (findUmlCard) {
            cpt += theInstance.cardPart();
            cpt += theInstance.cardSlot();
            cpt += theInstance.cardConnection();
        }
        return super.visitInstance(theInstance);
    }

    /**
     * The link node counts as 1 when present and 0 when it is null.
     */
    @Override
    public java.lang.Object visitLinkEnd(ILinkEnd theLinkEnd) {
        if (findUmlCard) {
            cpt += (theLinkEnd.getLinkNode() == null) ? 0 : 1;
        }
        return super.visitLinkEnd(theLinkEnd);
    }

    /**
     * Applies to every model element kind. In auxiliary mode, two class-filtered dependency counts
     * are added, one for IUsage and one for IDependency. In main mode, cardproduct is added.
     */
    @Override
    public java.lang.Object visitModelElement(IModelElement theModelElement) {
    	if (findAuxiliaryCard) {
    	        cpt += theModelElement.cardDependsOnDependency(IUsage.class);       
    			cpt += theModelElement.cardDependsOnDependency(IDependency.class);
    	}
        if (this.findUmlCard) {
            cpt += theModelElement.cardproduct();
        }
        return super.visitModelElement(theModelElement);
    }

    @Override
    public java.lang.Object visitModelTree(IModelTree theModelTree) {
        if (findUmlCard) {
            cpt += theModelTree.cardOwnedElement();
        }
        return super.visitModelTree(theModelTree);
    }

    /**
     * Owned imports and package imports are auxiliary. Main mode adds inheritance parents,
     * realizations, templates, template instantiations, declared elements, collaboration uses,
     * owned behaviors, data flows and information flows.
     */
    @Override
    public java.lang.Object visitNameSpace(INameSpace theNameSpace) {
        if (findAuxiliaryCard) {
            cpt += theNameSpace.cardOwnedImport();
            cpt += theNameSpace.cardOwnedPackageImport();
        }
        if (findUmlCard) {
            cpt += theNameSpace.cardParent();
            cpt += theNameSpace.cardRealized();
            cpt += theNameSpace.cardTemplate();
            cpt += theNameSpace.cardTemplateInstanciation();
            cpt += theNameSpace.cardDeclared();
            cpt += theNameSpace.cardOwnedCollaborationUse();
            cpt += theNameSpace.cardOwnedBehavior();
            cpt += theNameSpace.cardOwnedDataFlow();
            cpt += theNameSpace.cardOwnedInformationFlow();
        }
        return super.visitNameSpace(theNameSpace);
    }

    /**
     * Imports are auxiliary, as in visitNameSpace. In main mode, the return parameter adds 0 or 1,
     * and parameters, thrown types, templates, instantiations, examples, collaboration uses and
     * behaviors each add their cardinality.
     */
    @Override
    public java.lang.Object visitOperation(IOperation theOperation) {
        if (findAuxiliaryCard) {
            cpt += theOperation.cardOwnedImport();
            cpt += theOperation.cardOwnedPackageImport();
        }
        if (findUmlCard) {
            cpt += (theOperation.getReturn() == null) ? 0 : 1;
            cpt += theOperation.cardIO();
            cpt += theOperation.cardThrown();
            cpt += theOperation.cardTemplate();
            cpt += theOperation.cardTemplateInstanciation();
            cpt += theOperation.cardExample();
            cpt += theOperation.cardOwnedCollaborationUse();
            cpt += theOperation.cardOwnedBehavior();
        }
        return super.visitOperation(theOperation);
    }

    /**
     * Package merges count only in auxiliary mode. This override adds nothing to the main count.
     */
    @Override
    public java.lang.Object visitPackage(IPackage thePackage) {
        if (findAuxiliaryCard) {
            cpt += thePackage.cardMerge();
        }
        return super.visitPackage(thePackage);
    }

    /**
     * Main mode adds the port's provided interfaces and required interfaces.
     */
    @Override
    public java.lang.Object visitPort(IPort thePort) {
        if (findUmlCard) {
            cpt += thePort.cardProvided();
            cpt += thePort.cardRequired();
        }
        return super.visitPort(thePort);
    }

    /**
     * The project's model counts as 1 when getModel is non-null.
     */
    @Override
    public java.lang.Object visitProject(IProject theProject) {
        if (findUmlCard) {
            cpt += (theProject.getModel() == null) ? 0 : 1;
        }
        return super.visitProject(theProject);
    }

    /**
     * Main mode adds the elements owned by the property set.
     */
    @Override
    public java.lang.Object visitPropertySet(IPropertySet thePropertySet) {
        if (findUmlCard) {
            cpt += thePropertySet.cardOwned();
        }
        return super.visitPropertySet(thePropertySet);
    }

    @Override
    public java.lang.Object visitRegion(IRegion theRegion) {
        if (findUmlCard) {
            cpt += theRegion.cardSub();
        }
        return super.visitRegion(theRegion);
    }

    /**
     * Nested requirement containers and requirements are counted through two class-filtered
     * cardOwned calls.
     */
    @Override
    public Object visitRequirementContainer(IRequirementContainer theRequirementContainer) {
        if (findUmlCard) {
            cpt += theRequirementContainer.cardOwned(IRequirementContainer.class);
            cpt += theRequirementContainer.cardOwned(IRequirement.class);
        }
        return super.visitRequirementContainer(theRequirementContainer);
    }

    /**
     * Adds owned regions, then entry points and exit points in one step, then internal transitions
     * and connections.
     */
    @Override
    public java.lang.Object visitState(IState theState) {
        if (findUmlCard) {
            cpt += theState.cardOwnedRegion();
            cpt +=  theState.cardEntryPoint() + theState.cardExitPoint();
            cpt += theState.cardInternal();
            cpt += theState.cardConnection();
        }
        return super.visitState(theState);
    }

    /**
     * Only the sub-elements of the top region are counted. A null top region adds nothing.
     */
    @Override
    public java.lang.Object visitStateMachine(IStateMachine theStateMachine) {
        if (findUmlCard) {
            IRegion theRegion = theStateMachine.getTop();
            if (theRegion != null) {
                cpt += theRegion.cardSub();
            }
        }
        return super.visitStateMachine(theStateMachine);
    }

    /**
     * Main mode adds the vertex's outgoing transitions.
     */
    @Override
    public java.lang.Object visitStateVertex(IStateVertex theStateVertex) {
        if (findUmlCard) {
            cpt += theStateVertex.cardOutGoing();
        }
        return super.visitStateVertex(theStateVertex);
    }

    /**
     * Main mode adds the structured node's body elements.
     */
    @Override
    public java.lang.Object visitStructuredActivityNode(IStructuredActivityNode theStructuredActivityNode) {
        if (findUmlCard) {
            cpt += theStructuredActivityNode.cardBody();
        }
        return super.visitStructuredActivityNode(theStructuredActivityNode);
    }

    /**
     * Main mode adds the parameter substitutions of the binding.
     */
    @Override
    public java.lang.Object visitTemplateBinding(ITemplateBinding theTemplateBinding) {
        if (findUmlCard) {
            cpt += theTemplateBinding.cardParameterSubstitution();
        }
        return super.visitTemplateBinding(theTemplateBinding);
    }

    /**
     * The owned parameter element adds 1 when present.
     */
    @Override
    public java.lang.Object visitTemplateParameter(ITemplateParameter theTemplateParameter) {
        if (findUmlCard) {
            cpt += (theTemplateParameter.getOwnedParameterElement() == null) ? 0 : 1;
        }
        return super.visitTemplateParameter(theTemplateParameter);
    }

    /**
     * Main mode adds the use case's owned extensions and the used elements.
     */
    @Override
    public java.lang.Object visitUseCase(IUseCase theUseCase) {
        if (findUmlCard) {
            cpt += theUseCase.cardOwnedExtension();
            cpt += theUseCase.cardUsed();
        }
        return super.visitUseCase(theUseCase);
    }

    /**
     * Scans the association's connection ends and returns true at the first navigable one. A null
     * association or an empty list gives false. The scan includes the end the caller is checking,
     * but the caller only asks when that end is not navigable, so only the other ends can decide.
     */
    private boolean hasNavigableEnd(IAssociation association) {
        if (association != null) {
            com.garvato.modelio.api.utils.ObList<IAssociationEnd> ends = association.getConnection();
            for (IAssociationEnd end: ends) {
                if (end.isNavigable()) {
                    return true;
                }
            }            
        }
        return false;
    }

    /**
     * Main mode adds four counts: input and output pins, then input and output elements.
     */
    @Override
    public Object visitExpansionRegion(IExpansionRegion theExpansionRegion) {
        if (findUmlCard) {
          cpt +=  theExpansionRegion.cardInput();
          cpt +=  theExpansionRegion.cardOutput();
          cpt +=  theExpansionRegion.cardInputElement();
          cpt +=  theExpansionRegion.cardOutputElement();
        }
        return super.visitExpansionRegion(theExpansionRegion);
    }
    
    /**
     * Main mode adds the root elements of the BPMN behavior.
     */
    @Override
    public Object visitBpmnBehavior(IBpmnBehavior theBpmnBehavior) {
        if (findUmlCard) {
            cpt += theBpmnBehavior.cardRootElement();
        }
        return super.visitBpmnBehavior(theBpmnBehavior);
    }
    
    /**
     * The UML count adds up three things: every lane of every lane set, one for each flow element
     * that belongs to no lane, and then the total sizes of artifacts and resources.
     */
    @Override
    public Object visitBpmnProcess(IBpmnProcess theBpmnProcess) {    	
    	// Example: lane sets with 3 lanes and 1 lane, 5 flow elements of which 2 have no lane, 1
    	// artifact and no resources give 4 + 2 + 1 + 0 = 7.
    	if (findUmlCard) {
            for (IBpmnLaneSet laneset : theBpmnProcess.getLaneSet()) {
                cpt += laneset.cardLane();
            }
            // A flow element adds 1 only when its lane list is empty. Elements placed in lanes are
            // counted instead through the lanes' cardFlowElementRef in visitBpmnLane.
            for (IBpmnFlowElement element : theBpmnProcess.getFlowElement()) {
                if (element.getLane().size() == 0) {
                    cpt++;
                }
            }

            cpt += theBpmnProcess.cardArtifact(IBpmnArtifact.class);
            cpt += theBpmnProcess.cardResource();
    	}
    	
        // Only sequence flows with no lane add here. In getAllCard such a flow is also counted by
        // the loop above, so with one such flow the example gives 7 + 1 = 8.
        if (findAuxiliaryCard) {
        	for (IBpmnFlowElement element : theBpmnProcess.getFlowElement(IBpmnSequenceFlow.class)) {
                if (element.getLane().size() == 0) {
                    cpt++;
                }
            }
        }
        
        return super.visitBpmnProcess(theBpmnProcess);
    }
    
    /**
     * Artifacts and participants go into the main count, while message flows go into the auxiliary
     * count.
     */
    @Override
    public Object visitBpmnCollaboration(IBpmnCollaboration theBpmnCollaboration) {
        if (findUmlCard) {
            cpt += theBpmnCollaboration.cardArtifact();
            cpt += theBpmnCollaboration.cardParticipants();
        }
        
        if (findAuxiliaryCard) {
            cpt += theBpmnCollaboration.cardMessageFlow();
        } 
        return super.visitBpmnCollaboration(theBpmnCollaboration);
    }
    
    /**
     * A lane without a child lane set adds only its flow element references. A nested set adds its
     * lane count as well.
     */
    @Override
    public Object visitBpmnLane(IBpmnLane theBpmnLane) {
        if (findUmlCard) {
            if (theBpmnLane.getChildLaneSet() != null) {
                cpt += theBpmnLane.getChildLaneSet().cardLane();
            }

            cpt += theBpmnLane.cardFlowElementRef();
        }
        return super.visitBpmnLane(theBpmnLane);
    }
    
    /**
     * Data input and output associations and boundary events are added, and loop characteristics
     * add 1 when present. Input and output specifications are auxiliary.
     */
    @Override
    public Object visitBpmnActivity(IBpmnActivity theBpmnActivity) {
    	if (findUmlCard) {
    		cpt += theBpmnActivity.cardDataInputAssociation();
            cpt += theBpmnActivity.cardDataOutputAssociation();
            if (theBpmnActivity.getLoopCharacteristics() != null) {
            	cpt++;
            }
            cpt += theBpmnActivity.cardBoundaryEventRef();
    	}
    	if (this.findAuxiliaryCard) {
    		cpt += theBpmnActivity.cardInputSpecification();
            cpt += theBpmnActivity.cardOutputSpecification();
    	}
        return super.visitBpmnActivity(theBpmnActivity);
    }
    
    /**
     * Adds the lanes of the set, the same count that visitBpmnProcess adds for each of its lane
     * sets.
     */
    @Override
    public Object visitBpmnLaneSet(IBpmnLaneSet theBpmnLane) {
    	if (findUmlCard) {
    		cpt += theBpmnLane.cardLane();
    	}
        return super.visitBpmnLaneSet(theBpmnLane);
    }
    
    /**
     * Main mode adds the resources of the flow node.
     */
    @Override
    public Object visitBpmnFlowNode(IBpmnFlowNode theBpmnFlowNode) {
    	if (this.findUmlCard) {
    	   cpt += theBpmnFlowNode.cardResource();
    	}
        return super.visitBpmnFlowNode(theBpmnFlowNode);
    }
    
    /**
     * The event of the definition adds 1 when it is non-null.
     */
    @Override
    public Object visitBpmnComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition theBpmnComplexBehaviorDefinition) {
    	 if (findUmlCard) {
             if (theBpmnComplexBehaviorDefinition.getEvent() != null) {
                 cpt++;
             }
         }
        return super.visitBpmnComplexBehaviorDefinition(theBpmnComplexBehaviorDefinition);
    }
    
    /**
     * The loop data input and the output reference each add 1 when set, and each complex behavior
     * definition also adds 1. Example: both set and 2 definitions give 4.
     */
    @Override
    public Object visitBpmnMultiInstanceLoopCharacteristics(IBpmnMultiInstanceLoopCharacteristics theBpmnMultiInstanceLoopCharacteristics) {
    	 if (findUmlCard) {
             if (theBpmnMultiInstanceLoopCharacteristics.getLoopDataInput() != null) {
                 cpt++;
             }

             if (theBpmnMultiInstanceLoopCharacteristics.getLoopDataOutputRef() != null) {
                 cpt++;
             }

             cpt += theBpmnMultiInstanceLoopCharacteristics.cardComplexBehaviorDefinition();
         }
        return super.visitBpmnMultiInstanceLoopCharacteristics(theBpmnMultiInstanceLoopCharacteristics);
    }
    
    /**
     * Main mode counts all flow elements, and auxiliary mode counts again only those that are
     * sequence flows. Example: 5 elements including 2 sequence flows give 5, 2 and, with
     * getAllCard, 7.
     */
    @Override
    public Object visitBpmnSubProcess(IBpmnSubProcess theBpmnSubProcess) {
    	if (findUmlCard) {
            cpt += theBpmnSubProcess.cardFlowElement();
        }
    	if (findAuxiliaryCard) {
            cpt += theBpmnSubProcess.cardFlowElement(IBpmnSequenceFlow.class);
    	}
        return super.visitBpmnSubProcess(theBpmnSubProcess);
    }
    
    /**
     * The data output adds 1 when present, and data output associations are auxiliary.
     */
    @Override
    public Object visitBpmnCatchEvent(IBpmnCatchEvent theBpmnCatchEvent) {
        if (findUmlCard) {
            if (theBpmnCatchEvent.getDataOutput() != null) {
               cpt++;
            }
        }
        if (findAuxiliaryCard) {
        	cpt += theBpmnCatchEvent.cardDataOutputAssociation();
        }
        
        return super.visitBpmnCatchEvent(theBpmnCatchEvent);
    }
    
    /**
     * Main mode adds the event's event definitions.
     */
    @Override
    public Object visitBpmnEvent(IBpmnEvent theBpmnEvent) {
        if (findUmlCard) {
            cpt += theBpmnEvent.cardEventDefinitions();
        }
        return super.visitBpmnEvent(theBpmnEvent);
    }
    
    /**
     * The data input adds 1 when present, and data input associations are auxiliary, mirroring
     * visitBpmnCatchEvent.
     */
    @Override
    public Object visitBpmnThrowEvent(IBpmnThrowEvent theBpmnThrowEvent) {
    	if (findUmlCard) {
            if (theBpmnThrowEvent.getDataInput() != null) {
               cpt++;
            }
        }
        if (findAuxiliaryCard) {
        	cpt += theBpmnThrowEvent.cardDataInputAssociation();
        }
        return super.visitBpmnThrowEvent(theBpmnThrowEvent);
    }
    
    /**
     * The connectors of a sequence flow count only in auxiliary mode.
     */
    @Override
    public Object visitBpmnSequenceFlow(IBpmnSequenceFlow theBpmnSequenceFlow) {
    	if (this.findAuxiliaryCard) {
    	   cpt += theBpmnSequenceFlow.cardConnector();
    	}
        return super.visitBpmnSequenceFlow(theBpmnSequenceFlow);
    }
    
    /**
     * The data state adds 1 when it is non-null.
     */
    @Override
    public Object visitBpmnItemAwareElement(IBpmnItemAwareElement theBpmnItemAwareElement) {
    	if (findUmlCard) {
            if (theBpmnItemAwareElement.getDataState() != null) {
               cpt++;
            }
        }
        return super.visitBpmnItemAwareElement(theBpmnItemAwareElement);
    }
    
    /**
     * Main mode adds the resource's parameters.
     */
    @Override
    public Object visitBpmnResource(IBpmnResource theBpmnResource) {
    	if (findUmlCard) {
            cpt += theBpmnResource.cardParameter();
        }
        return super.visitBpmnResource(theBpmnResource);
    }
    
    /**
     * Main mode adds the parameter bindings of the resource role.
     */
    @Override
    public Object visitBpmnResourceRole(IBpmnResourceRole theBpmnResourceRole) {
    	if (findUmlCard) {
            cpt += theBpmnResourceRole.cardResourceParameterBinding();
        }
        return super.visitBpmnResourceRole(theBpmnResourceRole);
    }
    
    /**
     * Main mode adds the operations of the BPMN interface.
     */
    @Override
    public Object visitBpmnInterface(IBpmnInterface theBpmnInterface) {
    	if (findUmlCard) {
            cpt += theBpmnInterface.cardOperation();
        }
        return super.visitBpmnInterface(theBpmnInterface);
    }
    
}
