/*
 * Creates a BPMN boundary event attached to the selected activity. The event is placed in the
 * nearest process or sub-process above that activity, not inside the activity itself. It is set to
 * cancel the activity and given a default name. After commit, the activity's node in the active
 * UML navigator is expanded before the base post-commit step runs.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.model.ModelElementAdapterCache;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.navigator.CommonViewer;

/**
 * Create a BPMN Boundary event on a BPMN activity.
 * 
 */
public class CreateBpmnBoundaryEventHandler extends AbstractExplorerCreateHandler {

    @Override
    protected IElement create(IElement selectedElement, IModelingSession modelingSession) throws ExecutionException {
        // The search starts at the activity's composition owner. Because a sub-process is itself
        // an activity, a selected sub-process would otherwise own its own boundary event; this way
        // the event goes into the enclosing container.
        IElement owner = getOwnerProcess(selectedElement.getCompositionOwner());

        IBpmnBoundaryEvent element = (IBpmnBoundaryEvent) modelingSession.getModelFactory().createElement(metaclass, owner, dependency);
        // Setting cancelActivity to true makes the event an interrupting one.
        element.setCancelActivity(true);
        DefaultNameFactory.setDefaultName(element);

        // The selection must be an activity; other elements fail this cast after the event has
        // already been created.
        element.setAttachedToRef((IBpmnActivity) selectedElement);

        return element;
    }

    @Override
    protected void postCommit(IElement element) {
        IBpmnBoundaryEvent boundaryEvent = (IBpmnBoundaryEvent) element;
        IBpmnActivity owner = boundaryEvent.getAttachedToRef();
        if (owner != null) {
            UmlNavigatorView view = getActiveUmlNavigatorView();
            CommonViewer viewer = view.getCommonViewer();

            ModelElementAdapterCache adaptersCache = view.getContentProvider().getAdaptersCache();
            ModelElementAdapter adapter = adaptersCache.getAdapter(owner);
            // An activity that has no cached adapter is left as it is in the tree.
            if (adapter != null) {
                viewer.setExpandedState(adapter, true);
            }
        }
        super.postCommit(element);
    }

    /**
     * Lookup for the closest BPMN process or sub process of a given element.
     * 
     * @param element From which the lookup process begins.
     * @return A process or subprocess or the given {@code element} if it is a process or a subprocess.
     */
    private IElement getOwnerProcess(IElement element) {
        // The search climbs composition owners one level per call until it reaches a process or
        // sub-process.
        if (element instanceof IBpmnProcess || element instanceof IBpmnSubProcess) {
            return element;
        } else {
            return getOwnerProcess(element.getCompositionOwner());
        }
    }
}
