/*
 * Gives model elements a default name that differs from the names of the elements sharing their
 * container. Each public entry point gets a base name from GetDefaultNameVisitor, which chooses it
 * from the element's metaclass and a few of its properties. It then gets the element's siblings
 * from GetSiblingsVisitor and turns their names into a set of identifiers. Finally it alters the
 * candidate, by appending a counter or prepending a given string, until the candidate is not in
 * that set. Both visitors keep their answer in a field that is reset at the start of each query,
 * and a new visitor instance is made for every query. An empty base name skips the uniqueness
 * search, and the element is named with the empty string.
 */
package com.garvato.modelio.core.factory;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IEnumeratedPropertyType;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IPropertyEnumerationLitteral;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.bpmn.IBpmnAdHocSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnArtifact;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnBusinessRuleTask;
import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnCancelEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnCompensateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnComplexGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnConditionalEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataObject;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataStore;
import com.garvato.modelio.api.model.bpmn.IBpmnEndEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnEndPoint;
import com.garvato.modelio.api.model.bpmn.IBpmnErrorEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEscalationEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnEventBasedGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnExclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowNode;
import com.garvato.modelio.api.model.bpmn.IBpmnGroup;
import com.garvato.modelio.api.model.bpmn.IBpmnInclusiveGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnInterface;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnIntermediateThrowEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnItemDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnLinkEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnManualTask;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnParallelGateway;
import com.garvato.modelio.api.model.bpmn.IBpmnParticipant;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.bpmn.IBpmnResource;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameter;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceParameterBinding;
import com.garvato.modelio.api.model.bpmn.IBpmnResourceRole;
import com.garvato.modelio.api.model.bpmn.IBpmnRootElement;
import com.garvato.modelio.api.model.bpmn.IBpmnScriptTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSignalEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnStartEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcessDiagram;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.model.bpmn.IBpmnTerminateEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnTimerEventDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnTransaction;
import com.garvato.modelio.api.model.bpmn.IBpmnUserTask;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptCallEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptChangeEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptTimeEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityFinalNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallBehaviorAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICentralBufferNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IClause;
import com.garvato.modelio.api.model.uml.behavior.activity.IConditionalNode;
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
import com.garvato.modelio.api.model.uml.behavior.activity.IOpaqueAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IOutputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.ISendSignalAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IStructuredActivityNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IValuePin;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationChannel;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationInteraction;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationNode;
import com.garvato.modelio.api.model.uml.behavior.state.IAbstractPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IChoicePseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IDeepHistoryPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IForkPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IInitialPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IJoinPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IJunctionPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IShallowHistoryPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.model.uml.behavior.state.ITerminatePseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.behavior.state.ObKindOfStateMachineEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IExtensionPoint;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.internal.core.RC;

import java.util.HashSet;
import java.util.Set;

/**
 * A static helper with no state of its own; the two nested visitors do the per-metaclass work. The
 * setDefaultName overloads are chosen at compile time from the declared type of the argument. A
 * diagram passed through an IModelElement reference therefore gets a bare digit suffix, not the "
 * (n)" form used by the IAbstractDiagram overload.
 */
public class DefaultNameFactory {

    /**
     * Set the default name of a given IAbstractDiagram. A " (n)" suffix is appended when needed, so that the name
     * is unique in its container.
     * @param element The element which name must be set.
     */
    public static void setDefaultName(IAbstractDiagram element) {
        // The siblings are gathered before the base name is computed. getSiblings removes the
        // element itself from that set, so the element's own current name never blocks its new
        // default name.
        Set<String> sibling = getSiblingIdentifiers(element);
        // getBaseName takes an IModelElement, so a diagram is named by the same visitor as any
        // other element. The visitor reaches methods such as visitAbstractDiagram,
        // visitStaticDiagram or visitSequenceDiagram, depending on the diagram's kind.
        String baseName = getBaseName(element);
        String name = baseName;

        // An empty base name means the metaclass has no default. No clash check is done in that
        // case, so several siblings can end up with the empty name.
        if (!"".equals(name)) {
            // The counter starts at 1 and is only tried after the bare base name clashes. With
            // base "Main" and siblings "Main" and "Main (1)", the loop tests "Main", then "Main
            // (1)", then stops at "Main (2)". Each candidate is built from baseName, not from the
            // previous candidate, so suffixes never stack.
            for (int i = 1; sibling.contains(getIdentifier(element, name)); i++) {
                name = baseName + " (" + i + ")";
            }
            element.setName(name);
        } else {
            // The empty string is assigned explicitly, so any name the element already had is
            // replaced even when there is no default.
            element.setName("");
        }
    }

    /**
     * Set the default name of a given element as its class name. The name is unique in its container.
     * @param element The element which name must be set.
     */
    public static void setDefaultName(IModelElement element) {
        Set<String> sibling = getSiblingIdentifiers(element);
        String baseName = getBaseName(element);
        String name = baseName;

        // The same empty-name rule applies as in the diagram overload: no search, and the empty
        // string is assigned.
        if (!"".equals(name)) {
            // Digits are appended with no separator. Base "Class" with siblings "Class" and
            // "Class1" gives "Class2". A sibling named "Class12" does not block "Class1", because
            // only exact identifier matches count.
            for (int i = 1; sibling.contains(getIdentifier(element, name)); i++) {
                name = baseName + i;
            }
            element.setName(name);
        } else {
            element.setName("");
        }
    }

    /**
     * Set the default name of a given element as its class name. The name is unique in its container.
     * @param element The element which name must be set.
     * @param requiredSubString a String prepended to the name, again and again, until the name is unique.
     */
    @SuppressWarnings("unused")
    public static void setDefaultName(IModelElement element, String requiredSubString) {
        // The siblings and the base name are computed exactly as in the counter-based overload.
        // Only the way a clashing candidate is altered differs.
        Set<String> siblingIdentifiers = getSiblingIdentifiers(element);
        String baseName = getBaseName(element);
        String name = baseName;
        if (!"".equals(name)) {
            // Each clash prepends requiredSubString once more to the current candidate. With "_"
            // and siblings "Class" and "_Class", the candidate goes "Class", then "_Class", then
            // "__Class", which is free. The loop ends only when the prefixed candidate is absent
            // from the sibling set.
            while (siblingIdentifiers.contains(getIdentifier(element, name))) {
                name = requiredSubString + name;
            }
            element.setName(name);
        } else {
            element.setName("");
        }
    }

    /**
     * Set the default name of a given element from a given base name. The name is unique in its container.
     * @param element The element which name must be set.
     */
    @SuppressWarnings("unused")
    public static void setDefaultNameUsingBaseName(IModelElement element, String baseName) {
        // Skips the visitor lookup: the caller's baseName replaces the metaclass-based default.
        // baseName must be non-null, since isEmpty is called on it directly.
        Set<String> siblingIdentifiers = getSiblingIdentifiers(element);
        String name = baseName;

        if (!name.isEmpty()) {
            // Uses the same bare-digit scheme as setDefaultName(IModelElement). With siblings
            // "Port" and "Port1", the result is "Port2".
            for (int i = 1; siblingIdentifiers.contains(getIdentifier(element, name)); i++) {
                name = baseName + i;
            }
            element.setName(name);
        } else {
            element.setName("");
        }
    }

    /**
     * Get the default name of a given element as its class name.
     * @param element The element which name must be retrieved.
     * @return The default name of the element.
     */
    public static String getBaseName(IModelElement element) {
        // A new visitor is made for each call, so the visitor's result field is used for this
        // query alone.
        GetDefaultNameVisitor visitor = new GetDefaultNameVisitor();
        // The result is the empty string whenever the visit that runs leaves result untouched,
        // because getDefaultName resets it before dispatching.
        return visitor.getDefaultName(element);
    }

    /**
     * Maps a name to the key compared for uniqueness; here that key is the name itself, and the
     * element argument is not read. Both the candidate names and the sibling names pass through
     * this method. Any change here therefore applies to both sides of the contains test and keeps
     * them comparable.
     */
    private static String getIdentifier(IModelElement element, String name) {
        return name;
    }

