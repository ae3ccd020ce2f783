/*
 * Keeps the explorer tree in step with the model by reacting to model and status events from the
 * modeling session. Both handlers run their work on the SWT UI thread with syncExec, so the thread
 * that raised the event waits until the tree is updated. Model changes go through
 * updateNavigatorView, which either re-roots the tree on the project's model or simply refreshes
 * it. Status changes only refresh.
 */
package com.garvato.modelio.explorer.views;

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
import org.eclipse.ui.navigator.CommonViewer;

class UmlNavigatorModelChangeListener implements IModelChangeListener, IStatusChangeListener {

    /**
     * The registered view.
     */
    private UmlNavigatorView view;

    /**
     * Constructor.
     * @param view The {@link UmlNavigatorView} to be updated.
     */
    public UmlNavigatorModelChangeListener(UmlNavigatorView view) {
        this.view = view;
    }

    @Override
    public void modelChanged(final IModelingSession session, IModelChangeEvent event) {
        // The updated elements and the session are held in final locals so that the anonymous
        // Runnable can read them on the UI thread.
        final ObList<IElement> updatedElements = event.getUpdateEvents();
        final IModelingSession finalSession = session;
        Display display = Display.getDefault();
        if (display != null) {
            // syncExec runs the update on the UI thread, which SWT requires for widget access, and
            // blocks the caller until the update finishes.
            display.syncExec(new Runnable() {

                @Override
                public void run() {

                    updateNavigatorView(finalSession, updatedElements);
                }
            });
        }
    }

    @Override
    public void statusChanged(IModelingSession session, IStatusChangeEvent event) {
        Display d = Display.getDefault();
        if (d != null) {
            d.syncExec(new Runnable() {

                @Override
                public void run() {
                    final CommonViewer commonViewer = view.getCommonViewer();
                    // The refresh is skipped once the tree widget is disposed, as it is after the
                    // view has closed.
                    if (!commonViewer.getTree().isDisposed()) {
                        commonViewer.refresh();
                    }
                }
            });

        }

    }

    /**
     * Updates the {@link UmlNavigatorView}.
     * @param session The current {@link IModelingSession}.
     * @param updatedElements The list of updated {@link IElement elements}.
     */
    void updateNavigatorView(IModelingSession session, ObList<IElement> updatedElements) {
        boolean needInputReInit = false;

        final CommonViewer commonViewer = view.getCommonViewer();

        // No work is done once the tree is disposed, because both re-rooting and refreshing touch
        // the widget.
        if (commonViewer.getTree().isDisposed()) {
            return;
        }

        // An updated project element means the tree's root may have changed, so any IProject in
        // the list forces a re-root.
        for (IElement updatedElement : updatedElements) {

            if (updatedElement instanceof IProject) {
                needInputReInit = true;
            }
        }

        // A current input that reports itself as no longer valid also forces a re-root, so the
        // tree does not keep showing it.
        if (view.getInput() != null && !view.getInput().isValid()) {
            needInputReInit = true;
        }

        // Re-rooting uses the session's project model, the same root sessionOpened sets, and then
        // asks the command service to refresh the UI elements bound to the select-root command so
        // they match the new root. Without a re-root, a plain refresh of the viewer is enough.
        if (needInputReInit) {
            IProject project = session.getModel().getProject();
            view.setRootInput(project.getModel());

            ICommandService commandService = view.getSite().getService(ICommandService.class);

            String commandId = "com.garvato.modelio.explorer.SelectRootHandlerID";
            commandService.refreshElements(commandId, null);
        } else {
            commonViewer.refresh();
        }
    }

}
