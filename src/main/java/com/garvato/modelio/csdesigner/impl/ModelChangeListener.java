package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.csdesigner.editor.EditorManager;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeListener;

/**
 * After each model change, the open editors of generated files follow their elements (closed for
 * deleted elements, reopened on the new file of renamed ones).
 */
public class ModelChangeListener implements IModelChangeListener {

    @Override
    public void modelChanged(IModelingSession session, IModelChangeEvent event) {
        EditorManager.getInstance().updateEditorsFromElements();
    }
}
