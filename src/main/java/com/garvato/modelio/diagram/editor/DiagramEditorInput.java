package com.garvato.modelio.diagram.editor;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of a diagram editor: the diagram it shows. Two inputs of the same diagram are equal, so
 * the editor history finds a diagram it already holds.
 */
public class DiagramEditorInput implements IEditorInput {

    private final IAbstractDiagram diagram;

    /**
     * Constructor.
     * @param diagram the diagram to edit.
     */
    public DiagramEditorInput(IAbstractDiagram diagram) {
        this.diagram = diagram;
    }

    /**
     * @return the edited diagram.
     */
    public IAbstractDiagram getDiagram() {
        return this.diagram;
    }

    @Override
    public boolean exists() {
        return this.diagram.isValid();
    }

    @Override
    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    @Override
    public String getName() {
        return this.diagram.getName();
    }

    @Override
    public IPersistableElement getPersistable() {
        return null;
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    @Override
    public <T> T getAdapter(Class<T> adapter) {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DiagramEditorInput && ((DiagramEditorInput) obj).diagram.equals(this.diagram);
    }

    @Override
    public int hashCode() {
        return this.diagram.hashCode();
    }
}
