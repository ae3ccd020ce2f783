/*
 * Mutable path of points kept in order in an ArrayList; the constructor and setPoints copy the
 * given points in, while getPoints hands out the live list, so changes made by a caller alter this
 * path.
 */
package com.garvato.modelio.bridges.diagram;

import com.garvato.modelio.core.jni.ILinkPath;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;

public class LinkPath implements ILinkPath {

	ArrayList<Point> points = new ArrayList<Point>();

	public LinkPath() {
	}

	public LinkPath(Collection<Point> points) {
		this.points.addAll(points);
	}

	@Override
	public Collection<Point> getPoints() {
		return points;
	}

	@Override
	public void movePoint(int index, Point point) {
		// Replaces the point at index rather than inserting one; an index outside 0 to size-1
		// throws IndexOutOfBoundsException, as it does in removePoint.
		this.points.set(index, point);
	}

	@Override
	public void removePoint(int index) {
		points.remove(index);
	}

	@Override
	public void setPoints(Collection<Point> points) {
		this.points.clear();
		this.points.addAll(points);
	}

}
