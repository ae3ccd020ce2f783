package com.garvato.modelio.api.diagram;

import java.awt.Point;
import java.util.Collection;

/**
 * The bend points of a diagram link.
 */
public interface ILinkPath {
    Collection<Point> getPoints();

    void setPoints(Collection<Point> points);
}
