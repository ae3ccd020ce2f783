package org.modelio.api.modelio.diagram.tools;

import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.ILinkPath;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.tools.DefaultLinkTool} (not in this repo): only what the parts call.
 * Base class of a tool that draws a link: it starts on a graphic whose element lies in its source
 * scopes and ends on one whose element lies in its target scopes.
 */
public abstract class DefaultLinkTool extends ModuleTool {
    public boolean acceptFirstElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        return inScopes(getSourceScopes(), elementOf(diagramHandle, targetNode));
    }

    public boolean acceptSecondElement(IDiagramHandle diagramHandle, IDiagramGraphic originNode, IDiagramGraphic targetNode) {
        return inScopes(getTargetScopes(), elementOf(diagramHandle, targetNode));
    }

    /**
     * Creates the link's element between the two graphics' elements, and shows it along the path.
     */
    public abstract void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic originNode, IDiagramGraphic targetNode, IDiagramLink.LinkRouterKind routerType, ILinkPath path);
}
