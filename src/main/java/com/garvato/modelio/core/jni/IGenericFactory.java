package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface IGenericFactory {
	/**
	 * Takes the metaclass as a Java interface rather than a class name string.
	 */
	public IElement createElement(final Class<? extends IElement> elementClass);

	/**
	 * Also takes a parent element and the name of one of its dependencies, besides the class name.
	 */
	public IElement createElement(final String className, final IElement parent, final String containerDepName);

	public void deleteElement(final IElement element);

	/**
	 * Creates a new element of the given class.
	 * 
	 * @param className
	 *            the class name of the element to be created.
	 * @return an instance of the desired class.
	 */
	public IElement createElement(final String className);

	/**
	 * Instantiate an object of the wanted class having the given name
	 * 
	 * @param className
	 *            target class name for the new instance
	 * @param elementName
	 *            name for the new instance
	 * @return new object instance
	 */
	public IElement createElement(String className, String elementName);

}
