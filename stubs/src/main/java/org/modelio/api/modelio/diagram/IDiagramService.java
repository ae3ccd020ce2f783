package org.modelio.api.modelio.diagram;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.IDiagramService} (not in this repo): only what the parts call.
 * The palette tools that the application and the modules register under an id.
 */
public interface IDiagramService {
    /**
     * @return the palette tool entry registered under that id, or null when none is.
     */
    <T> T getRegisteredTool(String id);
}
