/*
 * Supplies the flat browser model, whose tree content comes from a FlatContentProvider.
 */
package com.garvato.modelio.diagram.browser.model.flat;

import com.garvato.modelio.diagram.browser.model.core.AbstractModel;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Flat diagram browser model.
 */
public class FlatModel extends AbstractModel {

    @Override
    public ITreeContentProvider getContentProvider() {
        // Each call builds a new provider, which holds no state.
        return new FlatContentProvider();
    }
}
