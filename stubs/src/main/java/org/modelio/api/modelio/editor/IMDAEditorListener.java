package org.modelio.api.modelio.editor;

import java.io.File;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.editor.IMDAEditorListener} (not in this repo): only what the parts call.
 */
public interface IMDAEditorListener {
    /**
     * Told after the editor wrote the file of the element.
     */
    void documentSaved(IMDATextEditor editor, ModelElement element, File file);

    /**
     * Told when the editor closes.
     */
    void editorClosed(IMDATextEditor editor);
}
