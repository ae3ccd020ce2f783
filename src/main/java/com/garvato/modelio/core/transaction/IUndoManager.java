package com.garvato.modelio.core.transaction;

/**
 * Undo and redo act on whole transactions. Call hasUndo() or hasRedo() first to learn whether
 * there is anything to act on.
 */
public interface IUndoManager {

    /**
     * Undo the last transaction on the undo stack.
     */
    void undo();

    /**
     * Redo the transaction on the redo stack
     */
    void redo();

    /**
     * Test if the undo stack is not empty
     * @return {@code true} if an 'undo' action can be done.
     */
    boolean hasUndo();

    /**
     * Test if the redo stack is not empty
     * @return {@code true} if a 'redo' action can be done.
     */
    boolean hasRedo();
}
