/*
 * Creates a new model element of the same kind as a given one, either placed under a chosen parent
 * or, for relationships, wired to the same ends as the original. createSibling hands the original
 * to a private visitor through accept. The visit method for its type builds the copy through the
 * session's model factory, links it to the same sources, targets or owners as the original, and
 * gives it a default name. Back in createSibling, the original's stereotypes are then added to the
 * copy. The visitor keeps the parent element and the factory, both fixed at construction; only the
 * generic model-element and diagram cases use the parent.
 */
package com.garvato.modelio.explorer.commands;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.activity.IControlFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectFlow;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IAbstraction;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementRealization;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ISubstitution;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.model.CompositionServices;

import java.util.ArrayList;
import java.util.List;

public class CreateSiblingElementServices {

    /**
     * Returns null when either argument is null; otherwise it returns whatever the visit method
     * for the element's type produced, which is null for the visitElement case. Stereotypes are
     * copied only when the original is an IModelElement and a copy was made, and the cast of the
     * copy assumes it is an IModelElement too.
     */
    public static IElement createSibling(IElement aParentElement, IElement aModelElement) {

        if (aParentElement == null || aModelElement == null) {
            return null;
        }
        CreateSiblingVisitor sibligVisitor = new CreateSiblingVisitor(aParentElement);

        // accept calls back the visitor method that matches the original's type, so the kind of
        // copy and how it is attached depend on which visit method below handles it.
        IElement newElement = (IElement) aModelElement.accept(sibligVisitor);
        if (aModelElement instanceof IModelElement && newElement != null) {
            copyStereotypes((IModelElement) aModelElement, (IModelElement) newElement);
        }
        return newElement;
    }

    /**
     * Adds every stereotype in the source's extension list to the target, so both elements refer
     * to the same IStereotype objects; nothing already on the target is removed first.
     */
    private static void copyStereotypes(IModelElement source, IModelElement target) {
        for (IStereotype stereotype : source.getExtension()) {
            target.addExtension(stereotype);
        }
    }

    /**
     * Visitor whose methods each build one new element from the visited one; relationship cases
     * reuse the original's ends and ignore the parent, while the generic cases create the copy
     * under the parent.
     */
    private static class CreateSiblingVisitor extends DefaultMetamodelVisitor {

        /**
         * Container for the copies made by visitModelElement and visitAbstractDiagram; no other
         * visit method reads it.
         */
        private IElement parentElement;
        /**
         * Factory of the parent's modeling session, so every copy is created in the same session
         * as the parent.
         */
        private IModelFactory modelFactory;

        /**
         * Fallback for plain elements: no copy is made, and createSibling then returns null and
         * skips the stereotypes.
         */
        public Object visitElement(IElement element) {
            return null;
        }

        /**
         * The new transition gets the same source and target as the original; only these two ends
         * and a default name are set.
         */
        public Object visitTransition(ITransition theTransition) {
            ITransition newTransition = modelFactory.createTransition();
            newTransition.setSource(theTransition.getSource());
            newTransition.setTarget(theTransition.getTarget());

            DefaultNameFactory.setDefaultName(newTransition);
            return newTransition;
        }

        /**
         * The new channel joins the same start and end as the original.
         */
        public Object visitCommunicationChannel(ICommunicationChannel theCommunicationChannel) {
            ICommunicationChannel newChannel = modelFactory.createCommunicationChannel();
            newChannel.setStart(theCommunicationChannel.getStart());
            newChannel.setEnd(theCommunicationChannel.getEnd());
            DefaultNameFactory.setDefaultName(newChannel);
            return newChannel;
        }

        /**
         * The new message is attached in the same direction as the original: added as a sent
         * message when the original has a channel, as an inverted message only when it has just an
         * inverted channel, and left unattached when it has neither.
         */
        public Object visitCommunicationMessage(ICommunicationMessage theCommunicationMessage) {
            ICommunicationMessage newMessage = modelFactory.createCommunicationMessage();

            ICommunicationChannel channel = theCommunicationMessage.getChannel();
            ICommunicationChannel invertedChannel = theCommunicationMessage.getInvertedChannel();

            if (channel != null) {
                channel.addSentMessage(newMessage);
            } else if (invertedChannel != null) {
                invertedChannel.addInvertedMessage(newMessage);
            }

            DefaultNameFactory.setDefaultName(newMessage);
            return newMessage;
        }

