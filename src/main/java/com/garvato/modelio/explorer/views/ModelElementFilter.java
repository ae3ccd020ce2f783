package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.explorer.model.ModelElementAdapter;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filter for Model Element Navigator View, only allowed children.
 */
class ModelElementFilter extends ViewerFilter {

    private IElement visibleElement; 
    
    private IElement rootElement; 
    
    /**
     * Construct the filter. 
     * @param visibleElement the only element to display
     * @param rootElement the parent of visible element
     */
    public ModelElementFilter(IElement visibleElement, IElement rootElement) {
        super(); 
        this.visibleElement = visibleElement; 
        this.rootElement = rootElement; 
    }

    /**
     * Only the children of rootElement are narrowed. There, only the adapter wrapping
     * visibleElement passes. Every other node is kept, including non-adapter children of
     * rootElement.
     */
    @Override
    public boolean select(Viewer viewer, Object parentElement,
            Object element) {

         // Filter elements allowed as children
            if (parentElement instanceof ModelElementAdapter) {
                ModelElementAdapter parentElementAdapter = (ModelElementAdapter) parentElement;
                if (parentElementAdapter.getElement().equals(rootElement)) {
                    if (element instanceof ModelElementAdapter) {
                        ModelElementAdapter elementAdapter = (ModelElementAdapter) element;
                        if (elementAdapter.getElement().equals(visibleElement)) {
                            return true;
                        } else
                            return false;
                    }
                }
            }
            
        return true;
    }
}
