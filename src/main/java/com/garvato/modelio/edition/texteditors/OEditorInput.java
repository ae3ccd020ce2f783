package com.garvato.modelio.edition.texteditors;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of a text editor: a file of a model element, the editor type that opens it and whether it
 * may be modified. Two inputs of the same element and file are equal, so the editor history finds
 * a file it already holds.
 */
public class OEditorInput implements IEditorInput {

    private final IElement modelElement;

    private final File file;

    private final String editorTypeID;

    private final boolean modifiable;

    /**
     * Constructor.
     * @param modelElement the element the file belongs to.
     * @param file the edited file.
     * @param editorTypeID the id of the editor that opens the file.
     * @param modifiable <code>false</code> for a read only editor.
     */
    public OEditorInput(IElement modelElement, File file, String editorTypeID, boolean modifiable) {
        this.modelElement = modelElement;
        this.file = file;
        this.editorTypeID = editorTypeID;
        this.modifiable = modifiable;
    }

    public IElement getModelElement() {
        return this.modelElement;
    }

    public File getFile() {
        return this.file;
    }

    public String getEditorTypeID() {
        return this.editorTypeID;
    }

    public boolean isModifiable() {
        return this.modifiable;
    }

    @Override
    public boolean exists() {
        return this.file.exists();
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public String getName() {
        return this.file.getName();
    }

    @Override
    public IPersistableElement getPersistable() {
        return null;
    }

    @Override
    public String getToolTipText() {
        return this.file.getPath();
    }

    @Override
    public <T> T getAdapter(Class<T> adapter) {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OEditorInput)) {
            return false;
        }
        OEditorInput other = (OEditorInput) obj;
        return other.modelElement.equals(this.modelElement) && other.file.equals(this.file);
    }

    @Override
    public int hashCode() {
        return this.file.hashCode();
    }
}