        /**
         * Builds a whole new association alongside the original rather than one extra end: a copy
         * of the visited end goes into the same owner, and each opposite end gets its own copy in
         * its own owner, all joined by a new association. Navigability, both multiplicity bounds
         * and aggregation are copied for every end. For example, duplicating A's end of a binary
         * association A–B yields a new end owned by A, a new end owned by B and a new association
         * connecting the two. The end matching the original is returned, not the association.
         */
        public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {

            IAssociationEnd sourceAssociationEnd;
            sourceAssociationEnd = modelFactory.createAssociationEnd();
            sourceAssociationEnd.setNavigable(theAssociationEnd.isNavigable());
            sourceAssociationEnd.setMultiplicityMin(theAssociationEnd.getMultiplicityMin());
            sourceAssociationEnd.setMultiplicityMax(theAssociationEnd.getMultiplicityMax());
            sourceAssociationEnd.setAggregation(theAssociationEnd.getAggregation());
            DefaultNameFactory.setDefaultName(sourceAssociationEnd);
            // Puts the new end in the same owner as the original end.
            theAssociationEnd.getOwner().addPart(sourceAssociationEnd);

            IAssociation newAssoc;
            newAssoc = modelFactory.createAssociation();
            DefaultNameFactory.setDefaultName(newAssoc);
            newAssoc.addConnection(sourceAssociationEnd);

            // Any number of opposite ends is handled, so n-ary associations are copied end by end;
            // an empty list leaves the new association with only its first end.
            List<IAssociationEnd> theOtherEnds = theAssociationEnd.getOppositeEnds();

            for (IAssociationEnd anAssociationEnd : theOtherEnds) {
                IAssociationEnd oppositeEnd = modelFactory.createAssociationEnd();
                oppositeEnd.setNavigable(anAssociationEnd.isNavigable());
                oppositeEnd.setMultiplicityMin(anAssociationEnd.getMultiplicityMin());
                oppositeEnd.setMultiplicityMax(anAssociationEnd.getMultiplicityMax());
                oppositeEnd.setAggregation(anAssociationEnd.getAggregation());
                DefaultNameFactory.setDefaultName(oppositeEnd);
                anAssociationEnd.getOwner().addPart(oppositeEnd);
                newAssoc.addConnection(oppositeEnd);
            }

            return sourceAssociationEnd;
        }

        /**
         * Same scheme as for association ends but for links: a new link whose first end copies the
         * visited end and whose other ends copy each opposite end. Only navigability and the
         * multiplicity bounds are carried over, and each new end is connected to the same linked
         * element as the end it copies.
         */
        public Object visitLinkEnd(ILinkEnd theLinkEnd) {
            ILinkEnd sourceLinkEnd = null;
            ILink newLink = modelFactory.createLink();

            DefaultNameFactory.setDefaultName(newLink);

            sourceLinkEnd = modelFactory.createLinkEnd();
            sourceLinkEnd.setNavigable(theLinkEnd.isNavigable());
            sourceLinkEnd.setMultiplicityMax(theLinkEnd.getMultiplicityMax());
            sourceLinkEnd.setMultiplicityMin(theLinkEnd.getMultiplicityMin());
            theLinkEnd.getLinked().addConnection(sourceLinkEnd);
            newLink.addConnection(sourceLinkEnd);
            DefaultNameFactory.setDefaultName(sourceLinkEnd);

            List<ILinkEnd> otherEnds = getOppositeLinkEnds(theLinkEnd);
            for (ILinkEnd aLinkEnd : otherEnds) {
                ILinkEnd oppositeEnd = modelFactory.createLinkEnd();
                oppositeEnd.setNavigable(aLinkEnd.isNavigable());
                oppositeEnd.setMultiplicityMax(aLinkEnd.getMultiplicityMax());
                oppositeEnd.setMultiplicityMin(aLinkEnd.getMultiplicityMin());
                DefaultNameFactory.setDefaultName(oppositeEnd);

                aLinkEnd.getLinked().addConnection(oppositeEnd);
                newLink.addConnection(oppositeEnd);
            }
            return sourceLinkEnd;
        }

