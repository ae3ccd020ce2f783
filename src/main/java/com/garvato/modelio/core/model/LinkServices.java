/*
 * Re-points one end of a relationship-like model element (activity edge, association, dependency,
 * flow, import, binding, transition and others) to a different element, handling the source end
 * and the target end separately. changeSource and changeTarget store the old and new end in one of
 * two shared static visitor instances, then let the link dispatch itself to the visit method for
 * its runtime type, which calls the setter for that kind of link. Casts inside the visitors turn a
 * wrongly typed new end into a ClassCastException, which the two entry points rewrap as
 * IllegalArgumentException. The two nested service classes swap the connector ends attached to
 * required and provided interfaces and are called from the target visitor.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnBaseElement;
import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.model.bpmn.IBpmnThrowEvent;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityEdge;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IDataFlow;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.INamespaceUse;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

/**
 * Different methods used to manipulate links.
 */
public class LinkServices {

    /** The change source visitor. */
    private static ChangeSourceVisitor changeSourceVisitor = new ChangeSourceVisitor();

    /** The change destination visitor. */
    private static ChangeDestinationVisitor changeDestVisitor = new ChangeDestinationVisitor();

    /**
     * The Class ChangeSourceVisitor changes the source of a link.
     */
    static class ChangeSourceVisitor extends DefaultMetamodelVisitor {

        /** The old source. */
        public IElement oldSource;

        /** The new source. */
        public IElement newSource;

        @Override
        public Object visitActivityEdge(IActivityEdge theActivityEdge) {
            // Only newSource is read; oldSource is not needed for single-valued ends like this
            // one. A new source that is not an IActivityNode fails the cast, and changeSource
            // reports that ClassCastException as an IllegalArgumentException.
            theActivityEdge.setSource((IActivityNode) this.newSource);
            return null;
        }

        @Override
        public Object visitAssociation(IAssociation theAssociation) {
            // Scans ends from index 0 upward and rebinds only the first end owned by oldSource; if
            // no end matches, nothing changes. The target visitor scans from the last end
            // downward. So for a reflexive association whose ends 0 and 1 are both owned by A,
            // changeSource(assoc, A, B) moves end 0 and changeTarget(assoc, A, C) moves end 1,
            // giving an association from B to C.
            for (int i = 0; i < theAssociation.cardConnection(); i++) {
                IAssociationEnd associationEnd = theAssociation.getConnection().get(i);
                if (associationEnd.getOwner().equals(this.oldSource)) {
                    associationEnd.setOwner((IClassifier) this.newSource);
                    // Returning at once keeps a second end owned by the same classifier untouched.
                    return null;
                }
            }
            return null;
        }

        @Override
        public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
            // An end is handled as a link of its own. An end with no association is left alone. In
            // a binary association the end's source is its owner, so the owner is replaced. In an
            // n-ary association its source is the association, so newSource must be an
            // IAssociation and the end is moved to it. The target visitor rewrites the opposite
            // end in the binary case.
            IAssociation assoc = theAssociationEnd.getRelated();
            if (assoc == null) {
                return null;
            } else if (assoc.cardConnection() == 2) {
                theAssociationEnd.setOwner((IClassifier) this.newSource);
            } else {
                theAssociationEnd.setRelated((IAssociation) this.newSource);
            }
            return null;
        }

        @Override
        public Object visitBinding(IBinding theBinding) {
            // The role setter is picked by the runtime type of newSource, tested in this order.
            // The IllegalArgumentException for any other type is not a ClassCastException, so
            // changeSource lets it through unwrapped with this message.
            if (this.newSource instanceof IBindableInstance) {
                theBinding.setRole((IBindableInstance) this.newSource);
            } else if (this.newSource instanceof IConnector) {
                theBinding.setConnectorRole((IConnector) this.newSource);
            } else if (this.newSource instanceof IConnectorEnd) {
                theBinding.setConnectorEndRole((IConnectorEnd) this.newSource);
            } else {
                throw new IllegalArgumentException(this.newSource + " cannot be the source of " + theBinding);
            }
            return null;
        }

