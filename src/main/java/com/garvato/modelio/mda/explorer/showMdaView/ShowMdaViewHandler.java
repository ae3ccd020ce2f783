/*
 * Toggles the explorer view open and closed from a workbench command, keeping a persisted boolean
 * toggle state in step with what actually happened. execute reads the command's toggle state: when
 * unchecked it opens the view, binds it to the current modeling session and project, and stores
 * whether opening succeeded. When checked it detaches every matching view from the session, hides
 * it and stores false. Either way it then asks the command service to refresh the command's UI
 * elements, which calls updateElement to copy the state onto the menu check mark.
 */
package com.garvato.modelio.mda.explorer.showMdaView;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.State;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class ShowMdaViewHandler extends AbstractHandler implements
        IElementUpdater {
    /**
     * Deferred activation of the opened view, posted with asyncExec so that page activation runs
     * on the UI thread after the current event processing returns rather than inside the showView
     * call path.
     */
    private class ActivateViewRunnable implements Runnable {
        private IWorkbenchPage page = null;
        private MdaExplorerView view = null;

        public ActivateViewRunnable(IWorkbenchPage page, MdaExplorerView view) {
            this.page = page;
            this.view = view;
        }

        @Override
        public void run() {
            this.page.activate(this.view);
        }
    }

    /**
     * Written by openExplorerView: reset to false before showView and set to true only when
     * showView returns without throwing, so that execute can store the real outcome in the toggle
     * state.
     */
    private boolean viewOpened = false;

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        ICommandService service = PlatformUI.getWorkbench()
                .getService(ICommandService.class);
        Command command = service
                .getCommand("com.garvato.modelio.mda.ShowMdaViewCommandID");

        State state = command
                .getState("com.garvato.modelio.mda.ShowMdaViewCommandToggleID");
        // The state holds a Boolean: unchecked means the view is to be opened, checked means it is
        // to be closed.
        boolean isSelected = ((Boolean) state.getValue()).booleanValue();
        if (!isSelected) {
            openExplorerView();
            // Storing viewOpened rather than true leaves the toggle unchecked when showView threw
            // PartInitException.
            state.setValue(this.viewOpened);
        } else {
            closeExplorerView();
            state.setValue(false);
        }
        // Refreshing makes the workbench call updateElement on each UI element bound to this
        // command, so menu check marks follow the new state.
        service.refreshElements(command.getId(), null);
        return null;
    }

    @Override
    public boolean isEnabled() {
        // The command is enabled only while MdaExplorer holds a modeling session; openExplorerView
        // reads the model and project from that session.
        if (MdaExplorer.getInstance().getModelingSession() != null) {
            return true;
        }
        return false;
    }

    private void openExplorerView() {
        IModelingSession modelingSession = MdaExplorer.getInstance()
                .getModelingSession();
        MdaExplorerView view = null;
        IWorkbenchPage page = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage();
        this.viewOpened = false;
        try {
            // VIEW_CREATE creates the view without necessarily making it visible or active;
            // activation is done later by ActivateViewRunnable.
            view = (MdaExplorerView) page
                    .showView(
                            "com.garvato.modelio.mda.MdaExplorerContentID",
                            null, IWorkbenchPage.VIEW_CREATE);
            // Reached only when showView did not throw, even if it returned null.
            this.viewOpened = true;
            if (view != null) {
                // Init the content in ExplorerView
                IProject project = modelingSession.getModel().getProject();
                view.sessionOpened(modelingSession);
                view.setRootInput(project);
                Display.getCurrent().asyncExec(
                        new ActivateViewRunnable(page, view));
            }
        } catch (PartInitException e) {
            e.printStackTrace();
        }
    }

    private void closeExplorerView() {
        IWorkbenchPage page = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage();
        IViewReference[] viewsReferences = page.getViewReferences();
        for (int i = 0; i < viewsReferences.length; i++) {
            // Every reference carrying the explorer view id is handled, not only the first one.
            if (viewsReferences[i].getId().equals(
                    "com.garvato.modelio.mda.MdaExplorerContentID")) {
                // getView(false) does not restore a view that was never instantiated; it returns
                // null in that case, so only hideView runs for that reference.
                MdaExplorerView view = (MdaExplorerView) viewsReferences[i]
                        .getView(false);
                if (view != null) {
                    // Destroy the content in ExplorerView
                    view.sessionClosed(MdaExplorer.getInstance()
                            .getModelingSession());
                    view.setRootInput(null);
                }
                // Hidden whether or not the part had been instantiated.
                page.hideView(viewsReferences[i]);
            }
        }
    }

    @Override
    public void updateElement(UIElement element, Map parameters) {
        ICommandService service = PlatformUI.getWorkbench()
                .getService(ICommandService.class);
        Command command = service
                .getCommand("com.garvato.modelio.mda.ShowMdaViewCommandID");

        State state = command
                .getState("com.garvato.modelio.mda.ShowMdaViewCommandToggleID");

        // Reads the same toggle state that execute writes.
        boolean isSelected = ((Boolean) state.getValue()).booleanValue();
        // Update the MdaExplorerView as checked/unchecked in menu (located in
        // window).
        element.setChecked(isSelected);
    }
}