        /**
         * Works on a new ArrayList built from the link's connections, so removing the visited end
         * does not change the link itself. For ends [e1, e2, e3] with e2 visited, the result is
         * [e1, e3]. An end that belongs to no link gives an empty list.
         */
        private List<ILinkEnd> getOppositeLinkEnds(ILinkEnd theLinkEnd) {

            ILink link = theLinkEnd.getLinkNode();
            if (link != null) {
                List<ILinkEnd> ends = new ArrayList<ILinkEnd>(link.getConnection());
                ends.remove(theLinkEnd);
                return ends;
            }
            return new ArrayList<ILinkEnd>();
        }
        
        /**
         * Connector-end version of the same scheme: a new connector joins a copy of the visited
         * end with one copy per opposite end, each attached to the same linked element as its
         * source end. The opposite ends come from getOppositeLinkEnds, which reads only ILinkEnd
         * properties, so nothing specific to connector ends is copied.
         */
        public Object visitConnectorEnd(IConnectorEnd theConnectorEnd) {
            IConnectorEnd sourceConnectorEnd;
            sourceConnectorEnd = modelFactory.createConnectorEnd();
            sourceConnectorEnd.setNavigable(theConnectorEnd.isNavigable());
            sourceConnectorEnd.setMultiplicityMax(theConnectorEnd.getMultiplicityMax());
            sourceConnectorEnd.setMultiplicityMin(theConnectorEnd.getMultiplicityMin());

            DefaultNameFactory.setDefaultName(sourceConnectorEnd);

            theConnectorEnd.getLinked().addConnection(sourceConnectorEnd);

            IConnector newConnector;
            newConnector = modelFactory.createConnector();
            DefaultNameFactory.setDefaultName(newConnector);
            newConnector.addConnection(sourceConnectorEnd);

            // Passing a connector end here relies on IConnectorEnd being an ILinkEnd; its opposite
            // ends are read from its link node.
            List<ILinkEnd> otherEnds = getOppositeLinkEnds(theConnectorEnd);

            for (ILinkEnd aConnectorEnd : otherEnds) {
                IConnectorEnd destinationConnectorEnd;
                destinationConnectorEnd = modelFactory.createConnectorEnd();
                destinationConnectorEnd.setNavigable(aConnectorEnd.isNavigable());
                destinationConnectorEnd.setMultiplicityMax(aConnectorEnd.getMultiplicityMax());
                destinationConnectorEnd.setMultiplicityMin(aConnectorEnd.getMultiplicityMin());

                DefaultNameFactory.setDefaultName(destinationConnectorEnd);

                aConnectorEnd.getLinked().addConnection(destinationConnectorEnd);
                newConnector.addConnection(destinationConnectorEnd);
            }
            return sourceConnectorEnd;
        }

        /**
         * The abstraction gets the same impacted element and the same element it depends on as the
         * original.
         */
        public Object visitAbstraction(IAbstraction theAbstraction) {
            IAbstraction newAbstraction = modelFactory.createAbstraction();

            newAbstraction.setImpacted(theAbstraction.getImpacted());
            newAbstraction.setDependsOn(theAbstraction.getDependsOn());

            DefaultNameFactory.setDefaultName(newAbstraction);

            return newAbstraction;
        }

        /**
         * The new control flow joins the same source and target nodes as the original.
         */
        public Object visitControlFlow(IControlFlow theControlFlow) {
            IControlFlow newEdge = modelFactory.createControlFlow();

            newEdge.setSource(theControlFlow.getSource());
            newEdge.setTarget(theControlFlow.getTarget());

            DefaultNameFactory.setDefaultName(newEdge);

            return newEdge;
        }

