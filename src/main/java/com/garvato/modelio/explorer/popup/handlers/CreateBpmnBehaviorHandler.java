/*
 * Creates a BPMN process collaboration diagram for the selected element. A selected process is
 * used as it is. For any other selection, createBpmnProcess first finds or creates a BPMN behavior
 * and creates a new process inside it, and it also adds a collaboration if the behavior has none.
 * The diagram takes the process as its origin and is stored under the project's diagram root.
 * After commit, the new diagram is activated asynchronously on the SWT display thread.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.DefaultNameFactory;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;

public class CreateBpmnBehaviorHandler extends AbstractExplorerCreateHandler {

    @Override
    protected IElement create(IElement selectedElement, IModelingSession modelingSession) throws ExecutionException {
        IBpmnProcess process = null;
        IBpmnProcessCollaborationDiagram diagram = null;

        if (selectedElement instanceof IBpmnProcess) {
            process = (IBpmnProcess) selectedElement;
        } else {
            // For a selection that is neither a behavior, a namespace, an operation nor a template
            // parameter, this returns null, so no diagram is created and create returns null.
            process = createBpmnProcess(modelingSession, selectedElement);
        }
        if (process != null) {
            // The diagram is only built once a process exists, so the createBPMNDiagram helper
            // never receives a null owner.
            diagram = createBPMNDiagram(modelingSession, process);
        }
        return diagram;
    }

    /**
     * Create a BPMN Process required to create a BPMN Diagram. If the selected element is not a BPMN Behavior element, create a BPMN
     * Behavior
     * 
     * @param modelingSession The Modelio modeling session.
     * @param selectedElement The selected element.
     * @return The created BPMN Process or null if the selected element is not an INameSpace, IOperation, ITemplateParameter or
     * IBpmnBehavior element.
     */
    protected IBpmnProcess createBpmnProcess(IModelingSession modelingSession, IElement selectedElement) {
        IBpmnBehavior behavior = null;
        IBpmnProcess process = null;
        IBpmnCollaboration collaboration = null;

        // An existing behavior is reused as the container; no new behavior is created for it.
        if (selectedElement instanceof IBpmnBehavior) {
            behavior = (IBpmnBehavior) selectedElement;
        } else if (selectedElement instanceof INameSpace) {
            // Each of the three branches creates a fresh behavior and attaches it through the
            // owner link that matches the selection's kind: namespace, owning operation or owning
            // template parameter.
            behavior = (IBpmnBehavior) modelingSession.getModelFactory().createElement("BpmnBehavior");
            behavior.setOwner((INameSpace) selectedElement);
            DefaultNameFactory.setDefaultName(behavior);
        } else if (selectedElement instanceof IOperation) {
            behavior = (IBpmnBehavior) modelingSession.getModelFactory().createElement("BpmnBehavior");
            behavior.setOwnerOperation((IOperation) selectedElement);
            DefaultNameFactory.setDefaultName(behavior);
        } else if (selectedElement instanceof ITemplateParameter) {
            behavior = (IBpmnBehavior) modelingSession.getModelFactory().createElement("BpmnBehavior");
            behavior.setOwnerTemplateParameter((ITemplateParameter) selectedElement);
            DefaultNameFactory.setDefaultName(behavior);
        }

        // A new process is created on every successful call, even when the reused behavior already
        // holds other processes.
        if (behavior != null) {
            process = (IBpmnProcess) modelingSession.getModelFactory().createElement("BpmnProcess");
            process.setOwner(behavior);
            DefaultNameFactory.setDefaultName(process);

            // A collaboration is added only when the behavior has no root element of that type, so
            // selecting an existing behavior twice does not create a second collaboration.
            if (behavior.cardRootElement(IBpmnCollaboration.class) == 0) {
                collaboration = (IBpmnCollaboration) modelingSession.getModelFactory().createElement("BpmnCollaboration");
                collaboration.setOwner(behavior);
                DefaultNameFactory.setDefaultName(collaboration);
            }
        }

        return process;
    }

    /**
     * Create a new BPMN Process Collaboration Diagram for the given BPMN process.
     * 
     * @param modelingSession The Modelio modeling session.
     * @param owner The BPMN Process to model.
     * @return The created diagram.
     */
    private IBpmnProcessCollaborationDiagram createBPMNDiagram(IModelingSession modelingSession, IBpmnProcess owner) {
        IBpmnProcessCollaborationDiagram diagram = null;

        diagram = (IBpmnProcessCollaborationDiagram) modelingSession.getModelFactory().createElement("BpmnProcessCollaborationDiagram");
        // The origin links the diagram to the process it shows, while ownership goes to the
        // project's diagram root, so the diagram is stored there and not inside the process.
        diagram.setOrigin(owner);
        diagram.setOwner(modelingSession.getModel().getProject().getDiagramRoot());
        DefaultNameFactory.setDefaultName(diagram);

        return diagram;
    }

    @Override
    protected void postCommit(IElement element) {
        // The element is copied into a final local so the anonymous Runnable below can capture it.
        final IElement activated = element;
        // asyncExec queues the activation on the display thread to run later, so postCommit
        // returns without waiting for it.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                O.getDefault().getActivationService().fireActivate(activated);
            }
        });
    }

}
