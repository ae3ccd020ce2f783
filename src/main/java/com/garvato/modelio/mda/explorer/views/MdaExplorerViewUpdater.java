/*
 * Keeps the explorer's toolbar command items and the enablement of its modify actions in step with
 * model changes, status changes and the view's selection. start registers with the workbench
 * window's selection service and with the session model, and stop removes those registrations and
 * forgets the session. Model and status events are handled by posting the work to the display
 * thread with asyncExec. Modify actions are disabled whenever any selected element is invalid or
 * not modifiable.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.core.model.change.IStatusChangeEvent;
import com.garvato.modelio.core.model.change.IStatusChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.menus.CommandContributionItem;

public class MdaExplorerViewUpdater implements IModelChangeListener, IStatusChangeListener, ISelectionListener {

    /**
     * Set only between start and stop, and the runnable posted by statusChanged checks it before
     * doing any work.
     */
    private IModelingSession modelingSession;
    private MdaExplorerView navigatorView;

    public MdaExplorerViewUpdater(MdaExplorerView navigatorView) {
        this.navigatorView = navigatorView;
    }

    @Override
    public void modelChanged(IModelingSession session, IModelChangeEvent event) {
        // Model changes refresh only the toolbar items; action enablement is recomputed on
        // selection or status changes.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
            	updateToolbar();
            }
            
        });
    }

    /*
     * Implementation of the "ISelectionListener" interface. (non-Javadoc)
     * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
     */
    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // The selection service reports selections from every part in the window, and only the
        // explorer's own are acted on.
        if (part == navigatorView) {
            updateToolbar();
            updateActionState(getSelectedElements(selection));
        }
    }

    /**
     * The view calls this when a session opens, and it must be paired with stop so no listener
     * outlives the session.
     */
    public void start(IModelingSession aModelingSession) {
        this.modelingSession = aModelingSession;
        navigatorView.getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(this);
        modelingSession.getModel().addModelListener(this);
        modelingSession.getModel().addStatusListener(this);
    }

    /*
     * Implementation of the "IStatusChangeListener" interface. (non-Javadoc)
     * @see com.garvato.modelio.core.model.change.IStatusChangeListener#statusChanged(com.garvato.modelio.core.IModelingSession, com.garvato.modelio.core.model.change.IStatusChangeEvent)
     */
    @Override
    public void statusChanged(IModelingSession session, IStatusChangeEvent event) {
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                // The runnable may run after stop has cleared the session, and in that case it
                // does nothing.
                if (modelingSession == null) {
                    return;
                }
                updateToolbar();
                updateActionState(getSelectedElements());
            }
        });
    }

    /**
     * Assumes start has run, because modelingSession is dereferenced before it is nulled.
     */
    public void stop() {
        navigatorView.getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(this);
        modelingSession.getModel().removeModelListener(this);
        modelingSession.getModel().removeStatusListener(this);
        modelingSession = null;
    }

    /**
     * Indicates whether one of the given elements is invalid or not "modifiable".
     * 
     * @return <code>true</code> if at least one element is invalid or not modifiable, else <code>false</code>.
     */
    private boolean containsReadonlyElement(List<IElement> selectedElements) {
        for (IElement element : selectedElements) {
            if (!element.isValid()) {
                return true;
            }
            IElementStatus elementStatus = modelingSession.getElementStatus(element);
            if (!elementStatus.isModifiable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a selection provider an empty list is returned, which results in enabling the modify
     * actions.
     */
    private ArrayList<IElement> getSelectedElements() {
        ISelectionProvider selectionProvider = navigatorView.getViewSite().getSelectionProvider();
        if (selectionProvider != null) {
            return getSelectedElements(selectionProvider.getSelection());
        }
        return new ArrayList<IElement>(0);
    }

    private ArrayList<IElement> getSelectedElements(ISelection selection) {
        ArrayList<IElement> selectedElements = new ArrayList<>();
        
        if (selection instanceof IStructuredSelection) {
            List<?> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                // The cast requires every selected object to be IAdaptable, and objects that adapt
                // to no IElement are left out.
                IAdaptable adapter = (IAdaptable) obj;
                IElement element = adapter.getAdapter(IElement.class);
                if (element != null) {
                    selectedElements.add(element);
                }
            }
        }
        
        return selectedElements;
    }

    private void updateActionState(List<IElement> selectedElements) {
        boolean enable = !containsReadonlyElement(selectedElements);
        navigatorView.getActionsManager().setModifyActionsEnabled(enable);
    }

    private void updateToolbar() {
    	// Only CommandContributionItem entries are refreshed, and update makes each one
    	// re-evaluate its command's state.
    	IContributionItem[] items = navigatorView.getViewSite().getActionBars().getToolBarManager().getItems();
        for (IContributionItem item : items) {
            if (item instanceof CommandContributionItem) {
                CommandContributionItem commandItem = (CommandContributionItem)item;
                commandItem.update();
            }
        }
    }
}
