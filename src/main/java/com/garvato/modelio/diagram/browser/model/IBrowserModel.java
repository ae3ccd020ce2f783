package com.garvato.modelio.diagram.browser.model;

import com.garvato.modelio.diagram.browser.view.BrowserView;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * A way of organising the diagrams in the browser: what the tree holds, how its entries are
 * labelled, sorted and renamed. The browser view takes all four from the model it shows.
 */
public interface IBrowserModel {
    /**
     * @return the tree content, whose input is the project
     */
    ITreeContentProvider getContentProvider();

    /**
     * @param browserView the view showing the model
     * @return the labels and images of the tree entries
     */
    ILabelProvider getLabelProvider(BrowserView browserView);

    /**
     * @return the order of the entries under a parent
     */
    ViewerSorter getSorter();

    /**
     * @param browserView the view showing the model
     * @return the cell modifier that renames entries in place
     */
    ICellModifier getLabelEditor(BrowserView browserView);
}
