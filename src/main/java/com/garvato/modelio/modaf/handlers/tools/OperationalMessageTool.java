/*
 * A link tool for drawing a synchronous call message between lifelines in a sequence diagram.
 * acceptFirstElement and acceptSecondElement decide whether a click is valid by testing the
 * clicked element against the tool's source and target scopes, using the diagram's origin element
 * when the click lands on the diagram background. actionPerformed then creates, in one
 * transaction, an execution occurrence specification on each lifeline and a message joining them,
 * stereotyped with the tool's "stereotype" parameter from the "UPDM" module, and shows the ends
 * and the message along the user's route. The two private helpers build the occurrence
 * specifications and are called only from actionPerformed.
 */
package com.garvato.modelio.modaf.handlers.tools;

import com.garvato.modelio.modaf.impl.MODAFModule;

import java.util.List;

import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.ILinkPath;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.modelio.diagram.tools.DefaultLinkTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.metamodel.uml.behavior.interactionModel.ExecutionOccurenceSpecification;
import org.modelio.metamodel.uml.behavior.interactionModel.Interaction;
import org.modelio.metamodel.uml.behavior.interactionModel.Lifeline;
import org.modelio.metamodel.uml.behavior.interactionModel.Message;
import org.modelio.metamodel.uml.behavior.interactionModel.MessageKind;
import org.modelio.metamodel.uml.behavior.interactionModel.MessageSort;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Link tool creating a synchronous call message between two lifelines.
 */
public class OperationalMessageTool extends DefaultLinkTool {

    @Override
    public boolean acceptFirstElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        ModelElement owner = null;
        // Clicking the diagram background yields the diagram graphic itself, so the diagram's
        // origin element is tested instead of a node element.
        if (targetNode instanceof IDiagramDG) {
            owner = diagramHandle.getDiagram().getOrigin();
        } else {
            owner = (ModelElement) targetNode.getElement();
        }

        // Accepts as soon as one source scope matches; with no source scopes every first click is
        // refused.
        for (ElementScope aScope : getSourceScopes()) {
            if (aScope.isMatching(owner)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean acceptSecondElement(IDiagramHandle diagramHandle,
                                       IDiagramGraphic originNode,
                                       IDiagramGraphic targetNode) {
        ModelElement target = null;
        if (targetNode instanceof IDiagramDG) {
            target = diagramHandle.getDiagram().getOrigin();
        } else {
            target = (ModelElement) targetNode.getElement();
        }
        // Same rule as for the first element, applied to the target scopes and the second clicked
        // node.
        for (ElementScope aScope : getTargetScopes()) {
            if (aScope.isMatching(target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void actionPerformed(final IDiagramHandle diagramHandle,
                                final IDiagramGraphic originNode,
                                final IDiagramGraphic targetNode,
                                final IDiagramLink.LinkRouterKind routerType,
                                final ILinkPath path) {
        final IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        final IUmlModel model = session.getModel();
        final ModelElement source = (ModelElement) originNode.getElement();
        final ModelElement target = (ModelElement) targetNode.getElement();
        final String stereotype = getParameter("stereotype");

        // Without a "stereotype" parameter the tool does nothing and opens no transaction.
        if (stereotype != null) {
            try (final ITransaction tr = session.createTransaction("Create OperationalMessage")) {
                ExecutionOccurenceSpecification msgStart = null;
                ExecutionOccurenceSpecification msgTarget = null;

                // check whether the source and the target are Lifelines
                if (source instanceof Lifeline) {
                    // Occurrence specifications are created only for ends that are lifelines.
                    msgStart = startOnLifeline(diagramHandle, originNode);
                }
                if (target instanceof Lifeline) {
                    msgTarget = endOnLifeline(diagramHandle, targetNode);
                }

                // create message
                Message msg = model.createMessage();
                // The message is wired as sent by the start specification and received by the
                // target specification before its kind, sort and stereotype are set.
                msgStart.setSentMessage(msg);
                msgTarget.setReceivedMessage(msg);
                msg.setKindOfMessage(MessageKind.COMPLETEKIND);
                msg.setSortOfMessage(MessageSort.SYNCCALL);
                // The stereotype lookup runs inside the transaction, so a failure here is caught
                // below and the commit is skipped.
                msg.addStereotype("UPDM", stereotype);

                // unmask the occurrence specifications on the source and target Lifelines
                diagramHandle.unmask(msgStart, 0, 0);
                diagramHandle.unmask(msgTarget, 0, 0);

                // The message is unmasked at 0,0 and its first graphic is taken as the link; the
                // user's router kind and path then set its actual route.
                final List<IDiagramGraphic> graph = diagramHandle.unmask(msg, 0, 0);
                final IDiagramLink link = (IDiagramLink) graph.get(0);
                link.setRouterKind(routerType);
                link.setPath(path);
                
                // Saving and closing the handle come before the commit inside the same try block,
                // so any exception skips the commit and is only logged.
                diagramHandle.save();
                diagramHandle.close();
                tr.commit();
            } catch (Exception e) {
                MODAFModule.logService.error(e);
            }
        }
    }

    /**
     * create start occurence specification
     * 
     * @param diagramHandle the diagram handle
     * @param originNode the graphic of the source Lifeline
     * @return the occurence specification covering the source Lifeline
     */
    private ExecutionOccurenceSpecification startOnLifeline(final IDiagramHandle diagramHandle,
                                                            final IDiagramGraphic originNode) {
        final IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        final IUmlModel model = session.getModel();
        final Lifeline srcLifeline = (Lifeline) originNode.getElement();
        // The enclosing interaction is the lifeline's owner, so the specification sits in the same
        // interaction as the lifeline it covers; the caller attaches the message.
        final Interaction interaction = srcLifeline.getOwner();

        final ExecutionOccurenceSpecification msgStart = model.createExecutionOccurenceSpecification();
        msgStart.getCovered().add(srcLifeline);
        msgStart.setEnclosingInteraction(interaction);

        return msgStart;
    }

    /**
     * create end occurence specification
     * 
     * @param diagramHandle the diagram handle
     * @param targetNode the graphic of the target Lifeline
     * @return the occurence specification covering the target Lifeline
     */
    private ExecutionOccurenceSpecification endOnLifeline(final IDiagramHandle diagramHandle,
                                                          final IDiagramGraphic targetNode) {
        final IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        final IUmlModel model = session.getModel();
        final Lifeline targetLifeline = (Lifeline) targetNode.getElement();
        // Mirrors startOnLifeline for the target end; only the lifeline taken from the node
        // differs.
        final Interaction interaction = targetLifeline.getOwner();

        final ExecutionOccurenceSpecification msgTarget = model.createExecutionOccurenceSpecification();
        msgTarget.getCovered().add(targetLifeline);
        msgTarget.setEnclosingInteraction(interaction);

        return msgTarget;
    }

}
