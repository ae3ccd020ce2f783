/*
 * Works out how many children an element would show by visiting it and adding per-kind
 * cardinalities into one running total. Each public get*Card method sets two mode flags, resets
 * the total to zero, calls accept on the element and returns the total. The flags and the total
 * are shared instance state, so one instance must not run two counts at the same time. The visit
 * overrides add UML counts only when findUmlCard is set and auxiliary counts only when
 * findAuxiliaryCard is set, then hand back whatever the superclass visit returns.
 */
package com.garvato.modelio.mda.explorer.model;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.ILoopNode;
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
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IFeature;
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

import java.util.Iterator;

/*
 * Counts the children of a visited element, either the UML ones, the
 * auxiliary ones (dependencies, imports, merges) or both.
 */
class MdaExplorerCardVisitor extends DefaultMetamodelVisitor {
    /**
     * Running total for the current count: reset at the start of each get*Card call and only ever
     * increased by the visit methods, so it holds the latest result until the next count starts.
     */
    private int cpt = 0;
    /**
     * When true, visit methods add dependencies, imports and package merges; the constructor
     * starts it false.
     */
    private boolean findAuxiliaryCard;
    /**
     * When true, visit methods add ordinary owned and referenced children. With the constructor's
     * setting, a fresh instance is in UML-only mode until a get*Card call sets both flags.
     */
    private boolean findUmlCard = true;

    public MdaExplorerCardVisitor() {
        this.findAuxiliaryCard = false;
    }

    /**
     * Counts UML children and auxiliary links together. The three get*Card methods differ only in
     * the flags they set before the same reset, visit and return steps; resetting cpt before
     * accept keeps one count from adding onto the last. parent must not be null, since accept is
     * called on it directly.
     */
    public int getAllCard(final IElement parent) {
        this.findUmlCard = true;
        findAuxiliaryCard = true;
        this.cpt = 0;
        parent.accept(this);
        return this.cpt;
    }

    /**
     * Counts only auxiliary links, so the UML branch of every visit method is skipped.
     */
    public int getAuxiliaryCard(final IElement parent) {
        this.findUmlCard = false;
        findAuxiliaryCard = true;
        this.cpt = 0;
        parent.accept(this);
        return this.cpt;
    }

    /**
     * Returns the total of the most recent count without recounting; before any count it is 0.
     */
    public int getCpt() {
        return this.cpt;
    }

    /**
     * Counts only UML children; the auxiliary branches in visitModelElement, visitNameSpace,
     * visitOperation and visitPackage are skipped.
     */
    public int getUmlCard(final IElement parent) {
        this.findUmlCard = true;
        findAuxiliaryCard = false;
        this.cpt = 0;
        parent.accept(this);
        return this.cpt;
    }

    /**
     * Inputs and outputs of an action are counted together.
     */
    @Override
    public Object visitActivityAction(final IActivityAction theActivityAction) {
        if (this.findUmlCard) {
            this.cpt += theActivityAction.cardInput();
            this.cpt += theActivityAction.cardOutput();
        }

        // Every override returns the superclass visit result unchanged; counting is only a side
        // effect on cpt, and adding to it rather than assigning lets totals from several visit
        // methods reached during one accept call add up.
        return super.visitActivityAction(theActivityAction);
    }

    @Override
    public Object visitActivityNode(final IActivityNode theActivityNode) {
        if (this.findUmlCard) {
            this.cpt += theActivityNode.cardOutgoing();
        }

        return super.visitActivityNode(theActivityNode);
    }

    /**
     * A partition adds its subpartitions, contained nodes and outgoing edges.
     */
    @Override
    public Object visitActivityPartition(final IActivityPartition theActivityPartition) {
        if (this.findUmlCard) {
            this.cpt += theActivityPartition.cardSubPartition();
            this.cpt += theActivityPartition.cardContainedNode();
            this.cpt += theActivityPartition.cardOutgoing();
        }

        return super.visitActivityPartition(theActivityPartition);
    }