    /**
     * Get the sibling identifiers of a given element.
     * @param element an element
     * @return A set of unique sibling identifiers. the given element is excluded of the list.
     */
    private static Set<String> getSiblingIdentifiers(IModelElement element) {
        // The visitor picks the container-specific collection for the element's metaclass and
        // removes the element itself before returning.
        GetSiblingsVisitor v = new GetSiblingsVisitor();
        Set<IModelElement> siblings = v.getSiblings(element);
        // The set is sized to the sibling count. Names shared by several siblings collapse into
        // one entry, which is enough because the callers only test membership.
        Set<String> result = new HashSet<>(siblings.size());
        for (IModelElement e : siblings) {
            // Each sibling's current name goes through getIdentifier, just like the candidates, so
            // the set holds exactly what the setDefaultName loops test with contains.
            result.add(getIdentifier(e, e.getName()));
        }
        return result;
    }

    /**
     * Defines the default name for a given model element depending on the meta class
     */
    static class GetDefaultNameVisitor extends DefaultMetamodelVisitor {
        /**
         * Holds the name chosen by the last visit method that wrote it. getDefaultName resets it
         * to the empty string before each dispatch, so the value always belongs to the element
         * just visited.
         */
        private String result;

        /**
         * Dispatches through element.accept, which calls back the visit method for the element's
         * kind. The return values of the visit methods are ignored here; only the result field
         * counts.
         */
        public String getDefaultName(IElement element) {
            // The reset is needed because the field outlives a query. Without it, a visit that
            // leaves result untouched, such as the early return in visitAssociationEnd, would pick
            // up the previous element's name.
            this.result = "";
            element.accept(this);
            return result;
        }

        /**
         * The default name of a Diagram is set with the Name of its Represented Element and the default name of this
         * Diagram type.
         */
        @Override
        public Object visitAbstractDiagram(IAbstractDiagram theAbstractDiagram) {
            // The origin's name is passed as an argument to RC.getMessage with the generic diagram
            // key, so the default depends on the represented element's name. The origin is
            // dereferenced directly, so the diagram must have an origin when this runs.
            this.result = RC.getMessage("DefaultName.Diagram.IAbstract", theAbstractDiagram.getOrigin().getName());
            return null;
        }

        @Override
        public Object visitAcceptCallEventAction(IAcceptCallEventAction theAcceptCallEventAction) {
            // Like most visit methods here, this one sets a fixed key and ignores the element's
            // state. Numbering to avoid clashes is left to setDefaultName.
            this.result = RC.getMessage("DefaultName.AcceptCallEventAction");
            return null;
        }

        @Override
        public Object visitAcceptChangeEventAction(IAcceptChangeEventAction theAcceptChangeEventAction) {
            this.result = RC.getMessage("DefaultName.AcceptChangeEventAction");
            return null;
        }

        @Override
        public Object visitAcceptSignalAction(IAcceptSignalAction theAcceptSignalAction) {
            this.result = RC.getMessage("DefaultName.AcceptSignalAction");
            return null;
        }

        @Override
        public Object visitAcceptTimeEventAction(IAcceptTimeEventAction theAcceptTimeEventAction) {
            this.result = RC.getMessage("DefaultName.AcceptTimeEventAction");
            return null;
        }

        @Override
        public Object visitActivityFinalNode(IActivityFinalNode theActivityFinalNode) {
            this.result = RC.getMessage("DefaultName.ActivityFinalNode");
            return null;
        }

        @Override
        public Object visitActivityPartition(IActivityPartition theActivityPartition) {
            this.result = RC.getMessage("DefaultName.ActivityPartition");
            return null;
        }

        @Override
        public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
            // An opposite class is found only for associations with exactly two ends; see
            // getOppositeClass.
            IClassifier oppositeClass = getOppositeClass(theAssociationEnd);

            // An end between actor and use-case participants gets no role name. When both the
            // opposite class and the end's composition owner are actors or use cases, the method
            // returns early. result then keeps the empty string set by getDefaultName, and the
            // returned "" is discarded by the caller.
            if ((oppositeClass instanceof IActor) || (oppositeClass instanceof IUseCase)) {
                final IElement owner = theAssociationEnd.getCompositionOwner();

                if ((owner instanceof IActor) || (owner instanceof IUseCase)) {
                    return "";
                }
            }
            // Only a navigable end with a known opposite class is named after that class.
            // Non-navigable ends, and ends of associations without exactly two ends, get the empty
            // name, which setDefaultName assigns without a clash check.
            if (theAssociationEnd.isNavigable() && (oppositeClass != null)) {
                String roleName = oppositeClass.getName();
                if (roleName.length() > 0) {
                    // Only the first character is lower-cased: an opposite class named "OrderLine"
                    // gives the role name "orderLine". The length check keeps substring(0, 1) from
                    // failing on an empty class name.
                    roleName = roleName.substring(0, 1).toLowerCase() + roleName.substring(1);
                } else {
                    roleName = "";
                }

                this.result = roleName;
            } else {
                this.result = "";
            }
            return null;
        }

        @Override
        public Object visitAssociation(IAssociation theAssociation) {
            // Associations get the empty name, so setDefaultName leaves them unnamed.
            // Dependencies, links and elements reaching visitElement get the same treatment.
            this.result = "";
            return null;
        }

        @Override
        public Object visitBehaviorParameter(IBehaviorParameter theBehaviorParameter) {
            // A behavior parameter with a returned link uses a separate key from ordinary behavior
            // parameters.
            if (theBehaviorParameter.getReturned() != null) {
                this.result = RC.getMessage("DefaultName.BehaviorParameter.Returned");
            } else {
                this.result = RC.getMessage("DefaultName.BehaviorParameter");
            }
            return null;
        }

        @Override
        public Object visitBindableInstance(IBindableInstance theBindableInstance) {
            IBindableInstance bindableInstance = theBindableInstance;
            final INameSpace owner = bindableInstance.getOwner();

            // Only a bindable instance owned by a collaboration whose getBRepresented() is null
            // uses the collaboration key. Any other owner, including a null one, falls to the
            // general key, since instanceof is false for null.
            if ((owner instanceof ICollaboration) && (((ICollaboration) owner).getBRepresented() == null)) {
                this.result = RC.getMessage("DefaultName.BindableInstance.Collaboration");
            } else {
                this.result = RC.getMessage("DefaultName.BindableInstance");
            }

            return null;
        }

        @Override
        public Object visitCallBehaviorAction(ICallBehaviorAction theCallBehaviorAction) {
            this.result = RC.getMessage("DefaultName.CallBehaviorAction");
            return null;
        }

        @Override
        public Object visitCallOperationAction(ICallOperationAction theCallOperationAction) {
            this.result = RC.getMessage("DefaultName.CallOperationAction");
            return null;
        }

        @Override
        public Object visitCentralBufferNode(ICentralBufferNode theCentralBufferNode) {
            this.result = RC.getMessage("DefaultName.CentralBufferNode");
            return null;
        }

        @Override
        public Object visitChoicePseudoState(IChoicePseudoState theChoicePseudoState) {
            this.result = RC.getMessage("DefaultName.ChoicePseudoState");
            return null;
        }

        @Override
        public Object visitClause(IClause theClause) {
            this.result = RC.getMessage("DefaultName.Clause");
            return null;
        }

        @Override
        public Object visitCommunicationInteraction(ICommunicationInteraction theCommunicationInteraction) {
            this.result = RC.getMessage("DefaultName.CommunicationInteraction");
            return null;
        }

        @Override
        public Object visitCommunicationMessage(ICommunicationMessage theCommunicationMessage) {
            this.result = RC.getMessage("DefaultName.CommunicationMessage");
            return null;
        }

        @Override
        public Object visitConditionalNode(IConditionalNode theConditionalNode) {
            this.result = RC.getMessage("DefaultName.ConditionalNode");
            return null;
        }

        @Override
        public Object visitConfigParam(IConfigParam theConfigParam) {
            this.result = RC.getMessage("DefaultName.ConfigParam");
            return null;
        }

