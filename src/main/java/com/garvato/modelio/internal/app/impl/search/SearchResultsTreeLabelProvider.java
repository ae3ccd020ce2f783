/*
 * Supplies each result row's icon and text. The icon is chosen from the element's runtime class.
 * The text is, for namespaces, the chain of owner names joined with dots ahead of the element's
 * own name, and for anything else the object's string form.
 */
package com.garvato.modelio.internal.app.impl.search;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.core.app.StandardImageService;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * SearchResults's Tree Label provider
 */
class SearchResultsTreeLabelProvider implements ILabelProvider
{

    public Image getImage(Object obj)
    {
        IElement element = (IElement) obj;
        // Cast without a check, so every object in the viewer's input must be an IElement.
        return StandardImageService.getMetaclassImage(element.getClass());
    }

    public String getText(Object obj)
    {
        String text = new String();
        if (obj instanceof INameSpace)
        {
            INameSpace ns = (INameSpace) obj;
            String parentStr = new String();
            IModelTree parent = ns.getOwner();
            // Each step prepends the owner's name and a dot, walking up until an owner is null;
            // for C owned by P owned by Root the prefix grows to "P." then "Root.P.", giving
            // "Root.P.C".
            while (parent != null)
            {
                parentStr = parent.getName() + "." + parentStr; //$NON-NLS-1$
                parent = parent.getOwner();
            }
            text = parentStr + ns.getName();
        }
        else
        {
            text = obj.toString();
        }
        return text;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void addListener(ILabelProviderListener listener)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
     */
    public void dispose()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
     */
    public boolean isLabelProperty(Object element, String property)
    {
        // Returning false means no property change ever requires a row's label to be recomputed.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
     */
    public void removeListener(ILabelProviderListener listener)
    {
    }
}
