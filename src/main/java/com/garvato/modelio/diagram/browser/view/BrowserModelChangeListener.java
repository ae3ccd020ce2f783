/*
 * Refreshes the associated view's common viewer whenever a model change or a status change is
 * reported. Both notifications take the same path through refreshView, which runs the refresh on
 * the UI thread.
 */
package com.garvato.modelio.diagram.browser.view;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.core.model.change.IStatusChangeEvent;
import com.garvato.modelio.core.model.change.IStatusChangeListener;

import org.eclipse.swt.widgets.Display;

/**
 * Keeps the browser tree in step with model and status changes. The view work is done on the UI
 * thread.
 */
public class BrowserModelChangeListener implements IModelChangeListener, IStatusChangeListener {

    private BrowserView view;

    /**
     * @param view The associated view.
     */
    public BrowserModelChangeListener(BrowserView view) {
        this.view = view;
    }

    @Override
    public void modelChanged(IModelingSession session, IModelChangeEvent event) {
        refreshView();
    }

    @Override
    public void statusChanged(IModelingSession session, IStatusChangeEvent event) {
        refreshView();
    }

    private void refreshView() {
        Display display = Display.getDefault();
        // syncExec blocks the notifying thread until the refresh has run on the display thread, so
        // the caller returns only after the tree is updated.
        display.syncExec(new Runnable() {
            @Override
            public void run() {
                // Events can still arrive after the tree has been disposed, and the refresh is
                // then skipped.
                if (!BrowserModelChangeListener.this.view.getCommonViewer().getTree().isDisposed()) {
                    BrowserModelChangeListener.this.view.getCommonViewer().refresh();
                }
            }
        });
    }
}
