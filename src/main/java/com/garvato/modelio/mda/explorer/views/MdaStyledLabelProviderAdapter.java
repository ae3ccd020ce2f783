/*
 * Every call is passed on to one wrapped label provider, so the adapter adds no state of its own
 * beyond that reference. Only the text and colors are adjusted. A null text becomes an empty
 * styled string, and colors are null when the wrapped provider does not implement IColorProvider.
 */
package com.garvato.modelio.mda.explorer.views;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Lets a plain label provider feed a styled cell label provider: the text comes as an unstyled
 * string, the image as it is, and the colors from the wrapped provider when it gives any.
 */
public class MdaStyledLabelProviderAdapter implements IStyledLabelProvider, IColorProvider {

    /**
     * Every method dereferences this, so it must not be null.
     */
    private final ILabelProvider labelProvider;

    /**
     * @param labelProvider the wrapped label provider
     */
    public MdaStyledLabelProviderAdapter(ILabelProvider labelProvider) {
        this.labelProvider = labelProvider;
    }

    @Override
    public StyledString getStyledText(Object element) {
        String text = this.labelProvider.getText(element);
        // For example, a provider returning null for an element yields an empty, unstyled label.
        return new StyledString(text == null ? "" : text);
    }

    @Override
    public Image getImage(Object element) {
        return this.labelProvider.getImage(element);
    }

    @Override
    public Color getForeground(Object element) {
        if (this.labelProvider instanceof IColorProvider) {
            return ((IColorProvider) this.labelProvider).getForeground(element);
        }
        // Null tells the viewer to use its default foreground, as the background method does for
        // the background.
        return null;
    }

    @Override
    public Color getBackground(Object element) {
        if (this.labelProvider instanceof IColorProvider) {
            return ((IColorProvider) this.labelProvider).getBackground(element);
        }
        return null;
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
        // Listeners live on the wrapped provider, so its label change events reach the viewer
        // directly.
        this.labelProvider.addListener(listener);
    }

    @Override
    public void dispose() {
        // Disposing the adapter also disposes the wrapped provider.
        this.labelProvider.dispose();
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        return this.labelProvider.isLabelProperty(element, property);
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
        this.labelProvider.removeListener(listener);
    }
}
