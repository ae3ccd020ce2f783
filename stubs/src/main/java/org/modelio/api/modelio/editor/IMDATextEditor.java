package org.modelio.api.modelio.editor;

import java.io.File;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.editor.IMDATextEditor} (not in this repo): only what the parts call.
 * A text editor opened on the file generated for an element.
 */
public interface IMDATextEditor {
    ModelElement getElement();

    File getFile();

    EditorType getType();

    /**
     * @return true when the edited text differs from the file.
     */
    boolean isDirty();

    /**
     * Reads the file again, dropping the edited text.
     */
    void reload();

    void setListener(IMDAEditorListener listener);

    void setReadonlyMode(boolean readonly);
}
