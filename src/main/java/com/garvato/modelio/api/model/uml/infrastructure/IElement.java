package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.model.uml.statik.INamespaceUse;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Element.
 */
@UMLMetaclassName("Element")
public interface IElement {
    public final static String MetaclassName = "Element";

	/**
	 * Deletes the element from the model repository.
	 */
	public void delete();

	/**
	 * Gets this element's direct owner or itself if it is not an element owned by another element by composition.
	 *
	 * @return The direct owner or null if unknown.
	 */
	public IElement getCompositionOwner();

	/**
	 * Get the handle to the element status.
	 * @return the IElementStatus instance
	 */
	public IElementStatus getElementStatus();

	/**
	 * Get the high identifier of the element.
	 *
	 * <p>
	 * The <code>hid</code> stands for repository handle high, and is an element of the element identification system.
	 * </p>
	 *
	 * @return The hid of the element.
	 * @see #getLid()
	 */
	public long getHid();

	/**
	 * Get the UUID of the element.
	 *
	 * <P>
	 * The uuid is the main element of the meta-op system. It stands for Universal Unique
	 * IDentifier.
	 * </P>
	 *
	 * @return The uuid of the element.
	 */
	public String getIdentifier();

	/**
	 * Get the low identifier of the element.
	 *
	 * <p>
	 * The <code>lid</code> stands for repository handle low, and is an element of the element identification system.
	 * </p>
	 *
	 * @return The lid of the element.
	 * @see #getHid()
	 */
	public long getLid();

	/**
	 * Get the ID of the element's metaclass (UML data type).
	 *
	 * @return The ID of the element UML data type.
	 */
	public int getMetaclassId();

	/**
	 * Get the name of the element' metaclass (UML data type).
	 *
	 * @return The name of the element UML data type.
	 */
	public String getMetaclassName();

	/**
	 * Get the name of the element
	 *
	 * @return The name of the element.
	 */
	public String getName();

	/**
	 * Get the session ID of the modeling session the element is bound to.
	 * @return The ID of the modeling session the element is bound to.
	 */
	public int getSessionId();

	/**
	 * Test whether the element is valid (exists in the repository).
	 * @return True if the element is valid, false otherwise.
	 */
	public boolean isValid();

	public Object accept(IMetamodelVisitor v);

	/**
	 * Element last modification date Get the date of its register record since Jan 1, 1970.
	 * @return element's last modification date in number of days since Jan 1, 1970.
	 */
	public int getmodifDate();

	/**
	 * Element last modification date Set the date of its last metadata modification record in number of days since Jan 1, 1970
	 * It represents an objective date and may be used in order to restore a Time context.
	 * @param value date in number of days since Jan 1, 1970.
	 */
	public void setmodifDate(int value);

	/**
	 * Define a cause so that the element will [potentialy] be created (through better filtering).
	 * @param element The cause.
	 */
	public void addcausing(INamespaceUse element);

	/**
	 * Get the cardinal of elements in the causing relation.
	 * @return The effective cardinal.
	 */
	public int cardcausing();

	/**
	 * Get the cardinal of elements in the causing relation, by type.
	 * <p>
	 * The type of the <i>element</i> parameter shall be the effective type of the relation.
	 *
	 * @see #getcausing(Class)
	 * @param type The effective type of the relation.
	 * @return The effective cardinal.
	 */
	public int cardcausing(Class<? extends INamespaceUse> type);

	/**
	 * Get causing elements.
	 * @return The list of causing elements.
	 */
	public ObList<INamespaceUse> getcausing();

	/**
	 * Get causing elements by type.
	 * @param type The type of elements to get
	 * @return The list of filtered elements.
	 */
	public <T extends INamespaceUse> ObList<T> getcausing(Class<T> type);

}
