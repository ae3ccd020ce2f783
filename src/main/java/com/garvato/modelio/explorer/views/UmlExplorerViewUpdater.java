package com.garvato.modelio.explorer.views;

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

/**
 * A callback notified each time the UML tree is modified and/or the selection is changed.
 */
class UmlExplorerViewUpdater implements IModelChangeListener, IStatusChangeListener, ISelectionListener {

    private UmlNavigatorView navigatorView;
    private IModelingSession modelingSession;

    /**
     * Constructor.
     * @param navigatorView the owner of this updater.
     */
    public UmlExplorerViewUpdater(UmlNavigatorView navigatorView) {
        this.navigatorView = navigatorView;
    }

    @Override
    public void modelChanged(IModelingSession session, IModelChangeEvent event) {
        // Model events are handled on the UI thread through asyncExec, whichever thread sends
        // them.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                updateToolbar();
            }
        });
    }

    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        // Only the explorer's own selection drives the toolbar and action state. Selections in
        // other parts are ignored.
        if (part == this.navigatorView) {
            updateToolbar();
            updateActionState(getSelectedElements(selection));
        }
    }

    /**
     * To be called when a modeling session has just been started.
     * @param theModelingSession the new modeling session
     */
    public void start(IModelingSession theModelingSession) {
        this.modelingSession = theModelingSession;

        // Every listener added here is removed in stop(). stop() dereferences modelingSession, so
        // it must only follow start().
        this.navigatorView.getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(this);
        this.modelingSession.getModel().addModelListener(this);
        this.modelingSession.getModel().addStatusListener(this);
    }

    @Override
    public void statusChanged(IModelingSession session, IStatusChangeEvent event) {
        // Status changes can alter modifiability, so action state is recomputed from the current
        // selection, not from the event.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                updateToolbar();
                updateActionState(getSelectedElements());
            }
        });
    }

    /**
     * To be called when a modeling session has to stop.
     */
    public void stop() {
        this.navigatorView.getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(this);
        this.modelingSession.getModel().removeModelListener(this);
        this.modelingSession.getModel().removeStatusListener(this);
        // Cleared last, after the listeners have been removed from its model.
        this.modelingSession = null;
    }

    /**
     * Indicates if the selection contains read-only or invalid items.
     * 
     * @param selectedElements  the selection to check.
     * @return  <i>true</i> if the selection contains at least one read-only or invalid element.
     */
    private boolean containsReadonlyElement(List<IElement> selectedElements) {
        // An empty selection returns false, so modify actions stay enabled when nothing is
        // selected. Validity is checked before the status is read.
        for (IElement e : selectedElements) {
            if (!e.isValid()) {
                return true;
            }

            IElementStatus es = e.getElementStatus();
            if (! es.isModifiable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets the elements currently selected in the view.
     * 
     * @return the current selection
     */
    ArrayList<IElement> getSelectedElements() {
        ISelectionProvider selectionProvider = this.navigatorView.getViewSite().getSelectionProvider();
        if (selectionProvider != null) {
            return getSelectedElements(selectionProvider.getSelection());
        }
        // With no selection provider, an empty list is returned, which enables modify actions.
        return new ArrayList<>(0);
    }
    
    /**
     * Gets the elements of the given selection.
     * @param selection the current selection
     * @return the current selection
     */
    private ArrayList<IElement> getSelectedElements(ISelection selection) {
        ArrayList<IElement> selectedElements = new ArrayList<>();

        if (selection instanceof IStructuredSelection) {
            List<?> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                if (!(obj instanceof IAdaptable)) {
                    continue;
                }
                IAdaptable adapter = (IAdaptable) obj;
                IElement element = adapter.getAdapter(IElement.class);
                if (element != null) {
                    selectedElements.add(element);
                }
            }
            return selectedElements;
        }

        return selectedElements;
    }

    /**
     * Enables or disables the modify actions depending on the selection.
     * @param selectedElements the selection
     */
    void updateActionState(List<IElement> selectedElements) {
        boolean enable = !containsReadonlyElement(selectedElements);
    	navigatorView.getActionsManager().setModifyActionsEnabled(enable);
    }

    /**
     * Refreshes the command items of the view toolbar.
     */
    void updateToolbar() {
        IContributionItem[] items = this.navigatorView.getViewSite().getActionBars().getToolBarManager().getItems();
        for (IContributionItem item : items) {
            // Only command items are refreshed, so their enabled state follows their handlers.
            if (item instanceof CommandContributionItem) {
                CommandContributionItem commandItem = (CommandContributionItem) item;
                commandItem.update();
            }
        }
    }


}