        /**
         * Copies both ends of the dependency: the impacted element and the element it depends on.
         */
        public Object visitDependency(IDependency theDependency) {

            IDependency newDependency = modelFactory.createDependency();

            newDependency.setImpacted(theDependency.getImpacted());
            newDependency.setDependsOn(theDependency.getDependsOn());

            DefaultNameFactory.setDefaultName(newDependency);

            return newDependency;
        }

        /**
         * The factory creates the import from the same importer to the same imported element. The
         * importing namespace takes precedence, and the importing operation is used only when
         * there is no namespace.
         */
        public Object visitElementImport(IElementImport theElementImport) {

            INameSpace sourceNamespace = theElementImport.getImportingNameSpace();
            IOperation sourceOperation = theElementImport.getImportingOperation();
            IElementImport newElementImport = null;

            if (sourceNamespace != null) {
                newElementImport = modelFactory.createElementImport(sourceNamespace, theElementImport.getImportedElement());

            } else if (sourceOperation != null) {
                newElementImport = modelFactory.createElementImport(sourceOperation, theElementImport.getImportedElement());

            }
            DefaultNameFactory.setDefaultName(newElementImport);
            return newElementImport;
        }

        /**
         * Same two ends as the original realization: the impacted element and the element it
         * depends on.
         */
        public Object visitElementRealization(IElementRealization theElementRealization) {
            IElementRealization newElementRealization = modelFactory.createElementRealization();

            newElementRealization.setImpacted(theElementRealization.getImpacted());
            newElementRealization.setDependsOn(theElementRealization.getDependsOn());
            DefaultNameFactory.setDefaultName(newElementRealization);
            return newElementRealization;
        }

        /**
         * The factory creates the generalization already linked to the same subtype and supertype.
         */
        public Object visitGeneralization(IGeneralization theGeneralization) {

            IGeneralization newGeneralization = modelFactory.createGeneralization(theGeneralization.getSubType(),
                    theGeneralization.getSuperType());

            DefaultNameFactory.setDefaultName(newGeneralization);

            return newGeneralization;
        }

        /**
         * Reads every list from the original before creating the new flow, then gives the copy the
         * same owner and adds each source, target and realizing element one by one. The copy
         * refers to the same elements as the original; none of them is duplicated.
         */
        public Object visitInformationFlow(IInformationFlow theInformationFlow) {
            INameSpace owner = theInformationFlow.getOwner();
            ObList<IModelElement> sources = theInformationFlow.getInformationSource();
            ObList<IModelElement> targets = theInformationFlow.getInformationTarget();
            ObList<IActivityEdge> realizingActivityEdges = theInformationFlow.getRealizingActivityEdge();
            ObList<IAssociation> realizingAssociations = theInformationFlow.getRealizingAssociation();
            ObList<ICommunicationMessage> realizingCommunicationMessages = theInformationFlow.getRealizingCommunicationMessage();
            ObList<ILink> realizingLinks = theInformationFlow.getRealizingLink();
            ObList<IMessage> realizingMessages = theInformationFlow.getRealizingMessage();

            IInformationFlow newFlow = modelFactory.createInformationFlow();
            // The owner comes from the original flow, not from parentElement, so the copy sits in
            // the original's namespace.
            newFlow.setOwner(owner);

            for (IModelElement source : sources) {
                newFlow.addInformationSource(source);
            }

            for (IModelElement target : targets) {
                newFlow.addInformationTarget(target);
            }

            for (IActivityEdge realizingActivityEdge : realizingActivityEdges) {
                newFlow.addRealizingActivityEdge(realizingActivityEdge);
            }

            for (IAssociation realizingAssociation : realizingAssociations) {
                newFlow.addRealizingAssociation(realizingAssociation);
            }

            for (ICommunicationMessage realizingCommunicationMessage : realizingCommunicationMessages) {
                newFlow.addRealizingCommunicationMessage(realizingCommunicationMessage);
            }

            for (ILink realizingLink : realizingLinks) {
                newFlow.addRealizingLink(realizingLink);
            }

            for (IMessage realizingMessage : realizingMessages) {
                newFlow.addRealizingMessage(realizingMessage);
            }

            DefaultNameFactory.setDefaultName(newFlow);
            return newFlow;
        }

