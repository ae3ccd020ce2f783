/*
 * Supplies the explorer tree's text, icons and colours for two kinds of node. Model element
 * adapters get the element's stereotyped image from StandardImageService and a label from an
 * MdaExplorerLabelService. Dependency container adapters get a links icon loaded once from a
 * bundle and a label counting the parent element's auxiliary children through
 * MdaExplorerContentVisitor. Elements whose status answers isRamcObject true are drawn in the
 * system gray. The cached links image is owned by this provider and released in dispose.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.core.app.StandardImageService;
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.mda.explorer.model.MdaExplorerAdapter;
import com.garvato.modelio.mda.explorer.model.MdaExplorerContentVisitor;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

public class MdaExplorerLabelProvider extends LabelProvider implements IColorProvider {

    /**
     * Reads the element without a null check on the adapter; the public getImage only calls this
     * after an instanceof test, which excludes null.
     */
    private Image getImage(ModelElementAdapter mea) {
        IElement element = mea.getElement();
        return StandardImageService.getCmsStereotypedImage(element, null);
    }

    /**
     * Falls back to the adapter's own toString when it wraps no element.
     */
    private String getText(ModelElementAdapter mea) {
    	if (mea == null)
    		return "<null>";
        IElement element = mea.getElement();
        if (element != null) {
        	return labelService.getLabel(element);
        } else {
            return mea.toString(); 
        }
    }
    /**
     * Exposed through getLabelService so that callers can reuse the same label service.
     */
    MdaExplorerLabelService labelService = new MdaExplorerLabelService();
    
    @Override
    public Color getBackground(Object element) {
        // Returning null leaves the viewer's default background.
        return null;
    }

    @SuppressWarnings("restriction")
    @Override
    public Color getForeground(Object element) {
        // null means the default foreground; only element adapters that wrap an element can turn
        // gray.
        Color  color = null;
        
        if (element instanceof ModelElementAdapter) {
            ModelElementAdapter adapter = (ModelElementAdapter) element;
            IElement modelElement = adapter.getElement();
            
            if (modelElement != null) {
                IElementStatus status = modelElement.getElementStatus();
                
                if (status.isRamcObject()) {
					// Display.getCurrent returns null off the UI thread, so this must be called
					// from it; system colours belong to the display and are not disposed here.
					color = Display.getCurrent().getSystemColor(
							SWT.COLOR_GRAY);

                }
            }
        }

        return color;
    }

    @Override
    public Image getImage(Object obj) {
    	if (obj == null)
    		return null;
        if (obj instanceof ModelElementAdapter) 
        	return getImage((ModelElementAdapter) obj);
        if (obj instanceof DependencyContainerAdapter)
        	return getImage((DependencyContainerAdapter) obj);
        // Other node types get no icon.
        return null;
    }
    
    public MdaExplorerLabelService getLabelService() {
    	return labelService;
    }

    @Override
    public String getText(Object obj) {
    	if (obj == null)
    		return "<null>";
        if (obj instanceof ModelElementAdapter) 
        	return getText((ModelElementAdapter) obj);
        if (obj instanceof DependencyContainerAdapter)
        	return getText((DependencyContainerAdapter) obj);
        // Any other node shows its toString.
        return obj.toString();
    }
    
    private Image linksImage;

    /**
     * Loads the icon from the bundle on the first call and returns the same Image afterwards.
     */
    private Image getImage(DependencyContainerAdapter dca) {
    	// Created once and reused for every dependency container node; dispose releases this same
    	// Image.
    	if (linksImage == null) {
    		ImageDescriptor image = null;
    		Bundle imageBundle = Platform.getBundle("org.modelio.core");
    		IPath bitmapPath = new Path("icons/links_16.png");
    		URL bitmapUrl = FileLocator.find(imageBundle, bitmapPath, null);
    		image = ImageDescriptor.createFromURL(bitmapUrl);
    		// createImage allocates an SWT resource that must be disposed, which is why the result
    		// is kept in a field rather than built again on each call.
    		linksImage = image.createImage();
    	}
    	return linksImage;
    }

    @Override
    public void dispose() {
    	if (linksImage != null) {
    		linksImage.dispose();
    		// Cleared so that a later getImage loads a new image instead of returning a disposed
    		// one.
    		linksImage = null;
    	}
    	super.dispose();
    }
    
    private String getText(DependencyContainerAdapter dca) {
    	
    	if (dca == null)
    		return "<null>";
    	
    	// A new visitor is made on each call, so the count is computed again on every label
    	// request.
    	MdaExplorerContentVisitor modelVisitor = new MdaExplorerContentVisitor();
    	MdaExplorerAdapter parentAdapter = dca.getParentAdapter();
        
    	int linksNumber = 0;
        // When the parent is not a model element adapter, the count stays 0 and the label reads "0
        // link".
        if (parentAdapter instanceof ModelElementAdapter) {
        	ModelElementAdapter modelParentAdapter = (ModelElementAdapter) parentAdapter;
        	linksNumber = modelVisitor.getAuxiliaryChildren(modelParentAdapter.getElement()).size();
        }
        StringBuffer symbol = new StringBuffer();
        // For example, 0 gives "0 link", 1 gives "1 link" and 3 gives "3 links".
        if (linksNumber <= 1) {
        	symbol.append(linksNumber);
        	symbol.append(" link");
		} else {
			symbol.append(linksNumber);
			symbol.append(" links");
		}
        return symbol.toString();
    }

}
