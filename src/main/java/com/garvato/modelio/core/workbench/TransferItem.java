package com.garvato.modelio.core.workbench;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.io.Serializable;

/**
 * The item transferred during Drag'n Drop operation
 */
public class TransferItem implements Serializable {

    /**
     * The element being moved.
     */
    private IElement transferedElement;

    /**
     * The element owning the moved element before the move.
     */
    private IElement oldParent;

    /**
     * Serialisation ID of {@link TransferItem}.
     */
    private static final long serialVersionUID = 5527540534173049284L;

    /**
     * Constructor of {@link TransferItem}.
     * 
     * @param transferedElement
     *            The element being moved.
     * @param oldParent
     *            The old parent of the element being moved.
     */
    public TransferItem(IElement transferedElement, IElement oldParent) {
        // Both references are kept as given. Writing this item through Java serialization fails
        // unless both elements are themselves serializable.
        this.transferedElement = transferedElement;
        this.oldParent = oldParent;
    }

    /**
     * Return the transfered element
     * 
     * @return The element being moved
     */
    public IElement getTransferedElement() {
        return this.transferedElement;
    }

    /**
     * Returns the old parent of the element being moved.
     * 
     * @return The old parent ({@link IElement}) of the element being moved.
     */
    public IElement getOldParent() {
        return this.oldParent;
    }

}
