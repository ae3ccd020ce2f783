/*
 * A note zone with a label fixed at construction and a list of child zones, forming a tree.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

import java.util.ArrayList;
import java.util.List;

public class ReadOnlyNoteZone implements INoteZone {
	private String label;
	private List<INoteZone> children;
	
	public ReadOnlyNoteZone(String label) {
		this.label = label;
		this.children = new ArrayList<INoteZone>();
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Returns the live list, so callers that add to it change this zone's children.
	 */
	public List<INoteZone> getChildren() {
		return children;
	}
	
	public void addChild(INoteZone zone) {
		children.add(zone);
	}
}
