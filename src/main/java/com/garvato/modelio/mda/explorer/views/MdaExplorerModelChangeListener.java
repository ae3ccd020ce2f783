/*
 * Keeps the explorer view in step with model and status changes. Each listener callback hands its
 * work to Display.syncExec, so the view is touched on the UI thread and the caller waits until
 * that work has run. A status change only refreshes the tree. A model change resets the view's
 * root input to the session's project when an updated element is a project or the current input
 * reports itself invalid, and otherwise refreshes the tree.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.core.model.change.IStatusChangeEvent;
import com.garvato.modelio.core.model.change.IStatusChangeListener;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.commands.ICommandService;

public class MdaExplorerModelChangeListener implements IModelChangeListener, IStatusChangeListener {

    private MdaExplorerView view;

    /**
     * Constructs a new instance
     * 
     * @param view
     *            The associated view.
     */
    public MdaExplorerModelChangeListener(MdaExplorerView view) {
        this.view = view;
    }
    
    /**
     * @return The associated view.
     */
    public MdaExplorerView getView() {
        return view;
    }

    /**
     * @see com.garvato.modelio.core.model.change.IModelChangeListener#modelChanged(com.garvato.modelio.core.IModelingSession, com.garvato.modelio.core.model.change.IModelChangeEvent)
     */
    @Override
    public void modelChanged(final IModelingSession session, IModelChangeEvent event) {
    	// The event's updated elements are read on the calling thread before the switch to the UI
    	// thread.
    	final ObList<IElement> updatedElements = event.getUpdateEvents();
    	final IModelingSession finalSession = session;
    	Display display = Display.getDefault();
    	// When no display is available, the change is not applied to the view.
    	if (display != null) {
			display.syncExec(new Runnable() {
				@Override
				public void run() {
					updateNavigatorView(finalSession, updatedElements);
				}
			});
		}
    }

    /**
     * @see com.garvato.modelio.core.model.change.IStatusChangeListener#statusChanged(IModelingSession, IStatusChangeEvent)
     */
    @Override
    public void statusChanged(IModelingSession session, IStatusChangeEvent event) {
    	final Display display = Display.getDefault();
    	if (display != null) {
			display.syncExec(new Runnable() {
				@Override
				public void run() {
					// A tree that is already disposed is not refreshed.
					if (!view.getCommonViewer().getTree().isDisposed()) {
						view.getCommonViewer().refresh();
					}
				}
			});
		}
    }
    

    private void updateNavigatorView(IModelingSession session, ObList<IElement> updatedElements) {
        boolean needInputReInit = false;
        // Any IProject among the updated elements forces a reset; the loop checks every element.
        for (IElement updatedElement : updatedElements) {
            if (updatedElement instanceof IProject) {
                needInputReInit = true;
            }
        }

        // An input that is no longer valid also forces a reset to the project root.
        if(view.getInput() != null && !view.getInput().isValid()){
            needInputReInit = true;
        }
        if (needInputReInit) {
            IProject project = session.getModel().getProject();
            view.setRootInput(project);
            // Refreshes UI elements bound to the root-selection command id so that their state
            // matches the new root.
            ICommandService commandService = this.view.getSite().getService(ICommandService.class);
            commandService.refreshElements("com.garvato.modelio.mda.SelectRootHandlerID", null);
        } else {
            // A disposed tree is skipped here too.
            if (!view.getCommonViewer().getTree().isDisposed()) {
                view.getCommonViewer().refresh();
            }
        }
    }

    

}
