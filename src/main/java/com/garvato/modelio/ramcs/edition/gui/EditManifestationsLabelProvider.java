package com.garvato.modelio.ramcs.edition.gui;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels each manifested element row with the element's name. Every element must be an
 * EditManifestedAdapter.
 */
public class EditManifestationsLabelProvider extends LabelProvider {
    @Override
    public Image getImage(Object element) {
        return null;
    }

    @Override
    public String getText(Object element) {
        return ((EditManifestedAdapter) element).getName();
    }
}
