package com.garvato.modelio.api.diagram.tools;

/**
 * A diagram palette tool of a module: a box tool ({@link IBoxCommand}) or a link tool
 * ({@link DefaultLinkCommand}).
 */
public interface IDiagramCommand {
    String getLabel();
}
