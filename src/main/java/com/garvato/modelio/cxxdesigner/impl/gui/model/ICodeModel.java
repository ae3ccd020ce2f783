/*
 * Supplies a list of note zones and answers whether a given zone is available.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

import java.util.List;

public interface ICodeModel {
	public List<INoteZone> getNoteZones();
	
	public boolean isAvailable(INoteZone noteZone);
}
