package com.garvato.modelio.ramcs.edition.gui;

import java.io.File;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels each exported file row with its path, relative to the project space.
 */
public class EditFilesLabelProvider extends LabelProvider {
    @Override
    public Image getImage(Object element) {
        return null;
    }

    @Override
    public String getText(Object element) {
        return ((File) element).getPath();
    }
}
