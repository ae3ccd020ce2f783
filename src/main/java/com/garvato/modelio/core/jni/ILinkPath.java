package com.garvato.modelio.core.jni;

import java.awt.Point;
import java.util.Collection;

/**
 * Kinked link used to specify a custom link path.
 * <p>
 * Once populated with points, a link path can be attached to a diagram link using
 * method {@link IDiagramLink#setPath(ILinkPath)}.
 * 
 */
public interface ILinkPath {
	/**
	 * Gets the link path points.
	 * 
	 * @return a set of link path points.
	 */
	Collection<Point> getPoints();

	/**
	 * Replace a link path point at a given index.
	 * 
	 * @param index
	 *            the index of the point to move.
	 * @param point
	 *            the coordinates of the new point into the diagram.
	 */
	void movePoint(int index, Point point);

	/**
	 * Remove a point from a link path.
	 * 
	 * @param index
	 *            the index of the point to remove.
	 */
	void removePoint(int index);

	/**
	 * Sets the points of this link path.
	 * <p>
	 * The first point should be contained in the source node area and the last
	 * point in the target node area.
	 * 
	 * @param pathPoints
	 *            the set of points describing a link path.
	 */
	void setPoints(Collection<Point> pathPoints);
}
