// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.gef.node.label;

import org.eclipse.draw2d.Label;

/**
 * The label figure of a link editor node.
 */
public class LabelumFigure extends Label {
}
