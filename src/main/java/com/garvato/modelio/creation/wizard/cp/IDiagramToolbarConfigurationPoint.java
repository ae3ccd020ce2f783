package com.garvato.modelio.creation.wizard.cp;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import java.util.List;

/**
 * Configuration point an expertise supplies to choose the diagram creation tools shown in the
 * toolbar.
 */
public interface IDiagramToolbarConfigurationPoint extends IConfigurationPoint {
    /**
     * Returns the ids of the diagram creation contributors shown in the toolbar, in display order.
     */
    List<String> getDiagramToolbarContributions();
}
