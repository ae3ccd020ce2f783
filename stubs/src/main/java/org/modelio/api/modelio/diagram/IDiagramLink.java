package org.modelio.api.modelio.diagram;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.IDiagramLink} (not in this repo): only what the parts call.
 * The graphic of a link.
 */
public interface IDiagramLink extends IDiagramGraphic {
    /**
     * How the link's path is drawn.
     */
    enum LinkRouterKind {
        DIRECT, BENDPOINT, ORTHOGONAL
    }

    void setRouterKind(LinkRouterKind kind);

    ILinkPath getPath();

    void setPath(ILinkPath path);
}