        @Override
        public Object visitConnectionPointReference(IConnectionPointReference theConnectionPointReference) {
            this.result = RC.getMessage("DefaultName.ConnectionPointReference");
            return null;
        }

        @Override
        public Object visitDataStoreNode(IDataStoreNode theDataStoreNode) {
            this.result = RC.getMessage("DefaultName.DataStoreNode");
            return null;
        }

        @Override
        public Object visitDecisionMergeNode(IDecisionMergeNode theDecisionMergeNode) {
            this.result = RC.getMessage("DefaultName.DecisionMergeNode");
            return null;
        }

        @Override
        public Object visitDeepHistoryPseudoState(IDeepHistoryPseudoState theDeepHistoryPseudoState) {
            this.result = RC.getMessage("DefaultName.DeepHistoryPseudoState");
            return null;
        }

        @Override
        public Object visitDependency(IDependency theDependency) {
            this.result = "";
            return null;
        }

        @Override
        public Object visitElement(IElement theElement) {
            // Any element dispatched to visitElement gets the empty name and is left unnumbered by
            // setDefaultName.
            this.result = "";
            return null;
        }

        @Override
        public Object visitEntryPointPseudoState(IEntryPointPseudoState theEntryPointPseudoState) {
            this.result = RC.getMessage("DefaultName.EntryPointPseudoState");
            return null;
        }

        @Override
        public Object visitExitPointPseudoState(IExitPointPseudoState theExitPointPseudoState) {
            this.result = RC.getMessage("DefaultName.ExitPointPseudoState");
            return null;
        }

        /**
         * An expansion node gets a constant default name: - "Expansion Node" if neither an input region nor an output
         * region owns it. - "Expansion Node (Input)" if an input region owns it. - "Expansion Node (Output)" if an
         * output region owns it.
         */
        @Override
        public Object visitExpansionNode(IExpansionNode theExpansionNode) {
            // The input region is checked first. A node that reports both an input and an output
            // region therefore gets the input key.
            if (theExpansionNode.getRegionAsInput() != null) {
                this.result = RC.getMessage("DefaultName.ExpansionNode.Input");
            } else if (theExpansionNode.getRegionAsOutput() != null) {
                this.result = RC.getMessage("DefaultName.ExpansionNode.Output");
            } else {
                this.result = RC.getMessage("DefaultName.ExpansionNode");
            }
            return null;

        }

        @Override
        public Object visitExpansionRegion(IExpansionRegion theExpansionRegion) {
            this.result = RC.getMessage("DefaultName.ExpansionRegion");
            return null;
        }

        @Override
        public Object visitFlowFinalNode(IFlowFinalNode theFlowFinalNode) {
            this.result = RC.getMessage("DefaultName.FlowFinalNode");
            return null;
        }

        @Override
        public Object visitForkJoinNode(IForkJoinNode theForkJoinNode) {
            this.result = RC.getMessage("DefaultName.ForkJoinNode");
            return null;
        }

        @Override
        public Object visitForkPseudoState(IForkPseudoState theForkPseudoState) {
            this.result = RC.getMessage("DefaultName.ForkPseudoState");
            return null;
        }

        @Override
        public Object visitInitialNode(IInitialNode theInitialNode) {
            this.result = RC.getMessage("DefaultName.InitialNode");
            return null;
        }

        @Override
        public Object visitInitialPseudoState(IInitialPseudoState theInitialPseudoState) {
            this.result = RC.getMessage("DefaultName.InitialPseudoState");
            return null;
        }

        @Override
        public Object visitInputPin(IInputPin theInputPin) {
            this.result = RC.getMessage("DefaultName.InputPin");
            return null;
        }

        @Override
        public Object visitInstanceNode(IInstanceNode theInstanceNode) {
            this.result = RC.getMessage("DefaultName.InstanceNode");
            return null;
        }

        @Override
        public Object visitInternalTransition(IInternalTransition theInternalTransition) {
            this.result = RC.getMessage("DefaultName.InternalTransition");
            return null;
        }

        @Override
        public Object visitJoinPseudoState(IJoinPseudoState theJoinPseudoState) {
            this.result = RC.getMessage("DefaultName.JoinPseudoState");
            return null;
        }

        @Override
        public Object visitJunctionPseudoState(IJunctionPseudoState theJunctionPseudoState) {
            this.result = RC.getMessage("DefaultName.JunctionPseudoState");
            return null;
        }

        @Override
        public Object visitLink(ILink theLink) {
            this.result = "";
            return null;
        }

        @Override
        public Object visitLinkEnd(ILinkEnd theLinkEnd) {
            // Applies the rules of visitAssociationEnd to links. The role name comes from the
            // opposite instance of a two-ended link, and only when this end is navigable;
            // otherwise the name is empty.
            IInstance oppositeClass = getOppositeInstance(theLinkEnd);

            if (theLinkEnd.isNavigable() && (oppositeClass != null)) {
                String roleName = oppositeClass.getName();
                if (roleName.length() > 0) {
                    // For example, an opposite instance named "Server" yields "server", and an
                    // instance with an empty name yields "".
                    roleName = roleName.substring(0, 1).toLowerCase() + roleName.substring(1);
                } else {
                    roleName = "";
                }

                this.result = roleName;
            } else {
                this.result = "";
            }
            return null;
        }

        @Override
        public Object visitLoopNode(ILoopNode theLoopNode) {
            this.result = RC.getMessage("DefaultName.LoopNode");
            return null;
        }

        @Override
        public Object visitModelElement(IModelElement theModelElement) {
            // Model elements default to their metaclass name. An element whose metaclass name is
            // "Class" is offered "Class", then "Class1" if "Class" is taken.
            this.result = theModelElement.getMetaclassName();
            return null;
        }

        @Override
        public Object visitOpaqueAction(IOpaqueAction theOpaqueAction) {
            this.result = RC.getMessage("DefaultName.OpaqueAction");
            return null;
        }

        @Override
        public Object visitOutputPin(IOutputPin theOutputPin) {
            this.result = RC.getMessage("DefaultName.OutputPin");
            return null;
        }

        @Override
        public Object visitParameter(IParameter theParameter) {
            // A parameter with a returned link gets the empty name and is never numbered. Other
            // parameters get the metaclass name.
            if (theParameter.getReturned() != null) {
                this.result = "";
            } else {
                this.result = theParameter.getMetaclassName();
            }
            return null;
        }

        @Override
        public Object visitPort(IPort thePort) {
            // Ports take the metaclass name, as in visitModelElement.
            this.result = thePort.getMetaclassName();
            return null;
        }

        @Override
        public Object visitRequirement(IRequirement theRequirement) {
            // The metaclass name is the fallback. It is replaced by the key of the first matching
            // stereotype, tested in the order requirement, business_rule, goal. An element
            // carrying several of these takes the earliest in that order.
            this.result = theRequirement.getMetaclassName();

            if (theRequirement.isStereotyped("requirement")) {
                this.result = RC.getMessage("DefaultName.Requirement.Requirement");
            } else if (theRequirement.isStereotyped("business_rule")) {
                this.result = RC.getMessage("DefaultName.Requirement.BusinessRule");
            } else if (theRequirement.isStereotyped("goal")) {
                this.result = RC.getMessage("DefaultName.Requirement.Goal");
            }

            return null;
        }

        @Override
        public Object visitRequirementContainer(IRequirementContainer theRequirementContainer) {
            // The same precedence applies to containers: metaclass name, overridden by the first
            // stereotype matched among requirement_container, business_rule_container and
            // goal_container.
            this.result = theRequirementContainer.getMetaclassName();

            if (theRequirementContainer.isStereotyped("requirement_container")) {
                this.result = RC.getMessage("DefaultName.RequirementContainer.RequirementContainer");
            } else if (theRequirementContainer.isStereotyped("business_rule_container")) {
                this.result = RC.getMessage("DefaultName.RequirementContainer.BusinessRuleContainer");
            } else if (theRequirementContainer.isStereotyped("goal_container")) {
                this.result = RC.getMessage("DefaultName.RequirementContainer.GoalContainer");
            }

            return null;
        }

