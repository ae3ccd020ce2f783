/*
 * Keeps the C++ editors' read-only state in line with element status. For each status change
 * event, every element in the access, RAMC and CMS change lists is passed to the CxxEditionManager
 * singleton, with read-only set to the opposite of its status's modifiable flag. The lists are
 * processed in that order, so an element in several lists is updated once per list.
 */
package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.change.IStatusChangeEvent;
import com.garvato.modelio.api.model.change.IStatusChangeHandler;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.cxxdesigner.impl.editor.CxxEditionManager;

/**
 * This class updates the status of the editors when an element status changes
 * 
 */
public class CxxStatusChangeHandler implements IStatusChangeHandler {

    @Override
    public void handleStatusChange(IModelingSession session, IStatusChangeEvent event) {
        final CxxEditionManager editorManager = CxxEditionManager.getInstance();
        for (IElement changedElement : event.getAccessChangeEvents()) {
            editorManager.updateStatusForElement(changedElement, !changedElement.getElementStatus().isModifiable());
        }
        for (IElement changedElement : event.getRamcChangeEvents()) {
            editorManager.updateStatusForElement(changedElement, !changedElement.getElementStatus().isModifiable());
        }
        for (IElement changedElement : event.getCmsChangeEvents()) {
            editorManager.updateStatusForElement(changedElement, !changedElement.getElementStatus().isModifiable());
        }
    }
}
