// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.draw2d;

/** The border drawn around a figure. */
public interface Border {
}
