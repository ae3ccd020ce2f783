/*
 * Supplies an icon and a text label for each element shown in a viewer. Only MObject elements get
 * an icon, and the text is converted according to the class given at construction.
 */
package com.garvato.modelio.matrix.editor;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconDisplayAdapter;
import org.modelio.platform.model.ui.swt.images.ElementImageService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DefaultLabelProvider extends LabelProvider {
    private Class<?> type;

    public DefaultLabelProvider(Class<?> type) {
        this.type = type;
    }

    @Override
    public Image getImage(Object element) {
        return element instanceof MObject ? ElementImageService.getIcon((MObject) element) : null;
    }

    @Override
    public String getText(Object element) {
        // The text comes from the shared text/icon adapter, which is given the fixed class, so the
        // same element can render differently in providers built with different classes.
        return TextIconDisplayAdapter.convertToString(type, element);
    }

}
