/*
 * Callback that NativeDiagramPaletteCommands.updatePalette forwards a session id and diagram to.
 */
package com.garvato.modelio.bridges.diagram;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;

public interface IDiagramPaletteContributor {
	void updatePalette(final int sessionId, IAbstractDiagram diagram);
}
