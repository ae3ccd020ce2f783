package com.garvato.modelio.cxxdesigner.impl.gui.model;

/**
 * A zone of code edited as the value of a tagged value of the element; getContent never returns
 * null.
 */
public class EditableTagZone implements INoteZone {
	private String label;

	private String tagType;

	private String content = "";

	public EditableTagZone(String label, String tagType) {
		this.label = label;
		this.tagType = tagType;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	public String getTagType() {
		return this.tagType;
	}

	public String getContent() {
		return this.content;
	}

	/**
	 * A null content (no tag) reads as "".
	 */
	public void setContent(String content) {
		this.content = content != null ? content : "";
	}
}
