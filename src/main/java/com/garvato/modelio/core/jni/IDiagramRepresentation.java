/*
 * Declares an empty type that IDiagramGraphic.getRepresentation returns as a graphic's parent.
 */
package com.garvato.modelio.core.jni;

public interface IDiagramRepresentation {

}
