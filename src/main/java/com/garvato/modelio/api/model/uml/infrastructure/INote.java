package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Note.
 */
@UMLMetaclassName("Note")
public interface INote extends IModelElement {
    public final static String MetaclassName = "Note";

	/**
	 * The bytes are decoded with modelCharset, matching the charset setContent encodes with.
	 */
	public String getContent();

	/**
	 * Null content is refused. An empty string is stored as a zero-length array.
	 */
	public void setContent(String value);

	/**
	 * Gets the element linked to this element by the association named Subject.
	 * @return the related IModelElement.
	 */
	public IModelElement getSubject();

	/**
	 * The subject is optional. Null clears it by sending a zero metaclass id and zero hid/lid.
	 */
	public void setSubject(IModelElement value);

	/**
	 * Gets the element linked to this element by the association named Model.
	 * @return the related INoteType.
	 */
	public INoteType getModel();

	/**
	 * The note type is mandatory ([1..1]), so null throws instead of being sent.
	 */
	public void setModel(INoteType value);
}