    /**
     * Of the activity's owned nodes, only those of the ILoopNode kind are counted here, next to
     * all owned groups.
     */
    @Override
    public Object visitActivity(final IActivity theActivity) {
        if (this.findUmlCard) {
            this.cpt += theActivity.cardOwnedGroup();
            this.cpt += theActivity.cardOwnedNode(ILoopNode.class);
        }
        return super.visitActivity(theActivity);
    }

    /**
     * Counts are read through the project's properties object: defined property sets, plus defined
     * types queried once for IPropertyType and once for IEnumeratedPropertyType, with the two
     * results added separately.
     */
    @Override
    public Object visitAnalystProject(final IAnalystProject theRequirementProject) {
        if (this.findUmlCard) {
            this.cpt += theRequirementProject.getProperties().cardDefinedPropertySet();
            this.cpt += theRequirementProject.getProperties().cardDefinedType(IPropertyType.class);
            this.cpt += theRequirementProject.getProperties().cardDefinedType(IEnumeratedPropertyType.class);
        }
        return super.visitAnalystProject(theRequirementProject);
    }

    @Override
    public Object visitArtifact(final IArtifact theArtifact) {

        if (this.findUmlCard) {
            // A single-valued reference adds 1 when set and 0 when null; the same pattern is used
            // for association ends, associations, link ends, template parameters and operation
            // returns.
            this.cpt += theArtifact.getUtilized() == null ? 0 : 1;
        }
        return super.visitArtifact(theArtifact);
    }

    @Override
    public Object visitAssociationEnd(final IAssociationEnd theAssociationEnd) {

        // An end adds its related association when there is one, plus its qualifiers.
        if (this.findUmlCard) {
            this.cpt += theAssociationEnd.getRelated() == null ? 0 : 1;
            this.cpt += theAssociationEnd.cardQualifier();
        }
        return super.visitAssociationEnd(theAssociationEnd);
    }

    @Override
    public Object visitAssociation(final IAssociation theAssociation) {

        if (this.findUmlCard) {
            this.cpt += theAssociation.getLinkToClass() == null ? 0 : 1;
        }
        return super.visitAssociation(theAssociation);
    }

    @Override
    public Object visitBehavior(final IBehavior theBehavior) {
        if (this.findUmlCard) {
            this.cpt += theBehavior.cardParameter();
            this.cpt += theBehavior.cardEComponent();
            this.cpt += theBehavior.cardOwnedCollaboration();
        }
        return super.visitBehavior(theBehavior);
    }

    @Override
    public Object visitClassifier(final IClassifier theClassifier) {
        if (this.findUmlCard) {
            // owned operations
            this.cpt += theClassifier.cardPart(IOperation.class);
            // owned attributes
            this.cpt += theClassifier.cardPart(IAttribute.class);
            // association ends, except non navigable ones whose association has a navigable end
            final ObList<IAssociationEnd> associationEnds = theClassifier.getPart(IAssociationEnd.class);
            // Example: one association with end A navigable and end B not navigable gives A 1 and
            // B 0, because hasNavigableEnd finds A; if neither end were navigable, each would add
            // 1, so an association with no navigable end still shows up.
            for (final IFeature iFeature : associationEnds) {
                // The loop variable is declared as IFeature, so each item is cast back to
                // IAssociationEnd to reach isNavigable and getRelated.
                final IAssociationEnd associationEnd = (IAssociationEnd) iFeature;
                if (associationEnd.isNavigable() || !this.hasNavigableEnd(associationEnd.getRelated())) {
                    this.cpt++;
                }
            }
            this.cpt += theClassifier.cardInternalStructure();
        }
        return super.visitClassifier(theClassifier);
    }

    @Override
    public Object visitClause(final IClause theClause) {
        if (this.findUmlCard) {
            this.cpt += theClause.cardBody();
        }
        return super.visitClause(theClause);
    }

    @Override
    public Object visitCollaborationUse(final ICollaborationUse theCollaborationUse) {
        if (this.findUmlCard) {
            this.cpt += theCollaborationUse.cardRoleBinding();
        }
        return super.visitCollaborationUse(theCollaborationUse);
    }

