/*
 * Rebuilds the whole preview string from the model on each refresh and replaces the Text widget's
 * content with it, with no caching or diffing.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.shared;

import org.eclipse.swt.widgets.Text;

/**
 * Implementation of a preview zone using a Text Widget.
 */
public class TextPreviewZone implements IPreviewZone {

    private IPreviewableModel model;
    private Text previewText;

    public TextPreviewZone(Text previewText, IPreviewableModel model) {
        this.previewText = previewText;
        this.model = model;
    }

    @Override
    public void refresh() {
        String text = model.makePreview();
        previewText.setText(text);
    }
}
