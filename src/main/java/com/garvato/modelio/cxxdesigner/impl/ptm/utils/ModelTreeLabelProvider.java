/*
 * Labels tree rows: model elements show their name and the image service's image for them. Other
 * objects fall back to LabelProvider's text and get no image.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels model elements of a tree by name and image.
 */
public class ModelTreeLabelProvider extends LabelProvider {

    @Override
    public String getText(Object element) {
        if (element instanceof IModelElement) {
            return ((IModelElement) element).getName();
        }
        return super.getText(element);
    }

    @Override
    public Image getImage(Object element) {
        // Images come from the shared ImageManager, which asks the image service.
        if (element instanceof IModelElement) {
            return ImageManager.getInstance().getIcon((IModelElement) element);
        }
        return null;
    }
}