        /**
         * The factory creates the realization already linked to the same implementer and
         * implemented interface.
         */
        public Object visitInterfaceRealization(IInterfaceRealization theInterfaceRealization) {
            IInterfaceRealization newInterfaceRealization = modelFactory.createInterfaceRealization(theInterfaceRealization.getImplementer(),
                    theInterfaceRealization.getImplemented());

            DefaultNameFactory.setDefaultName(newInterfaceRealization);

            return newInterfaceRealization;
        }

        /**
         * The new message flow joins the same source and target as the original.
         */
        public Object visitMessageFlow(IMessageFlow theMessageFlow) {
            IMessageFlow newEdge = modelFactory.createMessageFlow();

            newEdge.setSource(theMessageFlow.getSource());
            newEdge.setTarget(theMessageFlow.getTarget());

            DefaultNameFactory.setDefaultName(newEdge);

            return newEdge;
        }

        /**
         * The new object flow joins the same source and target as the original.
         */
        public Object visitObjectFlow(IObjectFlow theObjectFlow) {
            IObjectFlow newEdge = modelFactory.createObjectFlow();

            newEdge.setSource(theObjectFlow.getSource());
            newEdge.setTarget(theObjectFlow.getTarget());

            DefaultNameFactory.setDefaultName(newEdge);

            return newEdge;
        }

        /**
         * Same precedence as visitElementImport: the importing namespace is used when present,
         * otherwise the importing operation, with the same imported package.
         */
        public Object visitPackageImport(IPackageImport thePackageImport) {
            INameSpace sourceNamespace = thePackageImport.getImportingNameSpace();
            IOperation sourceOperation = thePackageImport.getImportingOperation();
            IPackageImport newElementImport = null;

            if (sourceNamespace != null) {
                newElementImport = modelFactory.createPackageImport(sourceNamespace, thePackageImport.getImportedPackage());

            } else if (sourceOperation != null) {
                newElementImport = modelFactory.createPackageImport(sourceOperation, thePackageImport.getImportedPackage());
            }
            DefaultNameFactory.setDefaultName(newElementImport);
            return newElementImport;
        }

        /**
         * The new merge links the same receiving and merged packages.
         */
        public Object visitPackageMerge(IPackageMerge thePackageMerge) {
            IPackageMerge newPackageMerge = modelFactory.createPackageMerge();

            newPackageMerge.setReceivingPackage(thePackageMerge.getReceivingPackage());
            newPackageMerge.setMergedPackage(thePackageMerge.getMergedPackage());

            DefaultNameFactory.setDefaultName(newPackageMerge);
            return newPackageMerge;
        }

        /**
         * The copy points to the same thrower and the same thrown type.
         */
        public Object visitRaisedException(IRaisedException theRaisedException) {

            IRaisedException newRaisedException = modelFactory.createRaisedException();
            newRaisedException.setThrower(theRaisedException.getThrower());

            newRaisedException.setThrownType(theRaisedException.getThrownType());

            DefaultNameFactory.setDefaultName(newRaisedException);

            return newRaisedException;

        }

        /**
         * The copy keeps the same contract and the same substituting classifier.
         */
        public Object visitSubstitution(ISubstitution theSubstitution) {
            ISubstitution newSubstritution = modelFactory.createSubstitution();

            newSubstritution.setContract(theSubstitution.getContract());
            newSubstritution.setSubstitutingClassifier(theSubstitution.getSubstitutingClassifier());

            DefaultNameFactory.setDefaultName(newSubstritution);
            return newSubstritution;
        }

        /**
         * Copies both ends of the usage: the impacted element and the element it depends on.
         */
        public Object visitUsage(IUsage theUsage) {
            IUsage newUsage = modelFactory.createUsage();

            newUsage.setImpacted(theUsage.getImpacted());
            newUsage.setDependsOn(theUsage.getDependsOn());

            DefaultNameFactory.setDefaultName(newUsage);

            return newUsage;
        }

