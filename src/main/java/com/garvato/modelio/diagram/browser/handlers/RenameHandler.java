/*
 * Starts in-place renaming of the first selected item in column 0 of the browser's viewer. A
 * ModelElementAdapter is unwrapped to its IElement before editing, and any other item is passed to
 * the viewer unchanged. The command is enabled only when the first selected item is a
 * ModelElementAdapter.
 */
package com.garvato.modelio.diagram.browser.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.ui.ModelElementAdapter;
import com.garvato.modelio.diagram.browser.view.BrowserView;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;

public class RenameHandler extends AbstractBrwModelHandler {

    @Override
    protected void doExecute(ExecutionEvent event, List<Object> selectedObjects, IModelingSession modelingSession) {
        BrowserView browserView = getBrowserView();
        // Nothing happens when the view is not available or nothing is selected.
        if (browserView != null && !selectedObjects.isEmpty()) {
            Object object = selectedObjects.get(0);
            if (object instanceof ModelElementAdapter) {
                browserView.getCommonViewer().editElement(((ModelElementAdapter) object).getAdapter(IElement.class), 0);
            } else {
                browserView.getCommonViewer().editElement(object, 0);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        List<Object> selectedObjects = getSelected();
        if (!selectedObjects.isEmpty()) {
            if (selectedObjects.get(0) instanceof ModelElementAdapter) {
                return true;
            }
        }
        return false;
    }

}
