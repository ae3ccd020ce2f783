package com.garvato.modelio.api.modelio;

import com.garvato.modelio.api.editor.IMDATextEditor;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.io.File;

/**
 * Opening of editors on model elements.
 */
public interface IEditionService {
    /**
     * Opens the editor of an element (for instance a diagram), as an activation does.
     * @return false if no editor took the element
     */
    boolean openEditor(IElement element);

    /**
     * Opens a file of an element in the workbench editor of the given id.
     * @return the editor, null if no such text editor could be opened
     */
    IMDATextEditor openEditor(IElement element, File file, String editorId, boolean readOnly);

    void activateEditor(IMDATextEditor editor);

    void closeEditor(IMDATextEditor editor);
}