        @Override
        public Object visitBpmnDataAssociation(IBpmnDataAssociation theBpmnDataAssociation) {
            // A data association joins an activity or event to an item-aware element, in either
            // direction. An activity may become the source only when a target item is already set;
            // otherwise the call quietly does nothing. On success the existing source items are
            // removed and the starting event is cleared, leaving the activity as the starting
            // element.
            if (this.newSource instanceof IBpmnActivity) {
                if (theBpmnDataAssociation.getTargetRef() == null) {
                    return null;
                } else {
                    theBpmnDataAssociation.setStartingActivity((IBpmnActivity) this.newSource);
                    for (IBpmnItemAwareElement old : theBpmnDataAssociation.getSourceRef()) {
                        theBpmnDataAssociation.removeSourceRef(old);
                    }
                    theBpmnDataAssociation.setStartingEvent(null);
                    return null;
                }
            } else if (this.newSource instanceof IBpmnThrowEvent) {
                // Same rule for a throw event: it needs an existing target item, and the starting
                // activity is cleared instead of the starting event.
                if (theBpmnDataAssociation.getTargetRef() == null) {
                    return null;
                } else {
                    theBpmnDataAssociation.setStartingEvent((IBpmnThrowEvent) this.newSource);
                    for (IBpmnItemAwareElement old : theBpmnDataAssociation.getSourceRef()) {
                        theBpmnDataAssociation.removeSourceRef(old);
                    }
                    theBpmnDataAssociation.setStartingActivity(null);
                    return null;
                }
            } else if (this.newSource instanceof IBpmnItemAwareElement) {
                // An item-aware source is accepted only when the other side is an ending activity
                // or ending event. The source items are then replaced by this one element and both
                // starting references are cleared.
                if (theBpmnDataAssociation.getEndingActivity() == null && theBpmnDataAssociation.getEndingEvent() == null) {
                    return null;
                } else {
                    for (IBpmnItemAwareElement old : theBpmnDataAssociation.getSourceRef()) {
                        theBpmnDataAssociation.removeSourceRef(old);
                    }
                    theBpmnDataAssociation.addSourceRef((IBpmnItemAwareElement) this.newSource);
                    theBpmnDataAssociation.setStartingEvent(null);
                    theBpmnDataAssociation.setStartingActivity(null);
                    return null;
                }
            } else {
                // Any other newSource type is ignored without error, unlike most visit methods
                // here, which fail on a bad cast.
                return null;
            }
        }

        @Override
        public Object visitBpmnMessageFlow(IBpmnMessageFlow theBpmnMessageFlow) {
            // Only participants, events and tasks are accepted as message flow ends; any other new
            // source leaves the flow unchanged and raises nothing.
            if (this.newSource instanceof IBpmnParticipant || this.newSource instanceof IBpmnEvent || this.newSource instanceof IBpmnTask) {
                theBpmnMessageFlow.setSourceRef((IBpmnBaseElement) this.newSource);
            }
            return null;
        }

        @Override
        public Object visitBpmnSequenceFlow(IBpmnSequenceFlow theBpmnSequenceFlow) {
            if (this.newSource instanceof IBpmnFlowNode) {
                // A new source that is not a flow node is silently ignored rather than rejected.
                theBpmnSequenceFlow.setSourceRef((IBpmnFlowNode) this.newSource);
            }
            return null;
        }

        @Override
        public Object visitClassAssociation(IClassAssociation theClassAssociation) {
            // For a class association the source side is the association part; the target visitor
            // sets the class part.
            theClassAssociation.setAssociationPart((IAssociation) this.newSource);
            return null;
        }

        @Override
        public Object visitCommunicationChannel(ICommunicationChannel theCommunicationChannel) {
            theCommunicationChannel.setStart((ICommunicationNode) this.newSource);
            return null;
        }

        @Override
        public Object visitDataFlow(IDataFlow theDataFlow) {
            // The source side of a data flow is its owning namespace, so changing the source calls
            // setOwner; the target visitor sets the destination.
            theDataFlow.setOwner((INameSpace) this.newSource);
            return null;
        }

        @Override
        public Object visitDependency(IDependency theDependency) {
            // The impacted element is the source of a dependency; the target visitor sets
            // dependsOn.
            theDependency.setImpacted((IModelElement) this.newSource);
            return null;
        }

