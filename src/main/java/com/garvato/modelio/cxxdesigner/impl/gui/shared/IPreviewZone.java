package com.garvato.modelio.cxxdesigner.impl.gui.shared;

/**
 * Defines a zone that can be refreshed.
 */
public interface IPreviewZone {
    /**
     * Update the zone content.
     */
    void refresh();
}
