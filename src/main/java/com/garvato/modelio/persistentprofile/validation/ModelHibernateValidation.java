/*
 * Adds Hibernate-specific checks on top of ModelValidation. Each visit method inspects one kind of
 * profile element and appends Error or Warning ReportEntry items to the inherited entrys list,
 * with message text looked up by key from PMResourcesManager. It then calls the superclass visit
 * for the same element and returns its result. Problems are only collected as entries, and one
 * element can receive several entries in a single visit. The checks cover inheritance mapping and
 * identifiers for entities, foreign-key names and collection settings for roles, type resolution
 * for identifiers and attributes, generation and connection settings for data models, and foreign
 * keys on one-to-one relationships.
 */
package com.garvato.modelio.persistentprofile.validation;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.ClassHierarchy;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Identifier;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentAttribute;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Relationship;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Role;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.types.HibernateCollectionTypes;
import com.garvato.modelio.persistentprofile.types.HibernateHierarchyType;
import com.garvato.modelio.persistentprofile.types.HibernateJavaTypes;
import com.garvato.modelio.persistentprofile.types.HibernateTransformation;
import com.garvato.modelio.persistentprofile.utils.PMResourcesManager;
import com.garvato.modelio.persistentprofile.validation.ui.ReportEntry;
import com.garvato.modelio.persistentprofile.validation.ui.ReportEntry.Nature;

import java.util.Iterator;

import com.garvato.modelio.api.model.uml.statik.IEnumeration;

public class ModelHibernateValidation extends ModelValidation {

