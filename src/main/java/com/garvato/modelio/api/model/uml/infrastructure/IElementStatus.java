package com.garvato.modelio.api.model.uml.infrastructure;

/**
 * Status flags of an element: rights, CMS and RAMC state.
 */
public interface IElementStatus {

	/**
	 * Gets the element linked to this element by the association named Element.
	 * @return the related IElement.
	 */
	public IElement getElement();

	public boolean hasUserWriteRight();

	/**
	 * Gets the value of the flag CmsAdded.
	 * @return the value of the flag.
	 */
	public boolean isCmsAdded();

	/**
	 * Gets the value of the flag CmsLocked.
	 * @return the value of the flag.
	 */
	public boolean isCmsLocked();

	/**
	 * Gets the value of the flag CmsManaged.
	 * @return the value of the flag.
	 */
	public boolean isCmsManaged();

	/**
	 * Gets the value of the flag CmsModified.
	 * @return the value of the flag.
	 */
	public boolean isCmsModified();

	/**
	 * Gets the value of the flag CmsNode.
	 * @return the value of the flag.
	 */
	public boolean isCmsNode();

	/**
	 * Gets the value of the flag Modifiable.
	 * @return the value of the flag.
	 */
	public boolean isModifiable();

	/**
	 * Gets the value of the flag RamcObject.
	 * @return the value of the flag.
	 */
	public boolean isRamcObject();
}
