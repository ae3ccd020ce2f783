/*
 * Creates a BPMN flow element in the nearest process or activity at or above the selection. When
 * the selection is a lane, the new element is also added to that lane. The command is disabled for
 * lanes that contain a child lane set. After commit, the node of the element's first lane is
 * expanded in the active UML navigator, and then the base post-commit step runs.
 */
package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.model.ModelElementAdapterCache;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.navigator.CommonViewer;

/**
 * Create a BPMN Flow element in the closest BPMN process or activity of the selected element.
 * 
 */
public class CreateBpmnFlowElementHandler extends AbstractExplorerCreateHandler {

    @Override
    protected IElement create(IElement selectedElement, IModelingSession modelingSession) throws ExecutionException {
        // The search starts at the selection itself, so a selected process or activity becomes the
        // owner directly. A lane is neither of these, so for a lane the search moves up to its
        // container.
        IElement owner = getOwnerProcess(selectedElement);

        IBpmnFlowElement element = (IBpmnFlowElement) modelingSession.getModelFactory().createElement(metaclass, owner, dependency);
        DefaultNameFactory.setDefaultName(element);
        // Lane membership is recorded in addition to ownership, so the element still belongs to
        // the process or activity found above.
        if (selectedElement instanceof IBpmnLane) {
            element.addLane((IBpmnLane) selectedElement);
        }
        return element;
    }

    /**
     * Lookup for the closest BPMN process or activity of a given element.
     * 
     * @param element From which the lookup process begins.
     * @return A process or activity or the given {@code element} if it is a process or an activity.
     */
    private IElement getOwnerProcess(IElement element) {
        if (element instanceof IBpmnProcess || element instanceof IBpmnActivity) {
            return element;
        } else {
            return getOwnerProcess(element.getCompositionOwner());
        }
    }

    @Override
    public boolean isEnabled() {
        if (super.isEnabled()) {
            IElement selection = getSelectedElement();
            if (selection instanceof IBpmnLane) {
                // Only a lane without a child lane set enables the command; a lane that is split
                // into sub-lanes disables it.
                if (((IBpmnLane) selection).getChildLaneSet() == null) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void postCommit(IElement element) {
        IBpmnFlowElement flowElement = (IBpmnFlowElement) element;
        // The tree is expanded only when the element belongs to at least one lane, which is the
        // case after the lane branch in create.
        if (flowElement.cardLane() > 0) {
            UmlNavigatorView view = getActiveUmlNavigatorView();
            CommonViewer viewer = view.getCommonViewer();

            ModelElementAdapterCache adaptersCache = view.getContentProvider().getAdaptersCache();
            // Only the first lane is expanded, even when the element belongs to several lanes.
            ModelElementAdapter adapter = adaptersCache.getAdapter(flowElement.getLane().get(0));
            if (adapter != null) {
                viewer.setExpandedState(adapter, true);
            }
        }
        super.postCommit(element);
    }
}