    /**
     * Messages on a channel are counted in both directions, sent and inverted.
     */
    @Override
    public Object visitCommunicationChannel(final ICommunicationChannel theCommunicationChannel) {
        if (this.findUmlCard) {
            this.cpt += theCommunicationChannel.cardSentMessage();
            this.cpt += theCommunicationChannel.cardInvertedMessage();
        }
        return super.visitCommunicationChannel(theCommunicationChannel);
    }

    @Override
    public Object visitCommunicationInteraction(final ICommunicationInteraction theCommunicationInteraction) {
        if (this.findUmlCard) {
            this.cpt += theCommunicationInteraction.cardOwned();
        }
        return super.visitCommunicationInteraction(theCommunicationInteraction);
    }

    @Override
    public Object visitCommunicationNode(final ICommunicationNode theCommunicationNode) {
        if (this.findUmlCard) {
            this.cpt += theCommunicationNode.cardStarted();
        }
        return super.visitCommunicationNode(theCommunicationNode);
    }

    /**
     * A conditional node adds its clauses; a clause visited as the parent adds its body instead.
     */
    @Override
    public Object visitConditionalNode(final IConditionalNode theConditionalNode) {
        if (this.findUmlCard) {
            this.cpt += theConditionalNode.cardOwnedClause();
        }
        return super.visitConditionalNode(theConditionalNode);
    }

    /**
     * Nested dictionaries and terms are queried as two separate owned kinds and summed.
     */
    @Override
    public Object visitDictionary(final IDictionary theDictionary) {
        if (this.findUmlCard) {
            this.cpt += theDictionary.cardOwned(IDictionary.class);
            this.cpt += theDictionary.cardOwned(ITerm.class);
        }
        return super.visitDictionary(theDictionary);
    }

    @Override
    public Object visitEnumeratedPropertyType(final IEnumeratedPropertyType theEnumeratedPropertyType) {
        if (this.findUmlCard) {
            this.cpt += theEnumeratedPropertyType.cardLitteral();
        }
        return super.visitEnumeratedPropertyType(theEnumeratedPropertyType);
    }

    /**
     * Whatever the parameter name, the argument is the enumeration, and its values are counted.
     */
    @Override
    public Object visitEnumeration(final IEnumeration theEnumeratorLiteral) {
        if (this.findUmlCard) {
            this.cpt += theEnumeratorLiteral.cardValue();
        }
        return super.visitEnumeration(theEnumeratorLiteral);
    }

    /**
     * An instance adds its parts, slots and connections.
     */
    @Override
    public Object visitInstance(final IInstance theInstance) {
        if (this.findUmlCard) {
            this.cpt += theInstance.cardPart();
            this.cpt += theInstance.cardSlot();
            this.cpt += theInstance.cardConnection();
        }
        return super.visitInstance(theInstance);
    }

    @Override
    public Object visitLinkEnd(final ILinkEnd theLinkEnd) {
        if (this.findUmlCard) {
            this.cpt += theLinkEnd.getLinkNode() == null ? 0 : 1;
        }
        return super.visitLinkEnd(theLinkEnd);
    }

    /**
     * A metaclass reference adds the tag, note and external document types it defines;
     * visitStereotype adds the same three counts for a stereotype.
     */
    @Override
    public Object visitMetaclassReference(final IMetaclassReference theMetaclassReference) {
        if (this.findUmlCard) {
            this.cpt += theMetaclassReference.cardDefinedTagType();
            this.cpt += theMetaclassReference.cardDefinedNoteType();
            this.cpt += theMetaclassReference.cardDefinedExternDocumentType();
        }
        return super.visitMetaclassReference(theMetaclassReference);
    }

    /**
     * Auxiliary mode adds the dependencies the element depends on, queried once for IUsage and
     * once for IDependency with the two counts summed; UML mode adds cardproduct.
     */
    @Override
    public Object visitModelElement(final IModelElement theModelElement) {
        if (this.findAuxiliaryCard) {
            this.cpt += theModelElement.cardDependsOnDependency(IUsage.class);
            this.cpt += theModelElement.cardDependsOnDependency(IDependency.class);
        }
        if (this.findUmlCard) {
            this.cpt += theModelElement.cardproduct();
        }
        return super.visitModelElement(theModelElement);
    }

