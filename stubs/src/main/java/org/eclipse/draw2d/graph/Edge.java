// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.draw2d.graph;

/** An edge of a graph laid out for drawing; data is the model object it stands for. */
public class Edge {
    public Object data;
}
