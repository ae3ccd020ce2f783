/*
 * Property tab that shows and edits the persistence properties of the first selected element.
 * update and changeProperty pick a property content object through the same lookup and delegate to
 * it, so what a row shows and how an edit to that row is applied come from the same class. The
 * lookup tests stereotypes first in a fixed order, then the element's UML kind, and finally falls
 * back on a generic default.
 */
package com.garvato.modelio.hibernatedesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.AbstractMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.persistentprofile.propertys.ClassHierarchyProperty;
import com.garvato.modelio.persistentprofile.propertys.DefaultAssociationProperty;
import com.garvato.modelio.persistentprofile.propertys.DefaultAttributeProperty;
import com.garvato.modelio.persistentprofile.propertys.DefaultClassProperty;
import com.garvato.modelio.persistentprofile.propertys.DefaultGeneralizationProperty;
import com.garvato.modelio.persistentprofile.propertys.DefaultPackageProperty;
import com.garvato.modelio.persistentprofile.propertys.EntityProperty;
import com.garvato.modelio.persistentprofile.propertys.IdentifierProperty;
import com.garvato.modelio.persistentprofile.propertys.PersistentAttributeProperty;
import com.garvato.modelio.persistentprofile.propertys.RelationshipProperty;
import com.garvato.modelio.persistentprofile.propertys.RoleProperty;
import com.garvato.modelio.persistentprofile.propertys.RootDataModelProperty;
import com.garvato.modelio.persistentprofile.propertys.SQLConstraintProperty;
import com.garvato.modelio.utils.property.DefaultProperty;
import com.garvato.modelio.utils.property.IPropertyContent;

/**
 * This class manage the properties panel for hibernate module. The appropriate property content is created depending on the element type and on its properties.
 */
public class HibernateDesignerOnglet extends AbstractMdacPropertyPage {

	public HibernateDesignerOnglet(IMdac mdac, String name, String label, String bitmap) {
		super(mdac, name, label, bitmap);
	}

	@Override
	public void changeProperty(ObList<IElement> selectedElements, int row, String value) {
		// Only the first selected element is used; with an empty selection, or when that element
		// is not an IModelElement, the edit is ignored.
		if (selectedElements.size() > 0) {
			if (selectedElements.get(0) instanceof IModelElement) {
				// A fresh content object is created on each call, so no state carries over between
				// update and changeProperty.
				IPropertyContent content = getPropertyContent((IModelElement) selectedElements.get(0));
				content.changeProperty((IModelElement) selectedElements.get(0), row, value);
			}
		}
	}

	@Override
	public void update(ObList<IElement> selectedElements, IMdacPropertyTable table) {
		// Same guard as changeProperty: with nothing selected, or a first element that is not an
		// IModelElement, nothing is written to the table.
		if (selectedElements.size() > 0) {
			if (selectedElements.get(0) instanceof IModelElement) {
				IPropertyContent content = getPropertyContent((IModelElement) selectedElements.get(0));
				content.update((IModelElement) selectedElements.get(0), table);
			}
		}
	}

	/**
	 * Order matters: an element carrying several of these stereotypes gets the content of the
	 * first match, so an element stereotyped both Entity and Identifier is shown with
	 * EntityProperty.
	 */
	private IPropertyContent getPropertyContent(IModelElement element) {
		if (element.isStereotyped("RootDataModel")) {
			return new RootDataModelProperty();
		}
		if (element.isStereotyped("Entity")) {
			return new EntityProperty();
		}
		if (element.isStereotyped("Identifier")) {
			return new IdentifierProperty();
		}
		if (element.isStereotyped("PersistentAttribute")) {
			return new PersistentAttributeProperty();
		}
		if (element.isStereotyped("Relationship")) {
			return new RelationshipProperty();
		}
		if (element.isStereotyped("Role")) {
			return new RoleProperty();
		}
		if (element.isStereotyped("ClassHierarchy")) {
			return new ClassHierarchyProperty();
		}
		if (element.isStereotyped("SQLConstraint")) {
			return new SQLConstraintProperty();
		}

		// Reached only when none of the eight stereotypes above applies; an unstereotyped class,
		// for example, gets DefaultClassProperty below.
		if (element instanceof IPackage) {
			return new DefaultPackageProperty();
		}

		if (element instanceof IClass) {
			return new DefaultClassProperty();
		}

		if (element instanceof IAttribute) {
			return new DefaultAttributeProperty();
		}

		if (element instanceof IAssociation) {
			return new DefaultAssociationProperty();
		}

		if (element instanceof IGeneralization) {
			return new DefaultGeneralizationProperty();
		}

		// Any element that matches none of the stereotypes and none of the five UML kinds falls
		// back on the generic DefaultProperty.
		return new DefaultProperty();
	}

}