        @Override
        public Object visitElementImport(IElementImport theElementImport) {
            // The importer may be a namespace or an operation. Any other type gets an
            // IllegalArgumentException that changeSource passes through unwrapped. The target side
            // always casts to INameSpace.
            if (this.newSource instanceof INameSpace) {
                theElementImport.setImportingNameSpace((INameSpace) this.newSource);
            } else if (this.newSource instanceof IOperation) {
                theElementImport.setImportingOperation((IOperation) this.newSource);
            } else {
                throw new IllegalArgumentException(this.newSource + " cannot be the source of " + theElementImport);
            }
            return null;
        }

        @Override
        public Object visitExceptionHandler(IExceptionHandler theExceptionHandler) {
            // The protected action is the source; the exception input pin is the target.
            theExceptionHandler.setProtectedNode((IActivityAction) this.newSource);
            return null;
        }

        @Override
        public Object visitGeneralization(IGeneralization theGeneralization) {
            // The subtype is the source of a generalization and the supertype is its target.
            theGeneralization.setSubType((INameSpace) this.newSource);
            return null;
        }

        @Override
        public Object visitInformationFlow(IInformationFlow theInformationFlow) {
            // Every current information source is removed before newSource is added, so newSource
            // ends up as the only source whatever oldSource was.
            for (IModelElement s : theInformationFlow.getInformationSource()) {
                theInformationFlow.removeInformationSource(s);
            }
            theInformationFlow.addInformationSource((IModelElement) this.newSource);
            return null;
        }

        @Override
        public Object visitInterfaceRealization(IInterfaceRealization theInterfaceRealization) {
            // The implementer is the source; the target visitor sets the implemented interface.
            theInterfaceRealization.setImplementer((INameSpace) this.newSource);
            return null;
        }

        @Override
        public Object visitLink(ILink theLink) {
            // Unlike visitAssociation, this does not stop at the first match: every end linked to
            // oldSource is rebound. For a link whose two ends both reference instance A,
            // changeSource(link, A, B) rebinds both.
            for (ILinkEnd linkEnd : theLink.getConnection()) {
                if (linkEnd.getLinked().equals(this.oldSource)) {
                    linkEnd.setLinked((IInstance) this.newSource);
                }
            }
            return null;
        }

        @Override
        public Object visitLinkEnd(ILinkEnd theLinkEnd) {
            // Mirrors visitAssociationEnd: a free end is left alone, a binary link rebinds this
            // end's instance, and an n-ary link moves the end to newSource, which must be an
            // ILink.
            ILink link = theLinkEnd.getLinkNode();
            if (link == null) {
                return null;
            } else if (link.cardConnection() == 2) {
                theLinkEnd.setLinked((IInstance) this.newSource);
            } else {
                theLinkEnd.setLinkNode((ILink) this.newSource);
            }
            return null;
        }

        @Override
        public Object visitManifestation(IManifestation theManifestation) {
            // The owning artifact is the source of a manifestation; the utilized element is its
            // target.
            theManifestation.setOwner((IArtifact) this.newSource);
            return null;
        }

        @Override
        public Object visitMessage(IMessage theMessage) {
            // The send event is the source of a message; the receive event is its target.
            theMessage.setSendEvent((IMessageEnd) this.newSource);
            return null;
        }

        @Override
        public Object visitModelElement(IModelElement theModelElement) {
            // Rejects any element that dispatches here as not a link. This is an
            // IllegalArgumentException, so changeSource passes it through unwrapped.
            throw new IllegalArgumentException(theModelElement + " is not a link element.");
        }

        @Override
        public Object visitNamespaceUse(INamespaceUse theNamespaceUse) {
            // The user namespace is the source; the target visitor calls setused.
            theNamespaceUse.setuser((INameSpace) this.newSource);
            return null;
        }

        @Override
        public Object visitPackageImport(IPackageImport thePackageImport) {
            if (this.newSource instanceof INameSpace) {
                thePackageImport.setImportingNameSpace((INameSpace) this.newSource);
            } else if (this.newSource instanceof IOperation) {
                thePackageImport.setImportingOperation((IOperation) this.newSource);
            } else {
                // This bare ClassCastException, unlike the IllegalArgumentException in
                // visitElementImport, is caught by changeSource and rewrapped with its "is not a
                // legal source" message.
                throw new ClassCastException();
            }
            return null;
        }

        @Override
        public Object visitPackageMerge(IPackageMerge thePackageMerge) {
            // The receiving package is the source of a merge; the merged package is the target.
            thePackageMerge.setReceivingPackage((IPackage) this.newSource);
            return null;
        }

