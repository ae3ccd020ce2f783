package com.garvato.modelio.core.workbench;

import java.util.ArrayList;
import java.util.List;

/**
 * Clipboard content of a copy or cut of model elements: the copied elements with their owners at
 * copy time, and whether a paste must copy or move them.
 */
public class PasteElementObject {

    /**
     * COPY pastes copies of the elements; CUT moves the elements themselves.
     */
    public enum PasteType {
        COPY,
        CUT
    }

    private PasteType pasteType;

    private List<TransferItem> transferedItems = new ArrayList<TransferItem>();

    public PasteElementObject(PasteType pasteType) {
        this.pasteType = pasteType;
    }

    public void addTransferedItems(TransferItem item) {
        this.transferedItems.add(item);
    }

    /**
     * @return the items in the order they were added.
     */
    public List<TransferItem> getTransferedItems() {
        return this.transferedItems;
    }

    public PasteType getPasteType() {
        return this.pasteType;
    }

    public void setPasteType(PasteType pasteType) {
        this.pasteType = pasteType;
    }

}
