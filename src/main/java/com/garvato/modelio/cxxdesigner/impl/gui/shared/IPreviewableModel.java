package com.garvato.modelio.cxxdesigner.impl.gui.shared;

/**
 * Defines an Edition Model that is previewable.
 */
public interface IPreviewableModel {
    /**
     * Create a preview for the current model.
     * @return a String representation of the model 
     */
    String makePreview();
}
