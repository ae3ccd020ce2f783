/*
 * Link graphic between two graphics; its route is set by a bend-point path and one of three router
 * kinds.
 */
package com.garvato.modelio.api.diagram;

/**
 * A link graphic of a diagram.
 */
public interface IDiagramLink extends IDiagramGraphic {

    public enum LinkRouterKind {
        Direct,
        Orthogonal,
        Rake
    }

    IDiagramGraphic getFrom();

    IDiagramGraphic getTo();

    void setPath(ILinkPath path);

    void setRouterKind(LinkRouterKind kind);
}
