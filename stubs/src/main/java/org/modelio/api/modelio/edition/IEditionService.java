package org.modelio.api.modelio.edition;

import java.io.File;
import org.modelio.api.modelio.editor.EditorType;
import org.modelio.api.modelio.editor.IMDATextEditor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's edition service (not in this repo): opens the editor of an
 * element, and text editors on the files generated for elements.
 */
public interface IEditionService {
    /**
     * Opens the element's own editor (a diagram's, for a diagram).
     */
    void openEditor(MObject element);

    /**
     * Opens the element's name for edition where it is shown.
     */
    void editElement(MObject element);

    IMDATextEditor openEditor(ModelElement element, File file, EditorType type, boolean readonly);

    void activateEditor(IMDATextEditor editor);

    void closeEditor(IMDATextEditor editor);
}
