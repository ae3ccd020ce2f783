package com.garvato.modelio.api.diagram;

import com.garvato.modelio.api.diagram.tools.IDiagramCommand;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;

import java.io.File;

/**
 * Diagram services offered to the modules: diagram handles, diagram styles and tools.
 */
public interface IDiagramService {
    /**
     * @return a handle on the diagram, to be closed after use
     */
    IDiagramHandle getDiagramHandle(IAbstractDiagram diagram);

    /**
     * Registers a diagram style read from a file.
     * @param name the style name
     * @param parentStyle the name of the style it is based on, null for the default style
     */
    void registerStyle(String name, String parentStyle, File styleFile);

    /**
     * @return the tool registered under this id, null if none
     */
    org.eclipse.gef.palette.ToolEntry getRegisteredTool(String id);

    void registerCustomizedTool(String id, Class<? extends com.garvato.modelio.api.model.uml.infrastructure.IElement> metaclass, com.garvato.modelio.api.model.uml.infrastructure.IStereotype stereotype, String dependency, IDiagramCommand handler);
}
