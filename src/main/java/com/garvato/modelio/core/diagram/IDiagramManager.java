package com.garvato.modelio.core.diagram;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;

/**
 * The {@code DiagramManager} gives access to diagram related information.
 */
public interface IDiagramManager {
	/**
	 * Retrieves the representation of the given {@code IAbstractDiagram}
	 * {@code diagram}.
	 * 
	 * @param diagram
	 *            the {@code IAbstractDiagram} for which the representation is
	 *            wanted.
	 * @return the representation of the given {@code diagram}.
	 */
	public int getRepresentation(IAbstractDiagram diagram);
}
