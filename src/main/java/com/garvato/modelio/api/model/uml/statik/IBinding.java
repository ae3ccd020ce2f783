package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Binding.
 */
@UMLMetaclassName("Binding")
public interface IBinding extends IModelElement {
    public final static String MetaclassName = "Binding";

	/**
	 * Getter Relation representedFeature
	 */
	public IModelElement getRepresentedFeature();

	/**
	 * Setter Relation representedFeature
	 */
	public void setRepresentedFeature(IModelElement value);

	/**
	 * Getter Relation owner
	 */
	public ICollaborationUse getOwner();

	/**
	 * Setter Relation owner
	 */
	public void setOwner(ICollaborationUse value);

	/**
	 * Getter Relation connectorRole
	 */
	public IConnector getConnectorRole();

	/**
	 * Setter Relation connectorRole
	 */
	public void setConnectorRole(IConnector value);

	/**
	 * Getter Relation role
	 */
	public IBindableInstance getRole();

	/**
	 * Setter Relation role
	 */
	public void setRole(IBindableInstance value);

	/**
	 * Getter Relation connectorEndRole
	 */
	public IConnectorEnd getConnectorEndRole();

	/**
	 * Setter Relation connectorEndRole
	 */
	public void setConnectorEndRole(IConnectorEnd value);
}