    @Override
    public Object visitModelTree(final IModelTree theModelTree) {
        if (this.findUmlCard) {
            this.cpt += theModelTree.cardOwnedElement();
        }
        return super.visitModelTree(theModelTree);
    }

    /**
     * A module adds its owned profiles and module parameters.
     */
    @Override
    public Object visitModule(final IModule theModule) {
        if (this.findUmlCard) {
            this.cpt += theModule.cardOwnedProfile();
            this.cpt += theModule.cardModuleParameter();
        }

        return super.visitModule(theModule);
    }

    /**
     * Namespace children are split by mode: owned imports and package imports are auxiliary, while
     * parents, realizations, templates, template instantiations, declared elements, collaboration
     * uses, behaviors and data and information flows are UML.
     */
    @Override
    public Object visitNameSpace(final INameSpace theNameSpace) {
        if (this.findAuxiliaryCard) {
            this.cpt += theNameSpace.cardOwnedImport();
            this.cpt += theNameSpace.cardOwnedPackageImport();
        }
        if (this.findUmlCard) {
            this.cpt += theNameSpace.cardParent();
            this.cpt += theNameSpace.cardRealized();
            this.cpt += theNameSpace.cardTemplate();
            this.cpt += theNameSpace.cardTemplateInstanciation();
            this.cpt += theNameSpace.cardDeclared();
            this.cpt += theNameSpace.cardOwnedCollaborationUse();
            this.cpt += theNameSpace.cardOwnedBehavior();
            this.cpt += theNameSpace.cardOwnedDataFlow();
            this.cpt += theNameSpace.cardOwnedInformationFlow();
        }
        return super.visitNameSpace(theNameSpace);
    }

    /**
     * Operations repeat the namespace import counts in auxiliary mode; in UML mode the return
     * counts as 0 or 1, while IO parameters, thrown types, templates, examples, collaboration uses
     * and behaviors are counted by cardinality.
     */
    @Override
    public Object visitOperation(final IOperation theOperation) {

        if (this.findAuxiliaryCard) {
            this.cpt += theOperation.cardOwnedImport();
            this.cpt += theOperation.cardOwnedPackageImport();
        }
        if (this.findUmlCard) {
            // returns
            this.cpt += theOperation.getReturn() == null ? 0 : 1;
            // parameters
            this.cpt += theOperation.cardIO();
            // raises
            this.cpt += theOperation.cardThrown();
            this.cpt += theOperation.cardTemplate();
            this.cpt += theOperation.cardTemplateInstanciation();
            this.cpt += theOperation.cardExample();
            this.cpt += theOperation.cardOwnedCollaborationUse();
            this.cpt += theOperation.cardOwnedBehavior();
        }
        return super.visitOperation(theOperation);
    }

    /**
     * Packages add only their merges, and only in auxiliary mode; no UML count is made here.
     */
    @Override
    public Object visitPackage(final IPackage thePackage) {
        if (this.findAuxiliaryCard) {
            this.cpt += thePackage.cardMerge();
        }
        final Object visitedObj = super.visitPackage(thePackage);

        return visitedObj;
    }

    @Override
    public Object visitPort(final IPort thePort) {
        if (this.findUmlCard) {
            this.cpt += thePort.cardProvided();
            this.cpt += thePort.cardRequired();
        }
        return super.visitPort(thePort);
    }

    /**
     * A profile adds its owned references and defined stereotypes.
     */
    @Override
    public Object visitProfile(final IProfile theProfile) {
        if (this.findUmlCard) {
            this.cpt += theProfile.cardOwnedReference();
            this.cpt += theProfile.cardDefinedStereotype();
        }
        return super.visitProfile(theProfile);
    }

    /**
     * A project adds what is installed in it.
     */
    @Override
    public Object visitProject(final IProject theProject) {
        if (this.findUmlCard) {
            this.cpt += theProject.cardInstalled();
        }
        return super.visitProject(theProject);
    }

    @Override
    public Object visitPropertySet(final IPropertySet thePropertySet) {
        if (this.findUmlCard) {
            this.cpt += thePropertySet.cardOwned();
        }
        return super.visitPropertySet(thePropertySet);
    }