	/**
	 * Visits Entity
	 */
	public Object visitEntity(Entity element) {
		// The hierarchy in which this entity is the subclass decides which identifier rules apply.
		// An entity with no super hierarchy falls to the else branch at the end.
		ClassHierarchy hierarchy = element.getSuperClassHierarchy();
		if (hierarchy != null) {
			// In a class hierarchy the subclass may not declare its own identifiers. Each not-null
			// attribute yields its own error, so three such attributes give three entries. Each
			// role whose minimum multiplicity is the string "0" also yields an error.
			if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.CLASS_HERARCHY.getName())) {

				if (element.getIdentifier().size() > 0) {
					entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
							"IDENTIFIER"), element.getElement()));
				}

				for (PersistentAttribute p_attribute : element.getPersistentAttribute()) {
					if (p_attribute.isFieldNotNull()) {
						entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
								"NO_NOTNULLCONSTRAINT"), element.getElement()));
					}
				}
				
				for (Role role : element.getRole()) {
					if (role.getElement().getMultiplicityMin().equals("0")) {
						entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
								"NO_NOTNULLCONSTRAINT_ROLE"), element.getElement()));
					}
				}
			} 
			else if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.CONCRET_CLASS.getName())) {
				// Concrete-class mapping, like the class hierarchy and subclass cases, rejects
				// identifiers declared on the subclass itself.
				if (element.getIdentifier().size() > 0) {
					entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
							"IDENTIFIER"), element.getElement()));
				}
			} else if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.IMPLICIT.getName())) {
				// For implicit mapping the entity needs either an identifier or a technical key,
				// the same rule as for an entity with no super hierarchy. A hierarchy type
				// matching none of the four names adds no entry here.
				if (element.getIdentifier().size() == 0 && element.hasTechnicalkey() == false) {
					entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_IDENTIFIER"), element.getElement()));
				}
			} else if (hierarchy.getHierarchyType().equals(HibernateHierarchyType.SUBCLASS.getName())) {
				if (element.getIdentifier().size() > 0) {
					entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
							"IDENTIFIER"), element.getElement()));
				}
			}
		} else {
			if (element.getIdentifier().size() == 0 && element.hasTechnicalkey() == false) {
				entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
						"NO_IDENTIFIER"), element.getElement()));
			}
		}
		
		// Only the first sub-hierarchy of class-hierarchy type is checked; the labelled break then
		// leaves the loop. The discriminator errors therefore appear at most once, even with many
		// such subclasses, and both the column and its type must be non-empty.
		SUB_CLASS_FOUND:
		for ( ClassHierarchy sub_hierarchy : element.getSubClassHierarchy()) {
			if ( sub_hierarchy.getHierarchyType().equals(HibernateHierarchyType.CLASS_HERARCHY.getName()))
			{
				if (element.getDiscriminatorColumn().equals(""))
				{
					entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_DiscriminatorColumn"), element.getElement()));
				}
				if (element.getDiscriminatorColumnType().equals("")  )
				{
					entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_DiscriminatorColumnType"), element.getElement()));
				}
				break SUB_CLASS_FOUND;
			}
		}
		
		return super.visitEntity(element);
	}

	/**
	 * Visits Role
	 */
	public Object visitRole(Role element) {
		// The foreign-key and collection checks run only when the role's association end is
		// navigable. The role-name check below runs for every role.
		if (element.getElement().isNavigable()) {
			// Set when any identifier of the opposite entity has an empty persistent name in this
			// role. The loop keeps running, but only one warning is issued however many names are
			// missing, and none when there is no opposite entity.
			boolean missing_identifier = false;

			Entity oposite_entity = element.getOpositeEntity();

			if (oposite_entity != null) {

				Iterator<Identifier> id_iterator = oposite_entity.getIdentifier().iterator();
				while (id_iterator.hasNext()) {
					Identifier identifier = id_iterator.next();
					String id = element.getPersistentName(identifier);
					if (id.equals("")) {
						missing_identifier = true;
					}
				}
			}

			if (missing_identifier) {
				entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
						"NO_FK_NAME"), element.getElement()));
			}

			// Required settings per collection type: list and array need a list index; map needs
			// index column, index type, element column and element type; sorted set needs a sort;
			// sorted map needs all the map settings plus a sort. Other types get no collection
			// warnings, and each missing setting adds a separate warning.
			if (element.getType().equals(HibernateCollectionTypes.LIST.getName())) {
				if (element.getListIndex().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_ListIndex"), element.getElement()));
				}
			} else if (element.getType().equals(HibernateCollectionTypes.ARRAY.getName())) {
				if (element.getListIndex().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_ListIndex"), element.getElement()));
				}
			} else if (element.getType().equals(HibernateCollectionTypes.MAP.getName())) {
				if (element.getIndexColumn().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_IndexColumn"), element.getElement()));
				}
				if (element.getIndexType().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_IndexType"), element.getElement()));
				}
				if (element.getElementColumn().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_ElementColumn"), element.getElement()));
				}
				if (element.getElementType().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_ElementType"), element.getElement()));
				}
			} else if (element.getType().equals(HibernateCollectionTypes.SET_SORTED.getName())) {
				if (element.getCollectionSort().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_CollectionSort"), element.getElement()));
				}
			} else if (element.getType().equals(HibernateCollectionTypes.MAP_SORTED.getName())) {
				if (element.getIndexColumn().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_IndexColumn"), element.getElement()));
				}
				if (element.getIndexType().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_IndexType"), element.getElement()));
				}
				if (element.getElementColumn().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_ElementColumn"), element.getElement()));
				}
				if (element.getElementType().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_ElementType"), element.getElement()));
				}
				if (element.getCollectionSort().equals("")) {
					entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
							"NO_CollectionSort"), element.getElement()));
				}
			}
		}

		if (element.getElement().getName().equals("")) {
			entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
					"NO_ROLE_NAME"), element.getElement()));
		}

		return super.visitRole(element);
	}

	/**
	 * Visits Identifier
	 */
	public Object visitIdentifier(Identifier element) {
		// A missing UML type is an error. A type that is present but whose name
		// HibernateJavaTypes.getType does not resolve is only a warning, and the two cases never
		// both fire for one identifier.
		if (element.getElement().getType() == null) {
			entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
					"INVALIDE_TYPE"), element.getElement()));
		} else {
			if (HibernateJavaTypes.getType(element.getType()) == null) {
				entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
						"UNIDENTIFIED_TYPE"), element.getElement()));
			}
		}
		return super.visitIdentifier(element);
	}

	/**
	 * Visits PersistentAttribute
	 */
	public Object visitPersistentAttribute(PersistentAttribute element) {
		if (element.getElement().getType() == null) {
			entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
					"INVALIDE_TYPE"), element.getElement()));
		} else {
			// Same rule as for identifiers, except that an attribute typed by an enumeration is
			// accepted even when HibernateJavaTypes does not know its type name.
			if (HibernateJavaTypes.getType(element.getType()) == null && !(element.getElement().getType() instanceof IEnumeration)) {
				entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
						"UNIDENTIFIED_TYPE"), element.getElement()));
			}
		}

		return super.visitPersistentAttribute(element);
	}

	/**
	 * Visits RootDataModel
	 */
	public Object visitRootDataModel(RootDataModel element) {
		// The generation path is the only setting whose absence is an error. Each missing
		// connection, dialect or transaction-factory setting adds its own warning, so a model with
		// none of them set gets one error and six warnings.
		if (element.getHibernateGenerationPath().equals("")) {
			entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
					"GENERATION_PATH_MISSING"), element.getElement()));
		}
		if (element.getConnectionUrl().equals("")) {
			entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
					"URL_MISSING"), element.getElement()));
		}
		if (element.getConnectionUserName().equals("")) {
			entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
					"USER_NAME_MISSING"), element.getElement()));
		}
		if (element.getConnectionPassword().equals("")) {
			entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
					"PWD_MISSING"), element.getElement()));
		}
		if (element.getConnectionDriver().equals("")) {
			entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
					"DRIVER_MISSING"), element.getElement()));
		}
		if (element.getDialect().equals("")) {
			entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
					"DIALECT_MISSING"), element.getElement()));
		}
		if (element.getTransactionFactory().equals("")) {
			entrys.add(new ReportEntry(Nature.Warning, PMResourcesManager.instance().getCommandeErrorMessage(
					"TRANSACTION_FACTORY_MISSING"), element.getElement()));
		}
		return super.visitRootDataModel(element);
	}

	/**
	 * Visits Relationship
	 */
	public Object visitRelationship(Relationship element) {
		// Only relationships left to the default transformation are checked. Roles 0 and 1 are
		// read directly, so the relationship is expected to have at least two roles.
		if (element.getTransformationType().equals(HibernateTransformation.DEFAULT.getName()) == true) {
			// Multiplicities are compared as strings, so only an exact "1" at both ends counts as
			// one-to-one. Any other maximum, such as "*", skips both checks.
			if (element.getRole().get(0).getElement().getMultiplicityMax().equals("1")
					&& element.getRole().get(1).getElement().getMultiplicityMax().equals("1")) {
				
				// An end that holds a foreign key must be navigable. Each offending end adds its
				// own error, so a failure at both ends gives two entries for one relationship.
				if (element.getRole().get(0).getElement().isNavigable()==false && element.getRole().get(0).hasForeignKey())
				{
					entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
					"NAVIGABLE"), element.getElement()));
				}
				if (element.getRole().get(1).getElement().isNavigable()==false && element.getRole().get(1).hasForeignKey())
				{
					entrys.add(new ReportEntry(Nature.Error, PMResourcesManager.instance().getCommandeErrorMessage(
					"NAVIGABLE"), element.getElement()));
				}
			}
		}

		return super.visitRelationship(element);
	}
}
