package com.garvato.modelio.api.editor;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import java.io.File;

/**
 * Told when a module text editor is saved or closed.
 */
public interface IMDAEditorListener {
    /**
     * @param element the element the edited file belongs to
     * @param file the saved file
     */
    void documentSaved(IMDATextEditor editor, IModelElement element, File file);

    void editorClosed(IMDATextEditor editor);
}
