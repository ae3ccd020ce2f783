package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.awt.Point;
import java.util.Collection;
import java.util.List;

/**
 * Link elements in a diagram representation.
 * 
 */
public interface IDiagramLink {

    /**
     * Link router kinds.
     */
    public enum LinkRouterKind {
        /** Direct router */
        Direct,
        /** Orthogonal router */
        Orthogonal,
        /** Rake router */
        Rake
    };

    /**
     * Get the 'from' node.
     * 
     * @return this link 'from' node or null if it is not linked
     */
    IDiagramNode getFromNode();

    /**
     * Get the 'to' node.
     * 
     * @return this link 'to' node or null if it is not linked
     */
    IDiagramNode getToNode();

    /**
     * Get the 'from' element concept.
     * 
     * @return this link 'from' element or null if it is not linked
     */
    IElement getFromElement();

    /**
     * Get the 'to' element concept.
     * 
     * @return this link 'to' element or null if it is not linked
     */
    IElement getToElement();

    /**
     * Routes this link.
     * 
     * @param avoidElements
     *            points to avoid.
     * 
     */
    void routePath(Collection<Point> avoidElements);

    /**
     * Gets the list of link points. The first point of the list belongs to the source object, the last point belongs to
     * the target object.
     * 
     * @return the link points.
     */
    List<Point> getPath();

    /**
     * Sets a path to a link.
     * 
     * @param path
     *            the new path for this link.
     * @throws InvalidPointsPathException
     *             if path is not valid.
     * @throws InvalidDestinationPointException
     *             if the target point is invalid.
     * @throws InvalidSourcePointException
     *             if the source point is invalid.
     */
    void setPath(ILinkPath path) throws InvalidSourcePointException, InvalidPointsPathException,
            InvalidDestinationPointException;

    /**
     * Set a router to the link. This changes the link shape.
     * 
     * @param routerKind
     *            one of LinkRouterKind
     */
    void setRouterKind(int routerKind);
}
