/*
 * Supplies list labels for variants: a Variant shows its name, a String shows itself, and either
 * shows "Standard" when empty, while any other element gets an empty label. It supplies no images,
 * keeps no listeners and reports no property as affecting labels.
 */
package com.garvato.modelio.cxxdesigner.engine.variant;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class VariantLabelProvider implements ILabelProvider {
    @Override
    public void addListener(ILabelProviderListener listener) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        return false;
    }

    @Override
    public Image getImage(Object element) {
        return null;
    }

    @Override
    public String getText(Object element) {
        if (element instanceof Variant) {
            Variant theVariant = (Variant) element;
            // An empty name is the key VariantManager gives the standard-directory variant.
            if (theVariant.getName().isEmpty()) {
                return "Standard";
            }
            return theVariant.getName();
        } else if (element instanceof String) {
            if (element.toString().isEmpty()) {
                return "Standard";
            }
            return element.toString();
        }
        return "";
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
    }

}
