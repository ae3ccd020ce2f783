package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.io.File;

/**
 * Represents the UML metaclass ExternDocument.
 */
@UMLMetaclassName("ExternDocument")
public interface IExternDocument extends IModelElement {
    public final static String MetaclassName = "ExternDocument";

	/**
	 * Gets the value of the attribute File.
	 * @return the returned value of the attribute.
	 */
	public File getFile();

	/**
	 * {@inheritDoc}
	 */
	public String getMimeType();

	/**
	 * {@inheritDoc}
	 */
	public void setMimeType(String mimeType);

	/**
	 * {@inheritDoc}
	 */
	public String getPath();

	/**
	 * {@inheritDoc}
	 */
	public void setPath(String path);

	/**
	 * {@inheritDoc}
	 */
	public String getAbstract();

	/**
	 * {@inheritDoc}
	 */
	public void setAbstract(String name);

	/**
	 * {@inheritDoc}
	 */
	public IModelElement getSubject();

	/**
	 * {@inheritDoc}
	 */
	public void setSubject(IModelElement value);

	/**
	 * {@inheritDoc}
	 */
	public IExternDocumentType getType();

	/**
	 * {@inheritDoc}
	 */
	public void setType(IExternDocumentType element);
}