        @Override
        public Object visitProvidedInterface(IProvidedInterface theProvidedInterface) {
            // The providing port is the source; the target side goes through
            // ProvidedInterfaceService.
            theProvidedInterface.setProviding((IPort) this.newSource);
            return null;
        }

        @Override
        public Object visitRaisedException(IRaisedException theRaisedException) {
            // The throwing operation is the source; the thrown classifier is the target.
            theRaisedException.setThrower((IOperation) this.newSource);
            return null;
        }

        @Override
        public Object visitRequiredInterface(IRequiredInterface theRequiredInterface) {
            theRequiredInterface.setRequiring((IPort) this.newSource);
            return null;
        }

        @Override
        public Object visitTemplateBinding(ITemplateBinding theTemplateBinding) {
            if (this.newSource instanceof INameSpace) {
                // Namespaces are tested before operations; anything else becomes a
                // ClassCastException, which changeSource rewraps.
                theTemplateBinding.setBoundElement((INameSpace) this.newSource);
            } else if (this.newSource instanceof IOperation) {
                theTemplateBinding.setBoundOperation((IOperation) this.newSource);
            } else {
                throw new ClassCastException();
            }
            return null;
        }

        @Override
        public Object visitTransition(ITransition theTransition) {
            // A transition's source is any state vertex; the cast rejects other elements.
            theTransition.setSource((IStateVertex) this.newSource);
            return null;
        }

