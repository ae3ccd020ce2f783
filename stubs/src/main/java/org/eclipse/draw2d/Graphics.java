// Stand-in for the GEF/draw2d library (Eclipse GEF Classic), which no registry serves: only the members the parts call.
package org.eclipse.draw2d;

import org.eclipse.swt.SWT;

/** Drawing constants of the figures. */
public abstract class Graphics {
    public static final int LINE_SOLID = SWT.LINE_SOLID;
    public static final int LINE_DOT = SWT.LINE_DOT;
}