        /**
         * The copy keeps the same origin and target use cases.
         */
        public Object visitUseCaseDependency(IUseCaseDependency theUseCaseDependency) {
            IUseCaseDependency newUseCaseDependency = modelFactory.createUseCaseDependency();

            newUseCaseDependency.setOrigin(theUseCaseDependency.getOrigin());
            newUseCaseDependency.setTarget(theUseCaseDependency.getTarget());

            DefaultNameFactory.setDefaultName(newUseCaseDependency);

            return newUseCaseDependency;
        }

        /**
         * The copy gets the same owner and the same utilized element.
         */
        public Object visitManifestation(IManifestation theManifestation) {
            IManifestation newManifestation = modelFactory.createManifestation();

            newManifestation.setOwner(theManifestation.getOwner());
            newManifestation.setUtilizedElement(theManifestation.getUtilizedElement());

            DefaultNameFactory.setDefaultName(newManifestation);

            return newManifestation;
        }

        /**
         * The binding is created first, then attached on one side only: a bound namespace takes
         * precedence over a bound operation. The instantiated template is copied only on the
         * matching side, so a namespace template goes with a bound namespace and an operation
         * template with a bound operation. When neither bound side is set, the binding is returned
         * unattached but named.
         */
        public Object visitTemplateBinding(ITemplateBinding theTemplateBinding) {
            INameSpace sourceNamespace = theTemplateBinding.getBoundElement();
            IOperation sourceOperation = theTemplateBinding.getBoundOperation();
            INameSpace targetNamespace = theTemplateBinding.getInstanciatedTemplate();
            IOperation targetOperation = theTemplateBinding.getInstanciatedTemplateOperation();
            ITemplateBinding newTemplateBinding = modelFactory.createTemplateBinding();

            if (sourceNamespace != null) {
                newTemplateBinding.setBoundElement(sourceNamespace);
                if (targetNamespace != null) {
                    newTemplateBinding.setInstanciatedTemplate(targetNamespace);
                }
            } else if (sourceOperation != null) {
                newTemplateBinding.setBoundOperation(sourceOperation);
                if (targetOperation != null) {
                    newTemplateBinding.setInstanciatedTemplateOperation(targetOperation);
                }
            }

            DefaultNameFactory.setDefaultName(newTemplateBinding);

            return newTemplateBinding;
        }

        /**
         * parentElement is dereferenced here, so it must not be null; createSibling checks this
         * before building the visitor.
         */
        public CreateSiblingVisitor(IElement parentElement) {
            this.parentElement = parentElement;
            modelFactory = ModelingSession.GetSessionFromId(parentElement.getSessionId()).getModelFactory();
        }

        /**
         * Generic case: creates an element of the same metaclass under parentElement, through the
         * composition dependency that links the original to its own owner. Only the metaclass and
         * that dependency are carried over; a default name is set and no other property is copied.
         */
        @Override
        public Object visitModelElement(IModelElement theModelElement) {
            String dependency = CompositionServices.getCompositionParentDep(theModelElement); 
            IModelElement newElement = (IModelElement) modelFactory.createElement(theModelElement.getMetaclassName(),
                    parentElement, dependency);
            DefaultNameFactory.setDefaultName(newElement);
            return newElement;
        }

        /**
         * Same as the generic case for diagrams, with the original diagram's origin also copied to
         * the new one.
         */
        public Object visitAbstractDiagram(IAbstractDiagram theDiagram) {
             String dependency = CompositionServices.getCompositionParentDep(theDiagram); 
            IAbstractDiagram newElement = (IAbstractDiagram) modelFactory.createElement(theDiagram.getMetaclassName(),
                    parentElement, dependency);

            newElement.setOrigin(theDiagram.getOrigin());
            
            DefaultNameFactory.setDefaultName(newElement);

            return newElement;
        }

    }
}
