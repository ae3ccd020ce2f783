package com.garvato.modelio.persistentprofile.visiteur;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.ClassHierarchy;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.DataModel;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Identifier;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentAttribute;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProperty;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Relationship;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Role;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

/**
 * Visitor walking a persistent model: a root data model visits its entities and data models, a
 * data model the same, an entity its identifiers, persistent attributes, roles and the
 * relationships of its roles. Identifiers and persistent attributes also go through
 * visitPersistentProperty. Subclasses override a visit and call super to keep the walk.
 */
public class PersistentModelNavigation {

	public Object visitRootDataModel(RootDataModel element) {
		for (Entity entity : element.getEntity()) {
			entity.accept(this);
		}
		for (DataModel model : element.getDataModel()) {
			model.accept(this);
		}
		return null;
	}

	public Object visitDataModel(DataModel element) {
		for (Entity entity : element.getEntity()) {
			entity.accept(this);
		}
		for (DataModel model : element.getDataModel()) {
			model.accept(this);
		}
		return null;
	}

	public Object visitEntity(Entity element) {
		for (Identifier identifier : element.getIdentifier()) {
			identifier.accept(this);
		}
		for (PersistentAttribute attribute : element.getPersistentAttribute()) {
			attribute.accept(this);
		}
		for (Role role : element.getRole()) {
			role.accept(this);
		}
		for (ClassHierarchy hierarchy : element.getSubClassHierarchy()) {
			hierarchy.accept(this);
		}
		return null;
	}

	public Object visitIdentifier(Identifier element) {
		return visitPersistentProperty(element);
	}

	public Object visitPersistentAttribute(PersistentAttribute element) {
		return visitPersistentProperty(element);
	}

	public Object visitPersistentProperty(PersistentProperty element) {
		return null;
	}

	/**
	 * A relationship is visited from the first of its roles only, so once per association.
	 */
	public Object visitRole(Role element) {
		Relationship relationship = element.getRelationship();
		if (relationship != null && relationship.getRole().get(0).equals(element)) {
			relationship.accept(this);
		}
		return null;
	}

	public Object visitRelationship(Relationship element) {
		return null;
	}

	public Object visitClassHierarchy(ClassHierarchy element) {
		return null;
	}
}