        @Override
        public Object visitUseCaseDependency(IUseCaseDependency theUseCaseDependency) {
            // The origin use case is the source; the target visitor sets the target use case.
            theUseCaseDependency.setOrigin((IUseCase) this.newSource);
            return null;
        }

    }

    /**
     * The Class ChangeDestinationVisitor Change destination of a link.
     */
    static class ChangeDestinationVisitor extends DefaultMetamodelVisitor {

        /** The new dest. */
        public IElement newDest;

        /** The old dest. */
        public IElement oldDest;

        @Override
        public Object visitActivityEdge(IActivityEdge theActivityEdge) {
            // Only newDest is read; a non-IActivityNode fails the cast, which changeTarget
            // rewraps.
            theActivityEdge.setTarget((IActivityNode) this.newDest);
            return null;
        }

        @Override
        public Object visitAssociation(IAssociation theAssociation) {
            // Scans from the last end downward, the mirror of the source visitor, so when both
            // ends share an owner the higher-index end is the target. Only the first match is
            // changed.
            for (int i = theAssociation.cardConnection() - 1; i >= 0; i--) {
                IAssociationEnd associationEnd = theAssociation.getConnection().get(i);
                if (associationEnd.getOwner().equals(this.oldDest)) {
                    associationEnd.setOwner((IClassifier) this.newDest);
                    return null;
                }
            }
            return null;
        }

        @Override
        public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
            IAssociation assoc = theAssociationEnd.getRelated();
            if (assoc == null) {
                return null;
            } else if (assoc.cardConnection() == 2) {
                // In a binary association the target of an end is the owner of the opposite end,
                // so the loop rewrites every end other than this one; with exactly two ends that
                // is the single opposite end. In an n-ary association the end's own owner is the
                // target, and its association is the source.
                for (IAssociationEnd c : assoc.getConnection()) {
                    if (!c.equals(theAssociationEnd)) {
                        c.setOwner((IClassifier) this.newDest);
                    }
                }
            } else {
                theAssociationEnd.setOwner((IClassifier) this.newDest);
            }
            return null;
        }

        @Override
        public Object visitBinding(IBinding theBinding) {
            // The represented feature is the target of a binding; any model element is accepted.
            theBinding.setRepresentedFeature((IModelElement) this.newDest);
            return null;
        }

        @Override
        public Object visitBpmnDataAssociation(IBpmnDataAssociation theBpmnDataAssociation) {
            if (this.newDest instanceof IBpmnActivity) {
                // Same pairing rule as the source visitor, seen from the target side: an activity
                // becomes the target only when getSourceRef() is non-null. The target item and
                // ending event are then cleared, and the source items are kept.
                if (theBpmnDataAssociation.getSourceRef() == null) {
                    return null;
                } else {
                    theBpmnDataAssociation.setEndingActivity((IBpmnActivity) this.newDest);
                    theBpmnDataAssociation.setEndingEvent(null);
                    theBpmnDataAssociation.setTargetRef(null);
                    return null;
                }
            } else if (this.newDest instanceof IBpmnCatchEvent) {
                // Same rule for a catch event, clearing the ending activity instead.
                if (theBpmnDataAssociation.getSourceRef() == null) {
                    return null;
                } else {
                    theBpmnDataAssociation.setEndingEvent((IBpmnCatchEvent) this.newDest);
                    theBpmnDataAssociation.setTargetRef(null);
                    theBpmnDataAssociation.setEndingActivity(null);
                    return null;
                }
            } else if (this.newDest instanceof IBpmnItemAwareElement) {
                // An item-aware target needs a starting activity or starting event on the other
                // side; both ending references are then cleared.
                if (theBpmnDataAssociation.getStartingActivity() == null && theBpmnDataAssociation.getStartingEvent() == null) {
                    return null;
                } else {
                    theBpmnDataAssociation.setTargetRef((IBpmnItemAwareElement) this.newDest);
                    theBpmnDataAssociation.setEndingEvent(null);
                    theBpmnDataAssociation.setEndingActivity(null);
                    return null;
                }
            } else {
                // Other target types are ignored without error.
                return null;
            }
        }

        @Override
        public Object visitBpmnMessageFlow(IBpmnMessageFlow theBpmnMessageFlow) {
            // Same accepted types as on the source side; anything else is silently ignored.
            if (this.newDest instanceof IBpmnParticipant || this.newDest instanceof IBpmnEvent || this.newDest instanceof IBpmnTask) {
                theBpmnMessageFlow.setTargetRef((IBpmnBaseElement) this.newDest);
            }
            return null;
        }

        @Override
        public Object visitBpmnSequenceFlow(IBpmnSequenceFlow theBpmnSequenceFlow) {
            if (this.newDest instanceof IBpmnFlowNode) {
                theBpmnSequenceFlow.setTargetRef((IBpmnFlowNode) this.newDest);
            }
            return null;
        }

        @Override
        public Object visitClassAssociation(IClassAssociation theClassAssociation) {
            // The class part is the target of a class association.
            theClassAssociation.setClassPart((IClass) this.newDest);
            return null;
        }

        @Override
        public Object visitCommunicationChannel(ICommunicationChannel theCommunicationChannel) {
            theCommunicationChannel.setEnd((ICommunicationNode) this.newDest);
            return null;
        }

        @Override
        public Object visitDataFlow(IDataFlow theDataFlow) {
            // The destination namespace is the target of a data flow.
            theDataFlow.setDestination((INameSpace) this.newDest);
            return null;
        }

        @Override
        public Object visitDependency(IDependency theDependency) {
            theDependency.setDependsOn((IModelElement) this.newDest);
            return null;
        }

        @Override
        public Object visitElementImport(IElementImport theElementImport) {
            // The imported element must be a namespace here, even though the importer side also
            // accepts operations.
            theElementImport.setImportedElement((INameSpace) this.newDest);
            return null;
        }

        @Override
        public Object visitExceptionHandler(IExceptionHandler theExceptionHandler) {
            // The exception input pin is the handler's target.
            theExceptionHandler.setExceptionInput((IInputPin) this.newDest);
            return null;
        }

        @Override
        public Object visitGeneralization(IGeneralization theGeneralization) {
            theGeneralization.setSuperType((INameSpace) this.newDest);
            return null;
        }

        @Override
        public Object visitInformationFlow(IInformationFlow theInformationFlow) {
            theInformationFlow.addInformationTarget((IModelElement) this.newDest);
            return null;
        }

        @Override
        public Object visitInterfaceRealization(IInterfaceRealization theInterfaceRealization) {
            // The implemented interface is the target; a non-interface fails the cast.
            theInterfaceRealization.setImplemented((IInterface) this.newDest);
            return null;
        }

        @Override
        public Object visitLink(ILink theLink) {
            // Every end linked to oldDest is rebound, as in the source visitor's visitLink.
            for (ILinkEnd linkEnd : theLink.getConnection()) {
                if (linkEnd.getLinked().equals(this.oldDest)) {
                    linkEnd.setLinked((IInstance) this.newDest);
                }
            }
            return null;
        }

        @Override
        public Object visitLinkEnd(ILinkEnd theLinkEnd) {
            // For a binary link the target of this end is the instance at the other end, so every
            // other end is rebound. For an n-ary link this end's own linked instance is the
            // target.
            ILink assoc = theLinkEnd.getLinkNode();
            if (assoc == null) {
                return null;
            } else if (assoc.cardConnection() == 2) {
                for (ILinkEnd linkEnd : assoc.getConnection()) {
                    if (!linkEnd.equals(theLinkEnd)) {
                        linkEnd.setLinked((IInstance) this.newDest);
                    }
                }
            } else {
                theLinkEnd.setLinked((IInstance) this.newDest);
            }
            return null;
        }

        @Override
        public Object visitManifestation(IManifestation theManifestation) {
            // The utilized element is the target of a manifestation.
            theManifestation.setUtilizedElement((IModelElement) this.newDest);
            return null;
        }

        @Override
        public Object visitMessage(IMessage theMessage) {
            theMessage.setReceiveEvent((IMessageEnd) this.newDest);
            return null;
        }

        @Override
        public Object visitModelElement(IModelElement theModelElement) {
            throw new IllegalArgumentException(theModelElement + " is not a link element.");
        }

        @Override
        public Object visitNamespaceUse(INamespaceUse theNamespaceUse) {
            // The used namespace is the target; the source visitor calls setuser.
            theNamespaceUse.setused((INameSpace) this.newDest);
            return null;
        }

        @Override
        public Object visitPackageImport(IPackageImport thePackageImport) {
            // Only a package can be imported here.
            thePackageImport.setImportedPackage((IPackage) this.newDest);
            return null;
        }

        @Override
        public Object visitPackageMerge(IPackageMerge thePackageMerge) {
            thePackageMerge.setMergedPackage((IPackage) this.newDest);
            return null;
        }

        @Override
        public Object visitProvidedInterface(IProvidedInterface theProvidedInterface) {
            // A null newDest is accepted and detaches every consumer connector end. A non-null
            // value must be an IConnectorEnd; other types raise an IllegalArgumentException
            // directly, which changeTarget does not wrap.
            if (this.newDest == null) {
                ProvidedInterfaceService.setTarget(theProvidedInterface, null);
            } else if (this.newDest instanceof IConnectorEnd) {
                ProvidedInterfaceService.setTarget(theProvidedInterface, (IConnectorEnd) this.newDest);
            } else {
                throw new IllegalArgumentException(this.newDest + " is not a supported target for " + theProvidedInterface);
            }
            return null;
        }

        @Override
        public Object visitRaisedException(IRaisedException theRaisedException) {
            theRaisedException.setThrownType((IClassifier) this.newDest);
            return null;
        }

        @Override
        public Object visitRequiredInterface(IRequiredInterface theRequiredInterface) {
            // Same handling as visitProvidedInterface, going through RequiredInterfaceService and
            // the provider ends.
            if (this.newDest == null) {
                RequiredInterfaceService.setTarget(theRequiredInterface, null);
            } else if (this.newDest instanceof IConnectorEnd) {
                RequiredInterfaceService.setTarget(theRequiredInterface, (IConnectorEnd) this.newDest);
            } else {
                throw new IllegalArgumentException(this.newDest + " is not a supported target for " + theRequiredInterface);
            }
            return null;
        }

        @Override
        public Object visitTemplateBinding(ITemplateBinding theTemplateBinding) {
            if (this.newDest instanceof INameSpace) {
                // Namespaces are tested before operations; any other type becomes a
                // ClassCastException, which changeTarget rewraps.
                theTemplateBinding.setInstanciatedTemplate((INameSpace) this.newDest);
            } else if (this.newDest instanceof IOperation) {
                theTemplateBinding.setInstanciatedTemplateOperation((IOperation) this.newDest);
            } else {
                throw new ClassCastException();
            }
            return null;
        }

        @Override
        public Object visitTransition(ITransition theTransition) {
            theTransition.setTarget((IStateVertex) this.newDest);
            return null;
        }

        @Override
        public Object visitUseCaseDependency(IUseCaseDependency theUseCaseDependency) {
            theUseCaseDependency.setTarget((IUseCase) this.newDest);
            return null;
        }

    }

    /**
     * Change source.
     * 
     * @param link
     *            the link
     * @param oldSource
     *            the old source
     * @param newSource
     *            the new source
     * 
     * @throws IllegalArgumentException
     *             the illegal argument exception if {@code newSource} can not
     *             be the new source of {@code link} or if link is not a link
     */
    public static void changeSource(final IElement link, final IElement oldSource, final IElement newSource) throws IllegalArgumentException {
        // The visitor is one static instance shared by every call, so both fields are overwritten
        // on each call and keep these values afterward. They must be set before accept, because
        // the visit methods read them.
        LinkServices.changeSourceVisitor.oldSource = oldSource;
        LinkServices.changeSourceVisitor.newSource = newSource;
        try {
            // accept dispatches to the visit method for the link's runtime type. Only
            // ClassCastException is translated; an IllegalArgumentException thrown inside a visit
            // method reaches the caller with its own message.
            link.accept(LinkServices.changeSourceVisitor);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(newSource + " is not a legal source for " + link, e);
        }
    }

    /**
     * Change target.
     * 
     * @param link
     *            the link
     * @param oldDest
     *            the old dest
     * @param newDest
     *            the new dest
     * 
     * @throws IllegalArgumentException
     *             the illegal argument exception if {@code newDest} can not
     *             be the new target of {@code link} or if {@code link} is not a link
     */
    public static void changeTarget(final IElement link, final IElement oldDest, final IElement newDest) throws IllegalArgumentException {
        // Same shared-instance pattern as changeSource: both fields must be assigned before accept
        // reads them.
        LinkServices.changeDestVisitor.oldDest = oldDest;
        LinkServices.changeDestVisitor.newDest = newDest;
        try {
            // Only cast failures are rewrapped; the IllegalArgumentExceptions from
            // visitProvidedInterface, visitRequiredInterface and visitModelElement propagate
            // unchanged.
            link.accept(LinkServices.changeDestVisitor);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(newDest + " is not a legal target for " + link, e);
        }
    }

    /**
     * The Class RequiredInterfaceService.
     * 
     */
    public static class RequiredInterfaceService {

        /**
         * Detaches every provider connector end. An end on a link with at most two ends deletes
         * the whole link. On a larger link only that end is unhooked and deleted, so a three-ended
         * link is left with two ends.
         */
        public static void removeTarget(IRequiredInterface el) {
            for (ILinkEnd end : el.getProvider()) {
                ILink l = end.getLinkNode();
                if (l != null) {
                    // A link with only two ends cannot survive losing one of them.
                    if (l.cardConnection() <= 2) {
                        l.delete();
                    } else {
                        l.removeConnection(end);
                        end.delete();
                    }
                } else {
                    // An end that belongs to no link is simply deleted.
                    end.delete();
                }
            }

        }

        public static void setTarget(IRequiredInterface el, IConnectorEnd target) {
            // If target is already a provider, nothing changes, so the existing end is neither
            // deleted nor added again. Otherwise all providers are removed first and target is
            // added, leaving one provider.
            if (el.getProvider().contains(target))
                return;
            removeTarget(el);
            // A null target, as passed by visitRequiredInterface for a null newDest, only clears
            // the providers.
            if (target != null) {
                el.addProvider(target);

            }
        }
    }

    /**
     * The Class ProvidedInterfaceService.
     * 
     */
    public static class ProvidedInterfaceService {

        /**
         * Same removal rule as RequiredInterfaceService.removeTarget, applied to the consumer
         * connector ends of a provided interface.
         */
        public static void removeTarget(IProvidedInterface el) {
            for (ILinkEnd end : el.getConsumer()) {
                ILink l = end.getLinkNode();
                if (l != null) {
                    // A link with only two ends cannot survive losing one of them.
                    if (l.cardConnection() <= 2) {
                        l.delete();
                    } else {
                        l.removeConnection(end);
                        end.delete();
                    }
                } else {
                    // An end that belongs to no link is simply deleted.
                    end.delete();
                }
            }

        }

        public static void setTarget(IProvidedInterface el, IConnectorEnd target) {
            // An existing consumer makes the call a no-op. Otherwise all consumers are removed,
            // then target is added unless it is null, which leaves no consumer.
            if (el.getConsumer().contains(target))
                return;
            removeTarget(el);
            if (target != null) {
                el.addConsumer(target);
            }
        }

    }

}
