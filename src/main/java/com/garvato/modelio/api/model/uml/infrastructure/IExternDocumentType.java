/*
 * Describes a kind of external document: a hidden flag, plus label, icon and image strings, all
 * read and written through get and set pairs. The documents of this kind form a collection that
 * can be added to, counted, listed and removed from, with or without a filter by subtype. Owner
 * links go either to an IStereotype or to an IMetaclassReference, which in turn lists these types
 * under DefinedExternDocumentType.
 */
package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ExternDocumentType.
 */
@UMLMetaclassName("ExternDocumentType")
public interface IExternDocumentType extends IModelElement {
    /**
     * Holds the same string as the UMLMetaclassName annotation on this interface.
     */
    public final static String MetaclassName = "ExternDocumentType";

	/**
	 * {@inheritDoc}
	 */
	public boolean isHidden();

	/**
	 * {@inheritDoc}
	 */
	public void setHidden(boolean isHidden);

	/**
	 * {@inheritDoc}
	 */
	public String getLabel();

	/**
	 * {@inheritDoc}
	 */
	public void setLabel(String label);

	/**
	 * {@inheritDoc}
	 */
	public String getIcon();

	/**
	 * {@inheritDoc}
	 */
	public void setIcon(String icon);

	/**
	 * {@inheritDoc}
	 */
	public String getImage();

	/**
	 * {@inheritDoc}
	 */
	public void setImage(String icon);

	/**
	 * {@inheritDoc}
	 */
	public void addTypedDoc(IExternDocument object);

	/**
	 * {@inheritDoc}
	 */
	public int cardTypedDoc();

	/**
	 * {@inheritDoc}
	 */
	public int cardTypedDoc(Class<? extends IExternDocument> klass);

	/**
	 * {@inheritDoc}
	 */
	public ObList<IExternDocument> getTypedDoc();

	/**
	 * {@inheritDoc}
	 */
	public <T extends IExternDocument> ObList<T> getTypedDoc(Class<T> klass);

	/**
	 * {@inheritDoc}
	 */
	public void removeTypedDoc(IExternDocument object);

	/**
	 * {@inheritDoc}
	 */
	public IStereotype getOwnerStereotype();

	/**
	 * {@inheritDoc}
	 */
	public void setOwnerStereotype(IStereotype value);

	/**
	 * {@inheritDoc}
	 */
	public IMetaclassReference getOwnerReference();

	/**
	 * {@inheritDoc}
	 */
	public void setOwnerReference(IMetaclassReference value);
}