        @Override
        public Object visitSendSignalAction(ISendSignalAction theSendSignalAction) {
            this.result = RC.getMessage("DefaultName.SendSignalAction");
            return null;
        }

        @Override
        public Object visitShallowHistoryPseudoState(IShallowHistoryPseudoState theShallowHistoryPseudoState) {
            this.result = RC.getMessage("DefaultName.ShallowHistoryPseudoState");
            return null;
        }

        @Override
        public Object visitStateMachine(IStateMachine theStateMachine) {
            // Only the PROTOCOL kind uses a separate key; every other kind shares the general
            // state machine key.
            if (theStateMachine.getKind() == ObKindOfStateMachineEnum.PROTOCOL) {
                this.result = RC.getMessage("DefaultName.StateMachine.Protocol");
            } else {
                this.result = RC.getMessage("DefaultName.StateMachine");
            }
            return null;
        }

        @Override
        public Object visitStaticDiagram(IStaticDiagram theStaticDiagram) {
            // Get the first stereotype name for the key
            if (theStaticDiagram.cardExtension() > 0) {
                // The first extension's name becomes part of the key. With a first stereotype
                // named "X", the key is "DefaultName.Diagram.X". The cardExtension check guards
                // get(0) against an empty list.
                String stereotype = theStaticDiagram.getExtension().get(0).getName();
                // As in visitAbstractDiagram, the origin's name is passed as the message argument,
                // so the origin must be set.
                this.result = RC.getMessage("DefaultName.Diagram." + stereotype, theStaticDiagram.getOrigin().getName());
            } else {
                // A static diagram with no extension uses the generic static-diagram key, again
                // with the origin's name as argument.
                this.result =
                        RC.getMessage("DefaultName.Diagram.IStatic", theStaticDiagram.getOrigin().getName());
            }
            return null;
        }

        @Override
        public Object visitStructuredActivityNode(IStructuredActivityNode theStructuredActivityNode) {
            this.result = RC.getMessage("DefaultName.StructuredActivityNode");
            return null;
        }

        @Override
        public Object visitTemplateParameter(ITemplateParameter theTemplateParameter) {
            this.result = RC.getMessage("DefaultName.TemplateParameter");
            return null;
        }

        @Override
        public Object visitTerminatePseudoState(ITerminatePseudoState theTerminatePseudoState) {
            this.result = RC.getMessage("DefaultName.TerminatePseudoState");
            return null;
        }

        @Override
        public Object visitValuePin(IValuePin theValuePin) {
            this.result = RC.getMessage("DefaultName.ValuePin");
            return null;
        }

        /**
         * Get the opposite class of a given association end.
         * <p/>
         * If exists, the both following conditions must be met:
         * <ul>
         * <li> the related association has exactly 2 connections
         * <li> there is an unique connection of the related association, whose end is not the given one.
         * </ul>
         * @param theAssociationEnd an association end
         * @return a classifier of null if no opposite class can be determined as described above.
         */
        private IClassifier getOppositeClass(IAssociationEnd theAssociationEnd) {
            // A null related association means there is no opposite, and null is returned.
            IAssociation assoc = theAssociationEnd.getRelated();
            if (assoc != null) {
                ObList<IAssociationEnd> ends = assoc.getConnection();
                // An association with one end, or with more than two, is treated as having no
                // opposite, because no single other end exists.
                if (ends.size() == 2) {
                    for (IAssociationEnd end : ends) {
                        // The end is chosen with equals, not identity. If both ends equal the
                        // given one, the loop finds none and null is returned.
                        if (!theAssociationEnd.equals(end)) {
                            // Returns the owner of the other end; that owner may itself be null,
                            // which visitAssociationEnd treats as no opposite.
                            return end.getOwner();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Get the opposite instance of a given instance end.
         * <p/>
         * If exists, the both following conditions must be met:
         * <ul>
         * <li> the related link node has exactly 2 connections
         * <li> there is an unique connection of the related link node, whose end is not the given one.
         * </ul>
         * @param theLinkEnd an instance end
         * @return an instance of null if no opposite instance can be determined as described above.
         */
        private IInstance getOppositeInstance(ILinkEnd theLinkEnd) {
            // Mirrors getOppositeClass for links: the link node must exist and have exactly two
            // connections.
            ILink link = theLinkEnd.getLinkNode();
            if (link != null) {
                ObList<ILinkEnd> ends = link.getConnection();
                if (ends.size() == 2) {
                    for (ILinkEnd end : ends) {
                        if (!theLinkEnd.equals(end)) {
                            // The linked instance of the other end is what visitLinkEnd names the
                            // role after.
                            return end.getLinked();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public Object visitDiagramSet(IDiagramSet theDiagramSet) {
            this.result = RC.getMessage("DefaultName.DiagramSet");
            return null;
        }

        @Override
        public Object visitSequenceDiagram(ISequenceDiagram theSequenceDiagram) {
            this.result = RC.getMessage("DefaultName.SequenceDiagram");
            return null;
        }

        /**
         * BPMN kinds each map to a fixed key under the DefaultName.Bpmn prefix. Apart from lanes,
         * none of these methods looks at the element itself.
         */
        @Override
        public Object visitBpmnAdHocSubProcess(IBpmnAdHocSubProcess theBpmnAdHocSubProcess) {
            this.result = RC.getMessage("DefaultName.Bpmn.AdHocSubProcess");
            return null;
        }

        @Override
        public Object visitBpmnBehavior(IBpmnBehavior theBpmnBehavior) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnBehavior");
            return null;
        }

        @Override
        public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent theBpmnBoundaryEvent) {
            this.result = RC.getMessage("DefaultName.Bpmn.BoundaryEvent");
            return null;
        }

        @Override
        public Object visitBpmnBusinessRuleTask(IBpmnBusinessRuleTask theBpmnBusinessRuleTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BusinessRuleTask");
            return null;
        }

        @Override
        public Object visitBpmnCallActivity(IBpmnCallActivity theBpmnCallActivity) {
            this.result = RC.getMessage("DefaultName.Bpmn.CallActivity");
            return null;
        }

        @Override
        public Object visitBpmnCollaboration(IBpmnCollaboration theBpmnCollaboration) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnCollaboration");
            return null;
        }

        @Override
        public Object visitBpmnComplexGateway(IBpmnComplexGateway theBpmnComplexGateway) {
            this.result = RC.getMessage("DefaultName.Bpmn.ComplexGateway");
            return null;
        }

        @Override
        public Object visitBpmnDataInput(IBpmnDataInput theBpmnDataInput) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnDataInput");
            return null;
        }

        @Override
        public Object visitBpmnDataObject(IBpmnDataObject theBpmnDataObject) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnDataObject");
            return null;
        }

        @Override
        public Object visitBpmnDataOutput(IBpmnDataOutput theBpmnDataOutput) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnDataOutput");
            return null;
        }

        @Override
        public Object visitBpmnDataStore(IBpmnDataStore theBpmnDataStore) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnDataStore");
            return null;
        }

        @Override
        public Object visitBpmnEndEvent(IBpmnEndEvent theBpmnEndEvent) {
            this.result = RC.getMessage("DefaultName.Bpmn.EndEvent");
            return null;
        }

        @Override
        public Object visitBpmnEndPoint(IBpmnEndPoint theBpmnEndPoint) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnEndPoint");
            return null;
        }

        @Override
        public Object visitBpmnEventBasedGateway(IBpmnEventBasedGateway theBpmnEventBasedGateway) {
            this.result = RC.getMessage("DefaultName.Bpmn.EventBasedGateway");
            return null;
        }

        @Override
        public Object visitBpmnExclusiveGateway(IBpmnExclusiveGateway theBpmnExclusiveGateway) {
            this.result = RC.getMessage("DefaultName.Bpmn.ExclusiveGateway");
            return null;
        }

        @Override
        public Object visitBpmnGroup(IBpmnGroup theBpmnGroup) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnGroup");
            return null;
        }

        @Override
        public Object visitBpmnInclusiveGateway(IBpmnInclusiveGateway theBpmnInclusiveGateway) {
            this.result = RC.getMessage("DefaultName.Bpmn.InclusiveGateway");
            return null;
        }

        @Override
        public Object visitBpmnInterface(IBpmnInterface theBpmnInterface) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnInterface");
            return null;
        }

