package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass LocalNote.
 */
@UMLMetaclassName("LocalNote")
public interface ILocalNote extends IElement {
    public final static String MetaclassName = "LocalNote";

	/**
	 * Get the raw content of the note.
	 *
	 * @return the content of the note as a byte array.
	 */
	public byte[] getByteContent();

	/**
	 * Set the raw content of the note.
	 *
	 * @param value the new content of the note as a byte array.
	 */
	public void setByteContent(byte[] value);

	/**
	 * Sets the value of the attribute Name.
	 * @param value the value to assign to the attribute.
	 */
	public void setName(String value);

	/**
	 * Gets the value of the attribute Content.
	 * @return the returned value of the attribute.
	 */
	public String getContent();

	/**
	 * Sets the value of the attribute Content.
	 * @param value the value to assign to the attribute.
	 */
	public void setContent(String value);

	/**
	 * Gets the value of the flag Visible.
	 * @return the value of the flag.
	 */
	public boolean isVisible();

	/**
	 * Sets the flag Visible.
	 * @param value the value to assign to the flag.
	 */
	public void setVisible(boolean value);

	/**
	 * Gets the element linked to this element by the association named LocalSubject.
	 * @return the related IModelElement.
	 */
	public IModelElement getLocalSubject();

	/**
	 * Sets the element linked to this element by the association named LocalSubject.
	 * @param value the element to link to this element.
	 */
	public void setLocalSubject(IModelElement value);

	/**
	 * Gets the element linked to this element by the association named LocalModel.
	 * @return the related INoteType.
	 */
	public INoteType getLocalModel();

	/**
	 * Sets the element linked to this element by the association named LocalModel.
	 * @param value the element to link to this element.
	 */
	public void setLocalModel(INoteType value);
}
