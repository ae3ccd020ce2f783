/*
 * Describes a UML Operation as an IFeature. It has three own attributes read and written through
 * is/get and set pairs, two single references (Redefines and Return) with get and set, and many
 * multi-valued associations. Each multi-valued association has the same shape: add and remove
 * change it, getX returns an ObList and cardX returns an int, and both get and card have an
 * overload that takes a Class bounded by the element type. The generic getX overload returns
 * ObList<T> for the subtype passed, so callers need no cast. The associations reach parameters,
 * templates, events, messages, activity actions and BPMN elements.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptCallEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Operation")
public interface IOperation extends IFeature {
    /**
     * Interface fields are implicitly public, static and final; this string repeats the value
     * given to the UMLMetaclassName annotation above.
     */
    public static final String MetaclassName = "Operation";

    /**
     * isConcurrency and setConcurrency form the read/write pair for one boolean attribute; isFinal
     * and setFinal below follow the same pattern.
     */
    public boolean isConcurrency();

    public void setConcurrency(boolean value);

    public boolean isFinal();

    public void setFinal(boolean value);

    /**
     * The passing mode here is typed ObMethodPassingModeEnum, a different enum from the
     * ObPassingModeEnum that IParameter uses for its own getParameterPassing.
     */
    public ObMethodPassingModeEnum getPassing();

    public void setPassing(ObMethodPassingModeEnum value);

    public void addExample(ICollaboration element);

    public int cardExample();

    public int cardExample(Class<? extends ICollaboration> subtype);

    public ObList<ICollaboration> getExample();

    public <T extends ICollaboration> ObList<T> getExample(Class<T> subtype);

    public void removeExample(ICollaboration element);

    /**
     * IO holds the operation's IParameter elements as a list. The return parameter has its own
     * single-valued getReturn/setReturn pair further down. IParameter in turn declares getComposed
     * and getReturned, both typed IOperation.
     */
    public void addIO(IParameter element);

    public int cardIO();

    public int cardIO(Class<? extends IParameter> subtype);

    public ObList<IParameter> getIO();

    public <T extends IParameter> ObList<T> getIO(Class<T> subtype);

    public void removeIO(IParameter element);

    /**
     * Two associations here carry ITemplateBinding: InstanciatingBinding here and
     * TemplateInstanciation further down. ITemplateBinding declares getBoundOperation and
     * getInstanciatedTemplateOperation, both typed IOperation.
     */
    public void addInstanciatingBinding(ITemplateBinding element);

    public int cardInstanciatingBinding();

    public int cardInstanciatingBinding(Class<? extends ITemplateBinding> subtype);

    public ObList<ITemplateBinding> getInstanciatingBinding();

    public <T extends ITemplateBinding> ObList<T> getInstanciatingBinding(Class<T> subtype);

    public void removeInstanciatingBinding(ITemplateBinding element);

    /**
     * Invoker lists ITransition elements from the state behavior package, and Occurence below
     * lists IEvent elements from that same package.
     */
    public void addInvoker(ITransition element);

    public int cardInvoker();

    public int cardInvoker(Class<? extends ITransition> subtype);

    public ObList<ITransition> getInvoker();

    public <T extends ITransition> ObList<T> getInvoker(Class<T> subtype);

    public void removeInvoker(ITransition element);

    public void addOccurence(IEvent element);

    public int cardOccurence();

    public int cardOccurence(Class<? extends IEvent> subtype);

    public ObList<IEvent> getOccurence();

    public <T extends IEvent> ObList<T> getOccurence(Class<T> subtype);

    public void removeOccurence(IEvent element);

    /**
     * OwnedBehavior, OwnedCollaborationUse, OwnedImport and OwnedPackageImport are four separate
     * collections, each with its own six methods. IPackageImport declares getImportingOperation,
     * typed IOperation, next to getImportingNameSpace.
     */
    public void addOwnedBehavior(IBehavior element);

    public int cardOwnedBehavior();

    public int cardOwnedBehavior(Class<? extends IBehavior> subtype);

    public ObList<IBehavior> getOwnedBehavior();

    public <T extends IBehavior> ObList<T> getOwnedBehavior(Class<T> subtype);

    public void removeOwnedBehavior(IBehavior element);

    public void addOwnedCollaborationUse(ICollaborationUse element);

    public int cardOwnedCollaborationUse();

    public int cardOwnedCollaborationUse(Class<? extends ICollaborationUse> subtype);

    public ObList<ICollaborationUse> getOwnedCollaborationUse();

    public <T extends ICollaborationUse> ObList<T> getOwnedCollaborationUse(Class<T> subtype);

    public void removeOwnedCollaborationUse(ICollaborationUse element);

    public void addOwnedImport(IElementImport element);

    public int cardOwnedImport();

    public int cardOwnedImport(Class<? extends IElementImport> subtype);

    public ObList<IElementImport> getOwnedImport();

    public <T extends IElementImport> ObList<T> getOwnedImport(Class<T> subtype);

    public void removeOwnedImport(IElementImport element);

    public void addOwnedPackageImport(IPackageImport element);

    public int cardOwnedPackageImport();

    public int cardOwnedPackageImport(Class<? extends IPackageImport> subtype);

    public ObList<IPackageImport> getOwnedPackageImport();

    public <T extends IPackageImport> ObList<T> getOwnedPackageImport(Class<T> subtype);

    public void removeOwnedPackageImport(IPackageImport element);

    /**
     * Redefines is single-valued and uses get and set, while Redefinition below is a list. Both
     * are typed by this same IOperation interface.
     */
    public IOperation getRedefines();

    public void setRedefines(IOperation value);

    public void addRedefinition(IOperation element);

    public int cardRedefinition();

    public int cardRedefinition(Class<? extends IOperation> subtype);

    public ObList<IOperation> getRedefinition();

    public <T extends IOperation> ObList<T> getRedefinition(Class<T> subtype);

    public void removeRedefinition(IOperation element);

    /**
     * Return is one IParameter reference, kept apart from the IO list above.
     */
    public IParameter getReturn();

    public void setReturn(IParameter value);

    /**
     * SRepresentation lists ISignal elements; IParameter declares an association with the same
     * name and element type.
     */
    public void addSRepresentation(ISignal element);

    public int cardSRepresentation();

    public int cardSRepresentation(Class<? extends ISignal> subtype);

    public ObList<ISignal> getSRepresentation();

    public <T extends ISignal> ObList<T> getSRepresentation(Class<T> subtype);

    public void removeSRepresentation(ISignal element);

    /**
     * Template holds ITemplateParameter elements, while TemplateInstanciation below holds
     * ITemplateBinding elements.
     */
    public void addTemplate(ITemplateParameter element);

    public int cardTemplate();

    public int cardTemplate(Class<? extends ITemplateParameter> subtype);

    public ObList<ITemplateParameter> getTemplate();

    public <T extends ITemplateParameter> ObList<T> getTemplate(Class<T> subtype);

    public void removeTemplate(ITemplateParameter element);

    public void addTemplateInstanciation(ITemplateBinding element);

    public int cardTemplateInstanciation();

    public int cardTemplateInstanciation(Class<? extends ITemplateBinding> subtype);

    public ObList<ITemplateBinding> getTemplateInstanciation();

    public <T extends ITemplateBinding> ObList<T> getTemplateInstanciation(Class<T> subtype);

    public void removeTemplateInstanciation(ITemplateBinding element);

    /**
     * Thrown lists IRaisedException elements. Each IRaisedException declares getThrower, typed
     * IOperation, and getThrownType, typed IClassifier.
     */
    public void addThrown(IRaisedException element);

    public int cardThrown();

    public int cardThrown(Class<? extends IRaisedException> subtype);

    public ObList<IRaisedException> getThrown();

    public <T extends IRaisedException> ObList<T> getThrown(Class<T> subtype);

    public void removeThrown(IRaisedException element);

    /**
     * Usage lists IMessage elements from the interaction package, while CommunicationUsage further
     * down lists ICommunicationMessage elements from the communication package.
     */
    public void addUsage(IMessage element);

    public int cardUsage();

    public int cardUsage(Class<? extends IMessage> subtype);

    public ObList<IMessage> getUsage();

    public <T extends IMessage> ObList<T> getUsage(Class<T> subtype);

    public void removeUsage(IMessage element);

    /**
     * EntryPointAction holds IAcceptCallEventAction elements and CallingAction holds
     * ICallOperationAction elements; both types come from the activity package.
     */
    public void addEntryPointAction(IAcceptCallEventAction element);

    public int cardEntryPointAction();

    public int cardEntryPointAction(Class<? extends IAcceptCallEventAction> subtype);

    public ObList<IAcceptCallEventAction> getEntryPointAction();

    public <T extends IAcceptCallEventAction> ObList<T> getEntryPointAction(Class<T> subtype);

    public void removeEntryPointAction(IAcceptCallEventAction element);

    public void addCommunicationUsage(ICommunicationMessage element);

    public int cardCommunicationUsage();

    public int cardCommunicationUsage(Class<? extends ICommunicationMessage> subtype);

    public ObList<ICommunicationMessage> getCommunicationUsage();

    public <T extends ICommunicationMessage> ObList<T> getCommunicationUsage(Class<T> subtype);

    public void removeCommunicationUsage(ICommunicationMessage element);

    public void addCallingAction(ICallOperationAction element);

    public int cardCallingAction();

    public int cardCallingAction(Class<? extends ICallOperationAction> subtype);

    public ObList<ICallOperationAction> getCallingAction();

    public <T extends ICallOperationAction> ObList<T> getCallingAction(Class<T> subtype);

    public void removeCallingAction(ICallOperationAction element);

    /**
     * The last five associations target BPMN types: call activities, BPMN operations, and send,
     * receive and service tasks. Each has its own collection and its own add, card, get and remove
     * methods.
     */
    public void addCaller(IBpmnCallActivity element);

    public int cardCaller();

    public int cardCaller(Class<? extends IBpmnCallActivity> subtype);

    public ObList<IBpmnCallActivity> getCaller();

    public <T extends IBpmnCallActivity> ObList<T> getCaller(Class<T> subtype);

    public void removeCaller(IBpmnCallActivity element);

    public void addBpmnOperationRef(IBpmnOperation element);

    public int cardBpmnOperationRef();

    public int cardBpmnOperationRef(Class<? extends IBpmnOperation> subtype);

    public ObList<IBpmnOperation> getBpmnOperationRef();

    public <T extends IBpmnOperation> ObList<T> getBpmnOperationRef(Class<T> subtype);

    public void removeBpmnOperationRef(IBpmnOperation element);

    public void addCallerSendTask(IBpmnSendTask element);

    public int cardCallerSendTask();

    public int cardCallerSendTask(Class<? extends IBpmnSendTask> subtype);

    public ObList<IBpmnSendTask> getCallerSendTask();

    public <T extends IBpmnSendTask> ObList<T> getCallerSendTask(Class<T> subtype);

    public void removeCallerSendTask(IBpmnSendTask element);

    public void addCallerReceiveTask(IBpmnReceiveTask element);

    public int cardCallerReceiveTask();

    public int cardCallerReceiveTask(Class<? extends IBpmnReceiveTask> subtype);

    public ObList<IBpmnReceiveTask> getCallerReceiveTask();

    public <T extends IBpmnReceiveTask> ObList<T> getCallerReceiveTask(Class<T> subtype);

    public void removeCallerReceiveTask(IBpmnReceiveTask element);

    public void addCallerServiceTask(IBpmnServiceTask element);

    public int cardCallerServiceTask();

    public int cardCallerServiceTask(Class<? extends IBpmnServiceTask> subtype);

    public ObList<IBpmnServiceTask> getCallerServiceTask();

    public <T extends IBpmnServiceTask> ObList<T> getCallerServiceTask(Class<T> subtype);

    public void removeCallerServiceTask(IBpmnServiceTask element);

}
