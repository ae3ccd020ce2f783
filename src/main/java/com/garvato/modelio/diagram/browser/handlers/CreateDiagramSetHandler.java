/*
 * Creates a new diagram set under the first selected browser item and then selects it in the
 * browser view. When that item adapts to a diagram set, the new set becomes its child through
 * setSuper. When it adapts only to a diagram container, the new set is added to the project's
 * diagram root. The command is enabled only while the view shows the by-set model and the first
 * selected item adapts to a set or a container. The viewer update is deferred to the UI event
 * queue.
 */
package com.garvato.modelio.diagram.browser.handlers;

import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.diagram.browser.model.byset.BySetModel;
import com.garvato.modelio.diagram.browser.view.BrowserView;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class CreateDiagramSetHandler extends AbstractBrwModelHandler {

    @Override
    protected void doExecute(ExecutionEvent event, List<Object> selectedObjects, IModelingSession modelingSession) {
        // Only the first selected item counts; an empty selection gives null, which fails the
        // instanceof test and does nothing.
        Object object = selectedObjects.isEmpty() ? null : selectedObjects.get(0);

        if (object instanceof IAdaptable) {
            IAdaptable ad = (IAdaptable) object;

            // The set branch comes first, so an item that adapts to both a set and a container is
            // treated as a set.
            if (ad.getAdapter(IDiagramSet.class) != null) {
                final IDiagramSet parentSet = ad.getAdapter(IDiagramSet.class);

                IDiagramSet s = modelingSession.getModelFactory().createDiagramSet();
                s.setSuper(parentSet);

                DefaultNameFactory.setDefaultName(s);

                postExpandAndSelect(s, parentSet);

            } else if (ad.getAdapter(IDiagramContainer.class) != null) {
                final IDiagramContainer parent = ad.getAdapter(IDiagramContainer.class);

                IDiagramSet s = modelingSession.getModelFactory().createDiagramSet();
                // The selected container does not own the new set here; it is only used as the
                // tree node to expand and refresh.
                modelingSession.getNativeSession().getProject().getDiagramRoot().addOwnedSet(s);
                DefaultNameFactory.setDefaultName(s);

                postExpandAndSelect(s, parent);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // The view is looked up by its id on every enablement check, and the command stays
        // disabled under any browser model other than BySetModel.
        BrowserView browserView = (BrowserView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
                .findView("com.garvato.modelio.diagram.browser.BrowserViewID");

        if (browserView.getBrowserModel() instanceof BySetModel) {
            List<Object> selectedObjects = getSelected();
            Object object = selectedObjects.isEmpty() ? null : selectedObjects.get(0);

            if (object instanceof IAdaptable) {
                if (((IAdaptable) object).getAdapter(IDiagramSet.class) != null
                        || ((IAdaptable) object).getAdapter(IDiagramContainer.class) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expands and refreshes the parent node before selecting, so the new set's tree item exists
     * when the selection is applied with reveal. The work is queued with asyncExec on the current
     * UI display.
     */
    private void postExpandAndSelect(final IDiagramSet s, final IElement parent) {
        Display.getCurrent().asyncExec(new Runnable() {
            @Override
            public void run() {
                getBrowserView().getCommonViewer().expandToLevel(parent, 1);
                getBrowserView().getCommonViewer().refresh(parent, true);
                getBrowserView().getCommonViewer().setSelection(new StructuredSelection(s), true);
            }
        });
    }
}