    @Override
    public Object visitRegion(final IRegion theRegion) {
        if (this.findUmlCard) {
            this.cpt += theRegion.cardSub();
        }
        return super.visitRegion(theRegion);
    }

    /**
     * Nested requirement containers and requirements are queried as separate owned kinds and
     * summed.
     */
    @Override
    public Object visitRequirementContainer(final IRequirementContainer theRequirementContainer) {
        if (this.findUmlCard) {
            this.cpt += theRequirementContainer.cardOwned(IRequirementContainer.class);
            this.cpt += theRequirementContainer.cardOwned(IRequirement.class);
        }
        return super.visitRequirementContainer(theRequirementContainer);
    }

    /**
     * A state machine counts the subvertices of its top region; the null check means a machine
     * without a top region adds 0 instead of throwing.
     */
    @Override
    public Object visitStateMachine(final IStateMachine theStateMachine) {
        if (this.findUmlCard) {
            final IRegion theRegion = theStateMachine.getTop();
            if (theRegion != null) {
                this.cpt += theRegion.cardSub();
            }
        }
        return super.visitStateMachine(theStateMachine);
    }

    @Override
    public Object visitStateVertex(final IStateVertex theStateVertex) {
        if (this.findUmlCard) {
            this.cpt += theStateVertex.cardOutGoing();
        }
        return super.visitStateVertex(theStateVertex);
    }

    /**
     * A state adds owned regions, entry and exit points, internal items and connections; entry and
     * exit points are added in one expression, which gives the same total as two separate
     * additions.
     */
    @Override
    public Object visitState(final IState theState) {
        if (this.findUmlCard) {
            this.cpt += theState.cardOwnedRegion();
            this.cpt = this.cpt + theState.cardEntryPoint() + theState.cardExitPoint();
            this.cpt += theState.cardInternal();
            this.cpt += theState.cardConnection();
        }
        return super.visitState(theState);
    }

    @Override
    public Object visitStereotype(final IStereotype theStereotype) {
        if (this.findUmlCard) {
            this.cpt += theStereotype.cardDefinedTagType();
            this.cpt += theStereotype.cardDefinedNoteType();
            this.cpt += theStereotype.cardDefinedExternDocumentType();
        }
        return super.visitStereotype(theStereotype);
    }

    @Override
    public Object visitStructuredActivityNode(final IStructuredActivityNode theStructuredActivityNode) {
        if (this.findUmlCard) {
            this.cpt += theStructuredActivityNode.cardBody();
        }
        return super.visitStructuredActivityNode(theStructuredActivityNode);
    }

    /**
     * A binding adds its parameter substitutions.
     */
    @Override
    public Object visitTemplateBinding(final ITemplateBinding theTemplateBinding) {
        if (this.findUmlCard) {
            this.cpt += theTemplateBinding.cardParameterSubstitution();
        }
        return super.visitTemplateBinding(theTemplateBinding);
    }

    @Override
    public Object visitTemplateParameter(final ITemplateParameter theTemplateParameter) {
        if (this.findUmlCard) {
            this.cpt += theTemplateParameter.getOwnedParameterElement() == null ? 0 : 1;
        }
        return super.visitTemplateParameter(theTemplateParameter);
    }

    /**
     * A use case adds its owned extensions and what it uses.
     */
    @Override
    public Object visitUseCase(final IUseCase theUseCase) {

        if (this.findUmlCard) {
            this.cpt += theUseCase.cardOwnedExtension();
            this.cpt += theUseCase.cardUsed();
        }
        return super.visitUseCase(theUseCase);
    }

    /**
     * Returns true as soon as any end of the association is navigable; a null association, or one
     * with no ends, gives false, so visitClassifier counts an end whose related association is
     * absent.
     */
    private boolean hasNavigableEnd(final IAssociation association) {
        if (association != null) {
            final ObList<IAssociationEnd> ends = association.getConnection();
            // The iterator is raw, so each item is cast to IAssociationEnd before isNavigable is
            // checked.
            for (final Iterator iterator = ends.iterator(); iterator.hasNext();) {
                final IAssociationEnd end = (IAssociationEnd) iterator.next();
                if (end.isNavigable()) {
                    return true;
                }
            }
        }
        return false;
    }
}
