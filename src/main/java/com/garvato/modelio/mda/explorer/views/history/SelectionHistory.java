/*
 * Records up to 20 elements that the user selects one at a time in the explorer tree, and lets the
 * back and forward toolbar actions walk that list and reselect entries through the view. A
 * ListIterator marks the current entry, and isForward records which side of that entry the cursor
 * sits on, because the last call to next or previous decides this. A tree selection trims the
 * forward entries before appending the new one. A model deletion purges the deleted elements and
 * moves to the newest entry. Each of these paths then resets the enabled state of the two actions.
 */
package com.garvato.modelio.mda.explorer.views.history;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.change.IElementDeletedEvent;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.mda.explorer.model.IElementAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.IExplorerView;

import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.ListIterator;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.handlers.IHandlerService;
import org.osgi.framework.Bundle;

public class SelectionHistory implements IModelChangeListener, SelectionListener
{
    /**
     * Oldest entry first. The list never holds more than 20 entries, because addElement is the
     * only place that appends and it drops the head when the list is full.
     */
    protected LinkedList<IElement> navigationHistory = new LinkedList<IElement>();

    protected BackwardSelectionAction backwardSelectionAction;
    protected ForwardSelectionAction forwardSelectionAction;

    /**
     * Cursor into navigationHistory. It is null before the first tree selection and after clear.
     * It is replaced after every structural change to the list, because a LinkedList iterator is
     * fail-fast and would throw ConcurrentModificationException if it were used after another
     * modification.
     */
    protected ListIterator<IElement> currentSelection = null;

    protected IExplorerView view;

    /**
     * True when the cursor sits just after the current entry, because the last move was next.
     * False when it sits just before it, after a previous or on a fresh listIterator(index).
     */
    private boolean isForward;

    /**
     * Constructor.
     * 
     * @param view
     */
    public SelectionHistory(IExplorerView view)
    {
        this.view = view;

        // makeActions reads this.view, so the view must be assigned first. Both actions start
        // disabled because the history is still empty.
        makeActions();
        this.backwardSelectionAction.setEnabled(false);
        this.forwardSelectionAction.setEnabled(false);
    }

    public BackwardSelectionAction getBackwardSelectionAction()
    {
        return this.backwardSelectionAction;
    }

    public ForwardSelectionAction getForwardSelectionAction()
    {
        return this.forwardSelectionAction;
    }

    public IExplorerView getView()
    {
        return this.view;
    }

