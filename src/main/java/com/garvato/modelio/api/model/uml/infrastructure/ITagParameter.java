package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass TagParameter.
 */
@UMLMetaclassName("TagParameter")
public interface ITagParameter extends IElement {
    public final static String MetaclassName = "TagParameter";

	/**
	 * Returns the value of the 'Value' attribute.
	 * @return the value of the Value attribute.
	 */
	public String getValue();

	/**
	 * Sets the value of the 'Value' attribute.
	 * @param value New value of the Value attribute.
	 */
	public void setValue(String value);

	/**
	 * Returns the value of the 'Annoted' reference.
	 * @return the value of the Annoted reference.
	 */
	public ITaggedValue getAnnoted();

	/**
	 * Sets the value of the 'Annoted' reference.
	 * @param value New value of the Annoted reference.
	 */
	public void setAnnoted(ITaggedValue value);

	/**
	 * Returns the value of the 'Qualified' reference.
	 * @return the value of the Qualified reference.
	 */
	public ITaggedValue getQualified();

	/**
	 * Sets the value of the 'Qualified' reference.
	 * @param value New value of the Qualified reference.
	 */
	public void setQualified(ITaggedValue value);

	/**
	 * Returns the value of the 'Local Annoted' reference.
	 * @return the value of the Local Annoted reference.
	 */
	public ILocalTaggedValue getLocalAnnoted();

	/**
	 * Sets the value of the 'Local Annoted' reference.
	 * @param value New value of the Local Annoted reference.
	 */
	public void setLocalAnnoted(ILocalTaggedValue value);

	/**
	 * Returns the value of the 'Local Qualified' reference.
	 * @return the value of the Local Qualified reference.
	 */
	public ILocalTaggedValue getLocalQualified();

	/**
	 * Sets the value of the 'Local Qualified' reference.
	 * @param value New value of the Local Qualified reference.
	 */
	public void setLocalQualified(ILocalTaggedValue value);
}
