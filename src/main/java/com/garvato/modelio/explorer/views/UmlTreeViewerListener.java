/*
 * Frees the tree nodes under an explorer node when it collapses. The work is queued with
 * asyncExec, so it runs on the UI thread after the viewer has finished the collapse. It removes
 * each child model element's adapter from the content provider's cache, removes all child adapters
 * from the viewer, and empties the node's child list.
 */
package com.garvato.modelio.explorer.views;

import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.model.UmlExplorerAdapter;

import java.util.List;

import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.widgets.Display;

/**
 * Listens to the tree expansion events.
 */
class UmlTreeViewerListener implements ITreeViewerListener {

    /**
     * The registered view.
     */
    protected UmlNavigatorView view;

    /**
     * Constructor.
     * @param view The {@link UmlNavigatorView} to be updated.
     */
    public UmlTreeViewerListener(UmlNavigatorView view) {
        this.view = view;
    }

    @Override
    public void treeCollapsed(final TreeExpansionEvent event) {
        final UmlExplorerAdapter adapter = (UmlExplorerAdapter) event.getElement();
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                final UmlNavigatorView treeView = view;

                List<UmlExplorerAdapter> childrenList = adapter.getChildrenAdapters();
                for (UmlExplorerAdapter childAdapter : childrenList) {
                    // Only model element adapters have a cache entry to remove, so other child
                    // adapters are only taken out of the viewer.
                    if (childAdapter instanceof ModelElementAdapter) {
                        ModelElementAdapter modelElementAdapter = (ModelElementAdapter) childAdapter;
                        treeView.getContentProvider().getAdaptersCache().removeAdapter(modelElementAdapter.getElement());
                    }
                }

                treeView.getCommonViewer().remove(childrenList.toArray());
                childrenList.clear();
                // Marking the node as having children keeps its expand arrow, so the viewer asks
                // for its children again the next time it is expanded.
                treeView.getCommonViewer().setHasChildren(adapter, true);

            }
        });
    }

    @Override
    public void treeExpanded(TreeExpansionEvent event) {
    }
}