    @Override
    public void modelChanged(IModelingSession session, IModelChangeEvent event)
    {
        // The event is read here, but the history is changed later on the display's UI thread
        // through asyncExec, the same thread that delivers the tree selection events.
        final IElementDeletedEvent[] deletedEvents = event.getDeleteEvents();
        Display display = Display.getDefault();
        if (display != null)
        {
            display.asyncExec(new Runnable() {

                @Override
                public void run()
                {
                    if (deletedEvents.length > 0)
                    {
                        currentSelection = null;

                        // Remove deleted element from history
                        for (IElementDeletedEvent deletedEvent : deletedEvents)
                        {
                            IElement element = deletedEvent.getDeletedElement();
                            // removeAll drops every equal entry, so an element that appears
                            // twice in the history keeps no entry.
                            navigationHistory.removeAll(Collections.singleton(element));
                        }
                        // Reset current selection.
                        int index = navigationHistory.size();
                        // A cursor at the end with isForward true makes the newest entry current.
                        // For example, [A,X,B] with X deleted becomes [A,B] and B is current.
                        // Removals can leave equal neighbours: [A,X,A] becomes [A,A].
                        currentSelection = navigationHistory.listIterator(index);

                        isForward = true;
                        forwardSelectionAction.setEnabled(false);
                        // With one entry or none there is nothing to go back to, and the backward
                        // action keeps whatever state it already had.
                        if (navigationHistory.size() > 1)
                        {
                            backwardSelectionAction.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Forget the whole history, as when the session closes. Both actions are disabled until the
     * next single-element tree selection.
     */
    public void clear()
    {
        this.navigationHistory.clear();
        this.currentSelection = null;
        this.isForward = false;
        this.backwardSelectionAction.setEnabled(false);
        this.forwardSelectionAction.setEnabled(false);
    }

    /**
     * Select next element in history.
     */
    public void selectNextSelection()
    {
        // Precondition: currentSelection is non-null, and the actions are only enabled after it
        // has been set. If the cursor sits before the current entry, this first step passes over
        // that entry so the next call to next returns the following one.
        if (!this.isForward && this.currentSelection.hasNext())
        {
            this.currentSelection.next();
            this.isForward = true;
        }
        if (this.currentSelection.hasNext())
        {
            // Example: [A,B,C] with the cursor before B and isForward false. The first next
            // returns B, this one returns C and selects it, and the cursor ends at index 3, so
            // forward is disabled and backward enabled.
            IElement element = this.currentSelection.next();
            if (element != null)
            {
                this.view.selectElement(element);
            }
        }
        if (this.currentSelection.hasPrevious())
        {
            this.backwardSelectionAction.setEnabled(true);
        }
        else
        {
            this.backwardSelectionAction.setEnabled(false);
        }
        if (this.currentSelection.hasNext())
        {
            this.forwardSelectionAction.setEnabled(true);
        }
        else
        {
            this.forwardSelectionAction.setEnabled(false);
        }
    }

    /**
     * Select previous element in history.
     */
    public void selectPreviousSelection()
    {
        // If the cursor sits after the current entry, this first step moves back over it so the
        // following previous returns the entry before it.
        if (this.isForward && this.currentSelection.hasPrevious())
        {
            this.currentSelection.previous();
            this.isForward = false;
        }
        if (this.currentSelection.hasPrevious())
        {
            // Example: [A,B,C] with C reached by forward, so the cursor is at 3. The first
            // previous returns C, this one returns B and selects it, and the cursor ends at 1 with
            // both actions enabled.
            IElement element = this.currentSelection.previous();
            if (element != null)
            {
                this.view.selectElement(element);
            }
        }
        if (this.currentSelection.hasPrevious())
        {
            this.backwardSelectionAction.setEnabled(true);
        }
        else
        {
            this.backwardSelectionAction.setEnabled(false);
        }
        if (this.currentSelection.hasNext())
        {
            this.forwardSelectionAction.setEnabled(true);
        }
        else
        {
            this.forwardSelectionAction.setEnabled(false);
        }
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent event)
    {
        // A default selection, such as Enter or a double-click in the tree, is recorded the same
        // way as a plain selection.
        handleSelection(event);
    }

    @Override
    public void widgetSelected(SelectionEvent event)
    {
        handleSelection(event);
    }

    /**
     * Handle a selection in the explorer tree.
     */
    protected void handleSelection(SelectionEvent event)
    {
        Widget widget = event.widget;
        if (widget instanceof Tree)
        {
            Tree tree = (Tree) widget;
            // An empty selection or a multiple selection leaves the history untouched.
            if (tree.getSelectionCount() != 1)
            {
                return;
            }
            Widget item = event.item;
            if (item instanceof TreeItem)
            {
                TreeItem treeItem = (TreeItem) item;

                Object data = treeItem.getData();
                if (data instanceof IElementAdapter)
                {
                    IElementAdapter adapter = (IElementAdapter) data;
                    IElement element = adapter.getElement();

                    // Update history
                    if (this.currentSelection != null)
                    {
                        // Index of the current entry. After a forward move it is just behind the
                        // cursor, otherwise just ahead of it. Trimming after it discards what
                        // forward could reach, so [A,B,C] with B current becomes [A,B] before the
                        // new element is appended.
                        int pos = this.isForward ? this.currentSelection.previousIndex()
                                : this.currentSelection.nextIndex();
                        this.removeAfter(pos);
                    }

                    // Add only if the history is empty or the element differs from the last one
                    if ((this.navigationHistory.size() == 0)
                            || (this.navigationHistory.size() > 0 && !this.navigationHistory.peekLast().equals(
                                    element)))
                    {
                        this.addElement(element);
                    }

                    // After the add step the element is always the last entry, so lastIndexOf
                    // returns size-1 even when the element also occurs earlier. The new iterator
                    // sits before that entry, which matches isForward false.
                    int index = this.navigationHistory.lastIndexOf(element);
                    this.currentSelection = this.navigationHistory.listIterator(index);

                    this.isForward = false;
                    // Forward is always disabled here because nothing follows the new entry.
                    this.forwardSelectionAction.setEnabled(false);
                    if (this.navigationHistory.size() > 1)
                    {
                        this.backwardSelectionAction.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Append an element to the history, dropping the oldest one when full.
     */
    private void addElement(IElement element)
    {
        // Keep the last 20 elements
        if (this.navigationHistory.size() == 20)
        {
            // Example: with 20 entries, appending a 21st removes the first, so the size stays at
            // 20.
            this.navigationHistory.removeFirst();
        }
        this.navigationHistory.offerLast(element);
    }

    private void makeActions()
    {
        makeBackwardSelectionAction();
        makeForwardSelectionAction();

        // Both actions must already exist before they are added. The order of the two adds puts
        // back before forward on the toolbar.
        this.view.getViewSite().getActionBars().getToolBarManager()
                .add(this.backwardSelectionAction);
        this.view.getViewSite().getActionBars().getToolBarManager()
                .add(this.forwardSelectionAction);
    }

    private void makeBackwardSelectionAction()
    {
        IHandlerService handlerService = null;
        if (this.view != null)
        {
            // The handler service is optional. Without one, the action is still created but is not
            // bound to its command ID.
            handlerService = this.view.getSite().getService(IHandlerService.class);
        }
        ImageDescriptor image = null;
        // The icon is resolved from the program's bundle, org.modelio.core.
        Bundle imageBundle = Platform.getBundle("org.modelio.core");
        IPath bitmapPath = new Path("icons/backward_16.png");
        URL bitmapUrl = FileLocator.find(imageBundle, bitmapPath, null);
        image = ImageDescriptor.createFromURL(bitmapUrl);
        String label = MdaExplorer.I18N.getString("BackwardSelection"); //$NON-NLS-1$
        this.backwardSelectionAction = new BackwardSelectionAction(this, label, image);

        if (handlerService != null)
        {
            // Wraps the action in a JFace ActionHandler under its command ID, so invoking that
            // command runs the action.
            handlerService.activateHandler(BackwardSelectionAction.ACTION_ID, new ActionHandler(
                    this.backwardSelectionAction));
        }
    }

    private void makeForwardSelectionAction()
    {
        IHandlerService handlerService = null;
        if (this.view != null)
        {
            handlerService = this.view.getSite().getService(IHandlerService.class);
        }
        ImageDescriptor image = null;
        Bundle imageBundle = Platform.getBundle("org.modelio.core");
        IPath bitmapPath = new Path("icons/forward_16.png");
        URL bitmapUrl = FileLocator.find(imageBundle, bitmapPath, null);
        image = ImageDescriptor.createFromURL(bitmapUrl);
        String label = MdaExplorer.I18N.getString("ForwardSelection"); //$NON-NLS-1$
        this.forwardSelectionAction = new ForwardSelectionAction(this, label, image);

        if (handlerService != null)
        {
            handlerService.activateHandler(ForwardSelectionAction.ACTION_ID, new ActionHandler(
                    this.forwardSelectionAction));
        }
    }

    private void removeAfter(int index)
    {
        // Keeps entries 0 through index and drops the rest from the tail. An index of -1 empties
        // the list, and an index at or past the last position removes nothing.
        while (this.navigationHistory.size() > index + 1)
        {
            this.navigationHistory.removeLast();
        }
    }
}
