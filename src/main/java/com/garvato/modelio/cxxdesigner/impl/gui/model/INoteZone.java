/*
 * Exposes only a label; ReadOnlyNoteZone implements it and adds child zones.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

public interface INoteZone {
	public String getLabel();
}
