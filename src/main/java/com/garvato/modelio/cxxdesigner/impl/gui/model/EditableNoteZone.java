package com.garvato.modelio.cxxdesigner.impl.gui.model;

/**
 * A zone of code edited as the content of a note of the element; getContent never returns null.
 */
public class EditableNoteZone implements INoteZone {
	private String label;

	private String noteType;

	private String content = "";

	public EditableNoteZone(String label, String noteType) {
		this.label = label;
		this.noteType = noteType;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	public String getNoteType() {
		return this.noteType;
	}

	public String getContent() {
		return this.content;
	}

	/**
	 * A null content (no note) reads as "".
	 */
	public void setContent(String content) {
		this.content = content != null ? content : "";
	}
}
