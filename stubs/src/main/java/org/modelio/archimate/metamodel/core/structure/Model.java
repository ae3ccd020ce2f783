/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.archimate.metamodel.core.structure;

import org.modelio.archimate.metamodel.core.Element;

/**
 * An ArchiMate model: the root of the layer folders.
 */
public interface Model extends Element {
}
