package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.csdesigner.editor.EditorManager;

import java.util.List;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The editors of generated files become read-only when their element can no more be modified.
 */
public class StatusChangeHandler implements org.modelio.api.modelio.model.event.IStatusChangeListener {

    @Override
    public void statusChanged(List<MObject> elements) {
        for (MObject element : elements) {
            EditorManager.getInstance().updateStatusForElement(element, !element.isModifiable());
        }
    }
}
