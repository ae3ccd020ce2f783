/*
 * Feeds a table viewer from a list of elements. The list from the constructor is replaced by
 * whatever input the viewer is given, and each refresh returns the current list as an array.
 */
package com.garvato.modelio.internal.app.impl.search;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * SearchResults's Tree content provider
 */
class SearchResultsTreeContentProvider implements IStructuredContentProvider
{
    private List<IElement> results = null;

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
     */
    public Object[] getElements(Object inputElement)
    {
        // The inputElement argument is ignored; rows come from the list stored by inputChanged or
        // the constructor.
        return results.toArray();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer,
     * java.lang.Object, java.lang.Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
        results = (List<IElement>) newInput;
    }

    public SearchResultsTreeContentProvider(List<IElement> results)
    {
        this.results = results;
    }
}