        @Override
        public Object visitBpmnIntermediateCatchEvent(IBpmnIntermediateCatchEvent theBpmnIntermediateCatchEvent) {
            this.result = RC.getMessage("DefaultName.Bpmn.IntermediateCatchEvent");
            return null;
        }

        @Override
        public Object visitBpmnIntermediateThrowEvent(IBpmnIntermediateThrowEvent theBpmnIntermediateThrowEvent) {
            this.result = RC.getMessage("DefaultName.Bpmn.IntermediateThrowEvent");
            return null;
        }

        @Override
        public Object visitBpmnLane(IBpmnLane theBpmnLane) {
            // A lane whose lane set has no parent lane gets the pool key; nested lanes get the
            // lane key. getLaneSet is dereferenced directly, so the lane must belong to a lane
            // set.
            if (theBpmnLane.getLaneSet().getParentLane() == null) { // If it has not a parentLane, this lane is a pool
                this.result = RC.getMessage("DefaultName.Bpmn.BpmnPool");
            } else {
                this.result = RC.getMessage("DefaultName.Bpmn.BpmnLane");
            }
            return null;
        }

        @Override
        public Object visitBpmnManualTask(IBpmnManualTask theBpmnManualTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.ManualTask");
            return null;
        }

        @Override
        public Object visitBpmnMessageFlow(IBpmnMessageFlow theBpmnMessageFlow) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnMessageFlow");
            return null;
        }

        @Override
        public Object visitBpmnMessage(IBpmnMessage theBpmnMessage) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnMessage");
            return null;
        }

        @Override
        public Object visitBpmnOperation(IBpmnOperation theBpmnOperation) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnOperation");
            return null;
        }

        @Override
        public Object visitBpmnParallelGateway(IBpmnParallelGateway theBpmnParallelGateway) {
            this.result = RC.getMessage("DefaultName.Bpmn.ParallelGateway");
            return null;
        }

        @Override
        public Object visitBpmnParticipant(IBpmnParticipant theBpmnParticipant) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnParticipant");
            return null;
        }

        @Override
        public Object visitBpmnProcessCollaborationDiagram(IBpmnProcessCollaborationDiagram theBpmnProcessCollaborationDiagram) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnProcessCollaborationDiagram");
            return null;
        }

        @Override
        public Object visitBpmnProcess(IBpmnProcess theBpmnProcess) {
            this.result = RC.getMessage("DefaultName.Bpmn.Process");
            return null;
        }

        @Override
        public Object visitBpmnReceiveTask(IBpmnReceiveTask theBpmnReceiveTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.ReceiveTask");
            return null;
        }

        @Override
        public Object visitBpmnResource(IBpmnResource theBpmnResource) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnResource");
            return null;
        }

        @Override
        public Object visitBpmnResourceParameter(IBpmnResourceParameter theBpmnResourceParameter) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnResourceParameter");
            return null;
        }

        @Override
        public Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding theBpmnResourceParameterBinding) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnResourceParameterBinding");
            return null;
        }

        @Override
        public Object visitBpmnResourceRole(IBpmnResourceRole theBpmnResourceRole) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnResourceRole");
            return null;
        }

        @Override
        public Object visitBpmnScriptTask(IBpmnScriptTask theBpmnScriptTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.ScriptTask");
            return null;
        }

        @Override
        public Object visitBpmnSendTask(IBpmnSendTask theBpmnSendTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.SendTask");
            return null;
        }

        @Override
        public Object visitBpmnSequenceFlow(IBpmnSequenceFlow theBpmnSequenceFlow) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnSequenceFlow");
            return null;
        }

        @Override
        public Object visitBpmnServiceTask(IBpmnServiceTask theBpmnServiceTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.ServiceTask");
            return null;
        }

        @Override
        public Object visitBpmnStartEvent(IBpmnStartEvent theBpmnStartEvent) {
            this.result = RC.getMessage("DefaultName.Bpmn.StartEvent");
            return null;
        }

        @Override
        public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram theBpmnSubProcessDiagram) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnSubProcessDiagram");
            return null;
        }

        @Override
        public Object visitBpmnSubProcess(IBpmnSubProcess theBpmnSubProcess) {
            this.result = RC.getMessage("DefaultName.Bpmn.SubProcess");
            return null;
        }

        @Override
        public Object visitBpmnTask(IBpmnTask theTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.Task");
            return null;
        }

        @Override
        public Object visitBpmnTransaction(IBpmnTransaction theBpmnTransaction) {
            this.result = RC.getMessage("DefaultName.Bpmn.Transaction");
            return null;
        }

        @Override
        public Object visitBpmnUserTask(IBpmnUserTask theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.UserTask");
            return null;
        }

        @Override
        public Object visitBpmnItemDefinition(IBpmnItemDefinition theBpmnItemDefinition) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnItemDefinition");
            return null;
        }

        @Override
        public Object visitBpmnTimerEventDefinition(IBpmnTimerEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnTimerEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnConditionalEventDefinition(IBpmnConditionalEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnConditionalEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnSignalEventDefinition(IBpmnSignalEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnSignalEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnEscalationEventDefinition(IBpmnEscalationEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnEscalationEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnLinkEventDefinition(IBpmnLinkEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnLinkEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnMessageEventDefinition(IBpmnMessageEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnMessageEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnCompensateEventDefinition(IBpmnCompensateEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnCompensateEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnCancelEventDefinition(IBpmnCancelEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnCancelEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnTerminateEventDefinition(IBpmnTerminateEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnTerminateEventDefinition");
            return null;
        }

        @Override
        public Object visitBpmnErrorEventDefinition(IBpmnErrorEventDefinition theBpmnUserTask) {
            this.result = RC.getMessage("DefaultName.Bpmn.BpmnErrorEventDefinition");
            return null;
        }

    }

    /**
     * Collects the elements that share a naming scope with the visited element. Each visit method
     * reaches the element's owner through the relation specific to its metaclass and adds the
     * owner's matching collection. When that owner is null, nothing is added and the element has
     * no siblings. Several methods add more than one collection, so a scope can be a union, and
     * the HashSet drops duplicates.
     */
    private static class GetSiblingsVisitor extends DefaultMetamodelVisitor {

        /**
         * Created fresh by getSiblings. The visit methods call addAll on it directly, so they must
         * only run through getSiblings, after the set exists.
         */
        Set<IModelElement> result = null;

        public GetSiblingsVisitor() {
        }

        public Set<IModelElement> getSiblings(IElement element) {
            // The initial capacity of 10 is only a sizing hint; the set grows as needed.
            this.result = new HashSet<>(10);
            // The visit for the element's kind fills result from the owner's collections.
            element.accept(this);
            // The element itself is removed after collection, because the owner's collection can
            // include it. Without this step the element's own name would count as taken, and every
            // default would get a suffix.
            result.remove(element);
            return result;
        }

        @Override
        public Object visitAbstractDiagram(IAbstractDiagram theAbstractDiagram) {
            // Diagrams are siblings of the other diagrams produced by the same origin. A diagram
            // without an origin has none.
            IModelElement owner = theAbstractDiagram.getOrigin();

            if (owner != null) {
                result.addAll(owner.getproduct(IAbstractDiagram.class)); // get only diagrams
            }
            return null;
        }

        @Override
        public Object visitDiagramSet(IDiagramSet theDiagramSet) {
            // Both the parent set's sub-sets and the container's owned sets are added. A set that
            // has both kinds of owner is checked against both.
            IDiagramSet ownerSet = theDiagramSet.getSuper();
            if (ownerSet != null) {
                result.addAll(ownerSet.getSub());
            }
            IDiagramContainer ownerContainer = theDiagramSet.getContainer();
            if (ownerContainer != null) {
                result.addAll(ownerContainer.getOwnedSet());
            }
            return null;
        }

        @Override
        public Object visitAttributeLink(IAttributeLink theElement) {
            // The slots and the link connections of one instance are merged into a single scope,
            // so an attribute link and a link end of the same instance are checked against each
            // other.
            IInstance owner = theElement.getAttributed();

            if (owner != null) {
                result.addAll(owner.getSlot());
                result.addAll(owner.getConnection());
            }
            return null;
        }

        @Override
        public Object visitBindableInstance(IBindableInstance theElement) {
            // Precedence: an internal owner's internal structure comes first, then the cluster's
            // parts. If neither is set, the rules for plain instances apply through visitInstance.
            IClassifier classifierOwner = theElement.getInternalOwner();
            IInstance cluster = theElement.getCluster();

            if (classifierOwner != null) {
                result.addAll(classifierOwner.getInternalStructure());
            } else if (cluster != null) {
                result.addAll(cluster.getPart());
            } else {
                // Delegating explicitly makes an unowned bindable instance use its namespace
                // owner's declared instances.
                this.visitInstance(theElement);
            }
            return null;
        }

        @Override
        public Object visitLinkEnd(ILinkEnd theElement) {
            // Uses the same scope as visitAttributeLink, reached through the linked instance, so
            // slots and link ends share names.
            IInstance owner = theElement.getLinked();

            if (owner != null) {
                result.addAll(owner.getSlot());
                result.addAll(owner.getConnection());
            }
            return null;

        }

        @Override
        public Object visitModelTree(IModelTree theModelTree) {
            // A model tree element is scoped to its owner's owned elements; a root without an
            // owner has no siblings.
            IModelTree owner = theModelTree.getOwner();

            if (owner != null) {
                result.addAll(owner.getOwnedElement());
            }
            return null;
        }

        @Override
        public Object visitProfile(IProfile theProfile) {
            // Profiles are scoped to the profiles owned by the same module.
            IModule owner = theProfile.getOwnerModule();

            if (owner != null) {
                result.addAll(owner.getOwnedProfile());
            }
            return null;

        }

        /*
         * dictionaryModel metadata
         */

        @Override
        public Object visitDictionaryElement(IDictionaryElement theDictionaryElement) {
            IDictionary theDictionary = theDictionaryElement.getOwner();
            if (theDictionary != null) {
                // Dictionary elements compete with everything else the same dictionary owns.
                result.addAll(theDictionary.getOwned());
            }
            return null;
        }

        @Override
        public Object visitEnumeratedPropertyType(IEnumeratedPropertyType theEnumeratedPropertyType) {
            IPropertyContainer theContainer = theEnumeratedPropertyType.getOwner();
            if (theContainer != null) {
                // Only the container's defined types matching IEnumeratedPropertyType are added.
                // visitPropertyType below uses IPropertyType as its filter instead.
                result.addAll(theContainer.getDefinedType(IEnumeratedPropertyType.class));
            }
            return null;
        }

        @Override
        public Object visitProperty(IProperty theProperty) {
            IPropertySet owner = theProperty.getOwner();
            if (owner != null) {
                // Properties are scoped to the property set that owns them.
                result.addAll(owner.getOwned());
            }
            return null;
        }

        @Override
        public Object visitPropertyEnumerationLitteral(IPropertyEnumerationLitteral thePropertyEnumerationLitteral) {
            IEnumeratedPropertyType theContainer = thePropertyEnumerationLitteral.getOwner();
            if (theContainer != null) {
                // Enumeration literals are scoped to the literals of their enumerated property
                // type.
                result.addAll(theContainer.getLitteral());
            }
            return null;
        }

        @Override
        public Object visitPropertySet(IPropertySet thePropertySet) {
            IPropertyContainer theContainer = thePropertySet.getOwner();
            if (theContainer != null) {
                // Property sets are scoped to the sets defined by the same container.
                result.addAll(theContainer.getDefinedPropertySet());
            }
            return null;
        }

        @Override
        public Object visitPropertyType(IPropertyType thePropertyType) {
            IPropertyContainer theContainer = thePropertyType.getOwner();
            if (theContainer != null) {
                result.addAll(theContainer.getDefinedType(IPropertyType.class));
            }
            return null;
        }

        /*
         * Extension Model metadata
         */

        @Override
        public Object visitModule(IModule theModule) {
            IProject owner = theModule.getproject();

            if (owner != null) {
                // Modules are scoped to the modules installed in the same project.
                result.addAll(owner.getInstalled());
            }
            return null;
        }

        @Override
        public Object visitConfigParam(IConfigParam theConfigParam) {
            IModule owner = theConfigParam.getOwner();
            if (owner != null) {
                // Configuration parameters are scoped to the parameters of the owning module.
                result.addAll(owner.getModuleParameter());
            }
            return null;
        }

        @Override
        public Object visitStereotype(IStereotype theStereotype) {
            IProfile owner = theStereotype.getOwner();
            if (owner != null) {
                // Stereotypes are scoped to those defined by the same profile.
                result.addAll(owner.getDefinedStereotype());
            }
            return null;
        }

        @Override
        public Object visitTagType(ITagType theTagType) {
            IMetaclassReference ownerMetaclass = theTagType.getOwnerReference();
            IStereotype ownerStereotype = theTagType.getOwnerStereotype();
            // A tag type owned by a metaclass reference is scoped there. The owning stereotype is
            // consulted only when no metaclass reference is set.
            if (ownerMetaclass != null) {
                result.addAll(ownerMetaclass.getDefinedTagType());
            } else if (ownerStereotype != null) {
                result.addAll(ownerStereotype.getDefinedTagType());
            }
            return null;
        }

        @Override
        public Object visitNoteType(INoteType theNoteType) {
            IMetaclassReference ownerMetaclass = theNoteType.getOwnerReference();
            IStereotype ownerStereotype = theNoteType.getOwnerStereotype();
            // Note types follow the same precedence as tag types: metaclass reference first, then
            // stereotype.
            if (ownerMetaclass != null) {
                result.addAll(ownerMetaclass.getDefinedNoteType());
            } else if (ownerStereotype != null) {
                result.addAll(ownerStereotype.getDefinedNoteType());
            }
            return null;
        }

        /*
         * Requirement Model metadata
         */

        @Override
        public Object visitRequirementElement(IRequirementElement theRequirementElement) {
            IRequirementContainer theContainer = theRequirementElement.getOwner();
            if (theContainer != null) {
                // Requirement elements are scoped to everything owned by their requirement
                // container.
                result.addAll(theContainer.getOwned());
            }
            return null;
        }

        /*
         * Collaboration Model metadata
         */

        @Override
        public Object visitCommunicationMessage(ICommunicationMessage theCommunicationMessage) {
            ICommunicationChannel channel = theCommunicationMessage.getChannel();
            ICommunicationChannel invertedChannel = theCommunicationMessage.getInvertedChannel();
            // The direct channel wins, and the inverted channel is used only when there is none.
            // The sent and inverted messages of the chosen channel form one scope, so messages in
            // both directions compete for names.
            if (channel != null) {

                result.addAll(channel.getSentMessage());
                result.addAll(channel.getInvertedMessage());
            } else if (invertedChannel != null) {
                result.addAll(invertedChannel.getSentMessage());
                result.addAll(invertedChannel.getInvertedMessage());
            }
            return null;
        }

        @Override
        public Object visitCommunicationNode(ICommunicationNode theCommunicationNode) {
            ICommunicationInteraction owner = theCommunicationNode.getOwner();
            if (owner != null) {
                // Communication nodes are scoped to the nodes owned by the same interaction.
                result.addAll(owner.getOwned());
            }
            return null;
        }

        @Override
        public Object visitCommunicationChannel(ICommunicationChannel theCommunicationChannel) {
            ICommunicationNode owner = theCommunicationChannel.getStart();
            if (owner != null) {
                // Channels are scoped to the channels started from the same node.
                result.addAll(owner.getStarted());
            }
            return null;
        }

        @Override
        public Object visitTemplateParameter(ITemplateParameter theTemplateParameter) {
            // The two owners are checked independently. A parameter reporting both contributes the
            // templates of each.
            INameSpace nowner = theTemplateParameter.getParameterized();
            if (nowner != null) {
                result.addAll(nowner.getTemplate());
            }
            IOperation oowner = theTemplateParameter.getParameterizedOperation();
            if (oowner != null) {
                result.addAll(oowner.getTemplate());
            }
            return null;
        }

        /*
         * Core Common Behavior
         */

        @Override
        public Object visitEvent(IEvent theEvent) {
            // The composed owner is cast to IStateMachine, and events are scoped to its
            // getEComponent() list.
            IStateMachine eventOwner = (IStateMachine) theEvent.getComposed();
            if (eventOwner != null) {
                result.addAll(eventOwner.getEComponent());
            }
            return null;
        }

        @Override
        public Object visitCollaborationUse(ICollaborationUse theCollaborationUse) {
            IOperation opOwner = theCollaborationUse.getORepresented();
            INameSpace nOwner = theCollaborationUse.getNRepresented();
            // An operation owner takes precedence over a namespace owner; only one of them
            // contributes.
            if (opOwner != null) {
                result.addAll(opOwner.getOwnedCollaborationUse());
            } else if (nOwner != null) {
                result.addAll(nOwner.getOwnedCollaborationUse());
            }
            return null;
        }

        @Override
        public Object visitBehavior(IBehavior theBehavior) {
            INameSpace nsOwner = theBehavior.getOwner();
            IOperation opOwner = theBehavior.getOwnerOperation();
            // Here the namespace owner takes precedence over the operation owner, the reverse
            // order of visitCollaborationUse.
            if (nsOwner != null) {
                result.addAll(nsOwner.getOwnedBehavior());
            } else if (opOwner != null) {
                result.addAll(opOwner.getOwnedBehavior());
            }
            return null;
        }

        @Override
        public Object visitBehaviorParameter(IBehaviorParameter theBehaviorParameter) {
            IBehavior theBehavior = theBehaviorParameter.getOwner();
            if (theBehavior != null) {
                // Behavior parameters are scoped to the parameters of their behavior.
                result.addAll(theBehavior.getParameter());
            }
            return null;
        }

        /* /activity model siblings */

        @Override
        public Object visitActivityNode(IActivityNode theActivityNode) {
            // Owner precedence is activity, then clause body, then structured node body, then
            // partition contents. Only the first non-null owner is used, so a node owned by an
            // activity is never checked against a partition's contents.
            IActivity activity = theActivityNode.getOwner();
            if (activity != null) {
                result.addAll(activity.getOwnedNode());
            } else {
                IClause clause = theActivityNode.getOwnerClause();
                if (clause != null) {
                    result.addAll(clause.getBody());
                } else {
                    IStructuredActivityNode node = theActivityNode.getOwnerNode();
                    if (node != null) {
                        result.addAll(node.getBody());
                    } else {
                        IActivityPartition partition = theActivityNode.getOwnerPartition();
                        if (partition != null) {
                            result.addAll(partition.getContainedNode());
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public Object visitActivityPartition(IActivityPartition theActivityPartition) {
            // Nested partitions are scoped to their super partition's sub-partitions. Top
            // partitions are scoped to the activity's partition groups.
            IActivityPartition superPartition = theActivityPartition.getSuperPartition();
            if (superPartition != null) {
                result.addAll(superPartition.getSubPartition());
            } else {
                IActivity activity = theActivityPartition.getInActivity();
                if (activity != null) {
                    result.addAll(activity.getOwnedGroup(IActivityPartition.class));
                }
            }

            return null;
        }

        @Override
        public Object visitInputPin(IInputPin theInputPin) {
            IActivityAction owner = theInputPin.getInputing();
            if (owner != null) {
                // Input pins are scoped to the inputs of the same action. Output pins form a
                // separate scope in visitOutputPin.
                result.addAll(owner.getInput());
            }
            return null;
        }

        @Override
        public Object visitInterruptibleActivityRegion(IInterruptibleActivityRegion theInterruptibleActivityRegion) {
            IActivity activity = theInterruptibleActivityRegion.getInActivity();

            if (activity != null) {
                // Only the activity's groups that are interruptible regions are added, so
                // partitions do not compete with them.
                result.addAll(activity.getOwnedGroup(IInterruptibleActivityRegion.class));
            }
            return null;
        }

        @Override
        public Object visitExpansionNode(IExpansionNode theExpansionNode) {
            // The input region is tried first, then the output region. The chosen region's input
            // and output elements form one scope, so an input node and an output node of one
            // region are checked against each other.
            IExpansionRegion region = theExpansionNode.getRegionAsInput();

            if (region == null) {
                region = theExpansionNode.getRegionAsOutput();
            }
            if (region != null) {
                result.addAll(region.getInputElement());
                result.addAll(region.getOutputElement());
            }
            return null;
        }

        @Override
        public Object visitOutputPin(IOutputPin theOutputPin) {
            IActivityAction owner = theOutputPin.getOutputing();
            if (owner != null) {
                result.addAll(owner.getOutput());
            }
            return null;
        }

        /*
         * Core Foundation siblings
         */

        @Override
        public Object visitFeature(IFeature theFeature) {
            IClassifier owner = theFeature.getOwner();

            // Both the parts and the owned elements of the classifier are included, so features
            // and other owned elements compete for names.
            if (owner != null) {
                result.addAll(owner.getPart());
                result.addAll(owner.getOwnedElement());
            }
            return null;
        }

        @Override
        public Object visitAttribute(IAttribute theAttribute) {
            // Attributes that qualify an association end are scoped to that end's qualifiers.
            // Otherwise the classifier scope of visitFeature applies, and its return value is
            // passed through.
            IAssociationEnd owner = theAttribute.getQualified();
            if (owner != null) {
                result.addAll(owner.getQualifier());
            } else {
                return visitFeature(theAttribute);
            }
            return null;
        }

        @Override
        public Object visitOperation(IOperation theOperation) {
            IClassifier owner = theOperation.getOwner();

            // Operations use the same scope as visitFeature: the classifier's parts plus its owned
            // elements.
            if (owner != null) {
                result.addAll(owner.getPart());
                result.addAll(owner.getOwnedElement());
            }
            return null;
        }

        @Override
        public Object visitParameter(IParameter theParameter) {
            IOperation owner = theParameter.getComposed();
            if (owner != null) {
                // Parameters are scoped to the getIO() list of the owning operation.
                result.addAll(owner.getIO());
            }
            return null;

        }

        /*
         * Core Instances siblings
         */

        @Override
        public Object visitInstance(IInstance theInstance) {
            INameSpace owner = theInstance.getOwner();

            if (owner != null) {
                // Instances are scoped to the declared elements of their namespace.
                result.addAll(owner.getDeclared());
            }
            return null;
        }

        /*
         * Use case siblings
         */

        @Override
        public Object visitExtensionPoint(IExtensionPoint theExtensionPoint) {
            IUseCase theUseCase = theExtensionPoint.getOwner();
            if (theUseCase != null) {
                // Extension points are scoped to the extensions owned by the same use case.
                result.addAll(theUseCase.getOwnedExtension());
            }
            return null;
        }

        /*
         * state_machines model metadata
         */
        @Override
        public Object visitConnectionPointReference(IConnectionPointReference theConnectionPointReference) {
            IState connectionPointReferenceOwner = theConnectionPointReference.getOwnerState();
            if (connectionPointReferenceOwner != null) {
                // Connection point references are scoped to the connections of their owner state.
                result.addAll(connectionPointReferenceOwner.getConnection());
            }
            return null;
        }

        @Override
        public Object visitEnumerationLiteral(IEnumerationLiteral theEnumerationLiteral) {
            IEnumeration enumeration = theEnumerationLiteral.getValuated();

            if (enumeration != null) {
                // Enumeration literals are scoped to the values of their enumeration.
                result.addAll(enumeration.getValue());
            }
            return null;
        }

        @Override
        public Object visitRegion(IRegion theRegion) {
            IState regionOwner = theRegion.getParent();

            if (regionOwner != null) {
                // Regions are scoped to the regions owned by the same parent state.
                result.addAll(regionOwner.getOwnedRegion());
            }
            return null;
        }

        /**
         * Siblings of a transition are the outgoing transitions of its source and of the source's sibling vertices.
         */
        @Override
        public Object visitTransition(ITransition theTransition) {
            // Gathers the outgoing transitions of the source and of every vertex that is a sibling
            // of the source. A nested visitor is used because getSiblings replaces its result set,
            // so reusing this instance would discard what has been collected. For example, with
            // source S in a region holding states S and T, the scope holds the outgoing
            // transitions of both; the outer getSiblings then removes the transition itself.
            IStateVertex owner = theTransition.getSource();
            if (owner != null) {
                result.addAll(owner.getOutGoing());
                GetSiblingsVisitor v = new GetSiblingsVisitor();
                for (IModelElement e : v.getSiblings(owner)) {
                    // Siblings of the source that are not state vertices are skipped.
                    if (e instanceof IStateVertex) {
                        result.addAll(((IStateVertex) e).getOutGoing());
                    }
                }
            }
            return null;

        }

        @Override
        public Object visitAbstractPseudoState(IAbstractPseudoState theUML2PseudoState) {
            IRegion uml2PseudoStateOwner = theUML2PseudoState.getParent();

            if (uml2PseudoStateOwner != null) {
                // Pseudo states share a scope with all sub-vertices of their parent region, states
                // included; visitState uses the same collection.
                result.addAll(uml2PseudoStateOwner.getSub());
            }
            return null;
        }

        @Override
        public Object visitState(IState theState) {
            IRegion stateOwner = theState.getParent();

            if (stateOwner != null) {
                result.addAll(stateOwner.getSub());
            }
            return null;
        }

        /*
         * BPMN models siblings
         */

        @Override
        public Object visitBpmnArtifact(IBpmnArtifact theElement) {
            // Artifacts under a sub-process, a process and a collaboration are all added. Unlike
            // the precedence chains above, every non-null owner contributes.
            IBpmnSubProcess ownersubprocess = theElement.getSubProcess();
            if (ownersubprocess!=null) {
                result.addAll(ownersubprocess.getArtifact());
            }
            IBpmnProcess process = theElement.getProcess();
            if (process!=null) {
                result.addAll(process.getArtifact());
            }
            IBpmnCollaboration collaboration = theElement.getCollaboration();
            if (collaboration!=null) {
                result.addAll(collaboration.getArtifact());
            }
            
            return null;
        }
        
        @Override
        public Object visitBpmnFlowElement(IBpmnFlowElement theModelTree) {
            IBpmnSubProcess owner_sp = theModelTree.getSubProcess();
            IBpmnProcess owner_pr = theModelTree.getContainer();
            // When both a sub-process and a process are set, both flow-element collections are
            // added and the scope is their union.
            if (owner_sp != null) {
                result.addAll(owner_sp.getFlowElement());
            } 
            if (owner_pr != null) {
                result.addAll(owner_pr.getFlowElement());
            }
            return null;

        } 
        
        @Override
        public Object visitBpmnLane(IBpmnLane theBpmnLane) {
            IBpmnLaneSet owner = theBpmnLane.getLaneSet();

            if (owner != null) {
                // If the lane set belongs to a process, the lanes of every lane set of that
                // process are siblings. Otherwise only the lanes of this lane set are.
                if (owner.getProcess() != null) {
                    for (IBpmnLaneSet laneset:owner.getProcess().getLaneSet()) {
                        result.addAll(laneset.getLane());
                    }
                } else {
                    result.addAll(owner.getLane());
                }
            }
            return null;
        }

        @Override
        public Object visitBpmnMessageFlow(IBpmnMessageFlow theBpmnMessageFlow) {
            IBpmnCollaboration owner = theBpmnMessageFlow.getCollaboration();
            if (owner != null) {
                // Message flows are scoped to those of the owning collaboration.
                result.addAll(owner.getMessageFlow());
            }
            return null;
        }

        @Override
        public Object visitBpmnOperation(IBpmnOperation theElement) {
            IBpmnInterface owner = theElement.getBpmnInterfaceRef();
            if (owner != null) {
                // BPMN operations are scoped to the operations of the referenced interface.
                result.addAll(owner.getOperation());
            }
            return null;
        }

        @Override
        public Object visitBpmnProcessCollaborationDiagram(IBpmnProcessCollaborationDiagram theBpmnProcessCollaborationDiagram) {
            IModelElement owner = theBpmnProcessCollaborationDiagram.getOrigin();

            // Unlike visitAbstractDiagram, all products of the origin are added, with no
            // IAbstractDiagram filter.
            if (owner != null) {
                result.addAll(owner.getproduct());
            }
            return null;
        }

        @Override
        public Object visitBpmnResourceParameterBinding(IBpmnResourceParameterBinding theElement) {
            IBpmnResourceRole owner = theElement.getResourceRole();
            if (owner != null) {
                // Parameter bindings are scoped to those of the same resource role.
                result.addAll(owner.getResourceParameterBinding());
            }
            return null;
        }

        @Override
        public Object visitBpmnResourceParameter(IBpmnResourceParameter theElement) {
            IBpmnResource owner = theElement.getResource();
            if (owner != null) {
                // Resource parameters are scoped to the parameters of their resource.
                result.addAll(owner.getParameter());
            }
            return null;
        }

        @Override
        public Object visitBpmnResourceRole(IBpmnResourceRole theElement) {
            IBpmnFlowNode ownernode = theElement.getAnnotated();
            if (ownernode != null) {
                // The resources of the annotated flow node and of the process are both added when
                // both are set.
                result.addAll(ownernode.getResource());
            }
            IBpmnProcess ownerprocess = theElement.getProcess();
            if (ownerprocess != null) {
                result.addAll(ownerprocess.getResource());
            }
            return null;
        }
        /**
         * Siblings of IBpmnRootElement is the owner.getRootElement
         */
        @Override
        public Object visitBpmnRootElement(IBpmnRootElement theBpmnRootElement) {
            // Requires a non-null owner, since getRootElement is called on it directly.
            IBpmnBehavior owner = theBpmnRootElement.getOwner();
            result.addAll(owner.getRootElement());
            // The inherited visitBpmnRootElement also runs, and its return value is passed back;
            // getSiblings ignores that value.
            return super.visitBpmnRootElement(theBpmnRootElement);
        }

        @Override
        public Object visitBpmnSequenceFlow(IBpmnSequenceFlow theBpmnSequenceFlow) {
            // The process container is checked first, then the sub-process. Unlike
            // visitBpmnFlowElement, only one owner contributes.
            if (theBpmnSequenceFlow.getContainer() != null){
                IBpmnProcess owner = theBpmnSequenceFlow.getContainer();
                result.addAll(owner.getFlowElement());
            } else if (theBpmnSequenceFlow.getSubProcess() != null) {
                IBpmnSubProcess owner = theBpmnSequenceFlow.getSubProcess();
                result.addAll(owner.getFlowElement());
            }
            
            return null;
        }

        @Override
        public Object visitBpmnSubProcessDiagram(IBpmnSubProcessDiagram theBpmnSubProcessDiagram) {
            IModelElement owner = theBpmnSubProcessDiagram.getOrigin();

            // As with process collaboration diagrams, every product of the origin is added.
            if (owner != null) {
                result.addAll(owner.getproduct());
            }
            return null;
        }

        @Override
        public Object visitBpmnItemDefinition(IBpmnItemDefinition theItemDefinition) {
            IBpmnBehavior nowner = theItemDefinition.getOwner();
            if (nowner != null) {
                // Only the owner's root elements that are item definitions are added, so other
                // root elements do not block the name.
                result.addAll(nowner.getRootElement(IBpmnItemDefinition.class));
            }
            return null;
        }

    }

}
