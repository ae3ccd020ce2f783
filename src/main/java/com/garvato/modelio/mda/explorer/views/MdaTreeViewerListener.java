/*
 * Reacts to a tree node being collapsed by discarding its child adapters, both from the viewer and
 * from the content provider's adapter cache, so they are built fresh the next time the node opens.
 * The removal is posted with asyncExec, and expansion needs no handling.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.mda.explorer.model.MdaExplorerAdapter;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;

import java.util.List;

import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.swt.widgets.Display;

public class MdaTreeViewerListener implements ITreeViewerListener
{
    protected MdaExplorerView view;

    /**
     * Default constructor.
     * 
     * @param view
     *            the explorer view.
     */
    public MdaTreeViewerListener(MdaExplorerView view) {
        this.view = view;
    }

    public MdaExplorerView getView() {
        return view;
    }

    @Override
    public void treeCollapsed(final TreeExpansionEvent event) {
        // The cast requires every tree node to be an MdaExplorerAdapter.
        final MdaExplorerAdapter adapter = (MdaExplorerAdapter) event.getElement();

        // Drop the children of the collapsed node so they are rebuilt on the next expansion
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                List<MdaExplorerAdapter> childrenList = adapter.getChildrenAdapters();
                
                for (MdaExplorerAdapter childAdapter : childrenList) {
                    // Only model-element adapters are cached by element, so other adapter kinds
                    // are removed from the tree but not from the cache.
                    if (childAdapter instanceof ModelElementAdapter) {
                        ModelElementAdapter modelElementAdapter = (ModelElementAdapter) childAdapter;
                        view.getContentProvider().getAdaptersCache().removeAdapter(modelElementAdapter.getElement());
                    }
                }
                
                view.getCommonViewer().remove(childrenList.toArray());
                childrenList.clear();
                // Marking the node as having children keeps its expand arrow, so the content
                // provider is asked again on the next expansion.
                view.getCommonViewer().setHasChildren(adapter, true);
            }
        });
    }

    @Override
    public void treeExpanded(TreeExpansionEvent event) {

    }
}
