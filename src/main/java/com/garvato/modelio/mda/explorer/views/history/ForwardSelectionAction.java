/*
 * Toolbar action that steps the explorer forward one entry. Its run method delegates to the
 * SelectionHistory that created it, and that history also decides when the action is enabled.
 */
package com.garvato.modelio.mda.explorer.views.history;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class ForwardSelectionAction extends Action
{
    protected SelectionHistory history;

    /**
     * Command ID under which SelectionHistory registers a handler for this action when the view
     * offers a handler service.
     */
    public static final String ACTION_ID = "com.garvato.modelio.explorer.ForwardSelectionCommandID"; //$NON-NLS-1$

    public ForwardSelectionAction(SelectionHistory navigationHistory, String text,
            ImageDescriptor image)
    {
        super(text, image);

        this.history = navigationHistory;
    }

    public SelectionHistory getHistory()
    {
        return this.history;
    }

    @Override
    public void run()
    {
        this.history.selectNextSelection();
    }
}
