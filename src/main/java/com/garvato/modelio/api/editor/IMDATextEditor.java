package com.garvato.modelio.api.editor;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import java.io.File;

/**
 * A text editor opened by a module on a file of a model element.
 */
public interface IMDATextEditor {
    IModelElement getElement();

    File getFile();

    boolean isDirty();

    void save();

    void reload();

    void setReadonlyMode(boolean readonly);

    /**
     * Sets the listener told when the editor is saved or closed.
     */
    void setListener(IMDAEditorListener listener);
}
