package com.garvato.modelio.api.ui.dnd;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Receives the model elements dropped on a control through an {@link EditorDropListener}.
 */
public interface IEditorDropClient {
    boolean acceptDroppedElements(IElement[] elements);

    void setDroppedElements(IElement[] elements);
}
