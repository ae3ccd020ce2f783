package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Profile.
 */
@UMLMetaclassName("Profile")
public interface IProfile extends IPackage {
    public final static String MetaclassName = "Profile";

	/**
	 * Gets the value of the attribute JCode.
	 * @return the returned value of the attribute.
	 */
	public String getJCode();

	/**
	 * Sets the value of the attribute JCode.
	 * @param value the value to assign to the attribute.
	 */
	public void setJCode(String value);

	/**
	 * Gets the element linked to this element by the association named OwnerModule.
	 * @return the related IModule.
	 */
	public IModule getOwnerModule();

	/**
	 * Sets the element linked to this element by the association named OwnerModule.
	 * @param element the element to link to this element.
	 */
	public void setOwnerModule(IModule element);

	/**
	 * Associate this element to another element by adding it in the element DefinedStereotype.
	 * @param element any element that can be cast to the type IStereotype
	 */
	public void addDefinedStereotype(IStereotype element);

	/**
	 * Returns the number of elements contained in the element DefinedStereotype.
	 * @return the number of elements.
	 */
	public int cardDefinedStereotype();

	/**
	 * Returns the number of elements contained in the element DefinedStereotype that inherit a given type.
	 * @param type a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardDefinedStereotype(Class<? extends IStereotype> type);

	/**
	 * Gets the list of elements contained in the element DefinedStereotype.
	 * @return an ObList of elements.
	 */
	public ObList<IStereotype> getDefinedStereotype();

	/**
	 * Get the list of elements contained in the element DefinedStereotype that inherit a given type.
	 * @param type a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IStereotype> ObList<T> getDefinedStereotype(Class<T> type);

	/**
	 * Removes the given element from the element DefinedStereotype.
	 * @param element an element contained in DefinedStereotype.
	 */
	public void removeDefinedStereotype(IStereotype element);

	/**
	 * Associate this element to another element by adding it in the element OwnedReference.
	 * @param element any element that can be cast to the type IMetaclassReference
	 */
	public void addOwnedReference(IMetaclassReference element);

	/**
	 * Returns the number of elements contained in the element OwnedReference.
	 * @return the number of elements.
	 */
	public int cardOwnedReference();

	/**
	 * Returns the number of elements contained in the element OwnedReference that inherit a given type.
	 * @param type a subtype of element you want to count.
	 * @return the number of elements.
	 */
	public int cardOwnedReference(Class<? extends IMetaclassReference> type);

	/**
	 * Gets the list of elements contained in the element OwnedReference.
	 * @return an ObList of elements.
	 */
	public ObList<IMetaclassReference> getOwnedReference();

	/**
	 * Get the list of elements contained in the element OwnedReference that inherit a given type.
	 * @param type a sub type of element you want to get.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends IMetaclassReference> ObList<T> getOwnedReference(Class<T> type);

	/**
	 * Removes the given element from the element OwnedReference.
	 * @param element an element contained in OwnedReference.
	 */
	public void removeOwnedReference(IMetaclassReference element);
}
