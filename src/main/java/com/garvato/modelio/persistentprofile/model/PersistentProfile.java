package com.garvato.modelio.persistentprofile.model;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.persistentprofile.types.HibernateHierarchyType;
import com.garvato.modelio.persistentprofile.types.HibernateJavaTypes;
import com.garvato.modelio.persistentprofile.visiteur.PersistentModelNavigation;

import java.util.List;
import java.util.Vector;

/**
 * The persistent profile read from the model: each class wraps a model element carrying one of the
 * profile's stereotypes and reads its tagged values. A tag that is absent reads as "", so the
 * callers test values with equals("").
 */
public class PersistentProfile {

	/**
	 * Base of the persistent elements: the wrapped model element and its tagged values.
	 */
	public abstract static class PersistentElement<T extends IModelElement> {
		protected final T element;

		protected PersistentElement(T element) {
			this.element = element;
		}

		public T getElement() {
			return this.element;
		}

		public String getName() {
			return this.element.getName();
		}

		/**
		 * First value of the tag, "" when the element has no such tag or the tag has no value.
		 */
		protected String tag(String tagId) {
			String value = this.element.getTagValue(tagId);
			return value == null ? "" : value;
		}

		/**
		 * A boolean tag is set when present, unless its value is "false".
		 */
		protected boolean flag(String tagId) {
			return this.element.isTagged(tagId) && !"false".equalsIgnoreCase(tag(tagId));
		}

		public abstract Object accept(PersistentModelNavigation visitor);

		@Override
		public boolean equals(Object obj) {
			return obj != null && obj.getClass() == getClass() && ((PersistentElement<?>) obj).element.equals(this.element);
		}

		@Override
		public int hashCode() {
			return this.element.hashCode();
		}
	}

	/**
	 * Package stereotyped RootDataModel: the top of a data model, with the connection settings of
	 * the Hibernate configuration and the generation path.
	 */
	public static class RootDataModel extends PersistentElement<IPackage> {
		RootDataModel(IPackage element) {
			super(element);
		}

		public String getHibernateGenerationPath() {
			return tag("persistent.datamodel.generationpath");
		}

		public String getConnectionUrl() {
			return tag("persistent.datamodel.connectionurl");
		}

		public String getConnectionUserName() {
			return tag("persistent.datamodel.connectionusername");
		}

		public String getConnectionPassword() {
			return tag("persistent.datamodel.connectionpassword");
		}

		public String getConnectionDriver() {
			return tag("persistent.datamodel.connectiondriver_class");
		}

		public String getDialect() {
			return tag("persistent.datamodel.dialect");
		}

		public String getTransactionFactory() {
			return tag("persistent.datamodel.transactionfactory_class");
		}

		public String getContecteClass() {
			return tag("persistent.datamodel.current_session_context_class");
		}

		public String getShowSQL() {
			return tag("persistent.datamodel.hibernate.show_sql");
		}

		public String getSchema() {
			return tag("persistent.datamodel.schema");
		}

		public String getCatalogue() {
			return tag("persistent.datamodel.catalog");
		}

		public String getPoolSize() {
			return tag("persistent.datamodel.poolsize");
		}

		/**
		 * Entities directly owned by this package.
		 */
		public Vector<Entity> getEntity() {
			return ownedEntities(this.element);
		}

		/**
		 * DataModel packages directly owned by this package.
		 */
		public Vector<DataModel> getDataModel() {
			return ownedDataModels(this.element);
		}

		@Override
		public Object accept(PersistentModelNavigation visitor) {
			return visitor.visitRootDataModel(this);
		}
	}

	/**
	 * Package stereotyped DataModel: a sub-package of a root data model.
	 */
	public static class DataModel extends PersistentElement<IPackage> {
		DataModel(IPackage element) {
			super(element);
		}

		public Vector<Entity> getEntity() {
			return ownedEntities(this.element);
		}

		public Vector<DataModel> getDataModel() {
			return ownedDataModels(this.element);
		}

		public RootDataModel getRootDataModel() {
			return rootOf(this.element);
		}

		@Override
		public Object accept(PersistentModelNavigation visitor) {
			return visitor.visitDataModel(this);
		}
	}

	/**
	 * Class stereotyped Entity: a persistent class, its identifiers, attributes, roles and class
	 * hierarchies.
	 */
	public static class Entity extends PersistentElement<IClass> {
		/** Name of the technical key an entity gets when none of its identifiers is modelled. */
		public static final String TECHNICAL_KEY = "id";

		/** Java type of the technical key. */
		public static final String TECHNICAL_KEY_TYPE = "Long";

		Entity(IClass element) {
			super(element);
		}

		/**
		 * Java name: the names of the owning packages below the model root, then the class name
		 * ("app.shop.Order").
		 */
		public String getQualifiedName() {
			String path = this.element.getName();
			IModelTree owner = this.element.getOwner();
			IModelTree root = Modelio.getInstance().getModelingSession().getModel().getRoot();
			while (owner instanceof IPackage && !owner.equals(root)) {
				path = owner.getName() + "." + path;
				owner = owner.getOwner();
			}
			return path;
		}

		/**
		 * Path of the mapping file below the generation path, without extension
		 * ("app/shop/Order").
		 */
		public String getRelativePath() {
			return getQualifiedName().replace('.', '/');
		}

		/**
		 * Generation path of the root data model holding the entity, with $(Project) replaced by
		 * the project space; the project space when the entity is in no root data model.
		 */
		public String getGenerationPath() {
			String project = Modelio.getInstance().getContext().getProjectSpacePath().getAbsolutePath();
			RootDataModel root = getRootDataModel();
			if (root == null || root.getHibernateGenerationPath().equals("")) {
				return project;
			}
			return root.getHibernateGenerationPath().replace("$(Project)", project);
		}

		public RootDataModel getRootDataModel() {
			return rootOf(this.element);
		}

		public String getPersistentName() {
			return tag("persistent.entity.persistentName");
		}

		public String getMutable() {
			return tag("persistent.entity.mutable");
		}

		public String getSchema() {
			return tag("persistent.entity.schema");
		}

		public String getCatalog() {
			return tag("persistent.entity.catalog");
		}

		public String getProxy() {
			return tag("persistent.entity.proxy");
		}

		public String getDynamicUpdate() {
			return tag("persistent.entity.dynamic-update");
		}

		public String getDynamicIncert() {
			return tag("persistent.entity.dynamic-insert");
		}

		public String getSelectBeforeUpdate() {
			return tag("persistent.entity.select-before-update");
		}

		public String getPolymorphism() {
			return tag("persistent.entity.polymorphism");
		}

		public String getWhere() {
			return tag("persistent.entity.where");
		}

		public String getPersister() {
			return tag("persistent.entity.persister");
		}

		public String getBatchSize() {
			return tag("persistent.entity.batch-size");
		}

		public String getOptimisticLock() {
			return tag("persistent.entity.optimistic-lock");
		}

		public String getLazy() {
			return tag("persistent.entity.lazy");
		}

		public String getEntityName() {
			return tag("persistent.entity.entity-name");
		}

		public String getCheck() {
			return tag("persistent.entity.check");
		}

		public String getRowId() {
			return tag("persistent.entity.rowid");
		}

		public String getSubSelect() {
			return tag("persistent.entity.subselect");
		}

		public String getNode() {
			return tag("persistent.entity.node");
		}

		public String getAbstract() {
			return tag("persistent.entity.abstract");
		}

		public String getDiscriminatorColumn() {
			return tag("persistent.entity.discriminatorcolumn");
		}

		public String getDiscriminatorValue() {
			return tag("persistent.entity.discriminatorvalue");
		}

		public String getDiscriminatorColumnType() {
			return tag("persistent.entity.discriminatorcolumntype");
		}

		public Vector<Identifier> getIdentifier() {
			Vector<Identifier> res = new Vector<Identifier>();
			for (IFeature part : this.element.getPart()) {
				if (part instanceof IAttribute && part.isStereotyped("Identifier")) {
					res.add(new Identifier((IAttribute) part));
				}
			}
			return res;
		}

		public Vector<PersistentAttribute> getPersistentAttribute() {
			Vector<PersistentAttribute> res = new Vector<PersistentAttribute>();
			for (IFeature part : this.element.getPart()) {
				if (part instanceof IAttribute && part.isStereotyped("PersistentAttribute")) {
					res.add(new PersistentAttribute((IAttribute) part));
				}
			}
			return res;
		}

		/**
		 * Association ends of this class stereotyped Role.
		 */
		public Vector<Role> getRole() {
			Vector<Role> res = new Vector<Role>();
			for (IFeature part : this.element.getPart()) {
				if (part instanceof IAssociationEnd && part.isStereotyped("Role")) {
					res.add(new Role((IAssociationEnd) part));
				}
			}
			return res;
		}

		/**
		 * The ClassHierarchy generalization toward the parent entity, or null.
		 */
		public ClassHierarchy getSuperClassHierarchy() {
			for (IGeneralization gen : this.element.getParent()) {
				if (gen.isStereotyped("ClassHierarchy") && gen.getSuperType() instanceof IClass
						&& gen.getSuperType().isStereotyped("Entity")) {
					return new ClassHierarchy(gen);
				}
			}
			return null;
		}

		/**
		 * The ClassHierarchy generalizations toward the child entities.
		 */
		public Vector<ClassHierarchy> getSubClassHierarchy() {
			Vector<ClassHierarchy> res = new Vector<ClassHierarchy>();
			for (IGeneralization gen : this.element.getSpecialization()) {
				if (gen.isStereotyped("ClassHierarchy") && gen.getSubType() instanceof IClass
						&& gen.getSubType().isStereotyped("Entity")) {
					res.add(new ClassHierarchy(gen));
				}
			}
			return res;
		}

		/**
		 * The parent entity, or null.
		 */
		public Entity getParent() {
			ClassHierarchy hierarchy = getSuperClassHierarchy();
			return hierarchy == null ? null : hierarchy.getSuperEntity();
		}

		/**
		 * The top entity of the hierarchy (this entity when it has no parent).
		 */
		public Entity getTopParent() {
			Entity top = this;
			Entity parent = getParent();
			while (parent != null && !parent.equals(this)) {
				top = parent;
				parent = parent.getParent();
			}
			return top;
		}

		/**
		 * An entity gets a technical key when it has no identifier and is not stored through a
		 * parent entity (no parent, or an implicit hierarchy).
		 */
		public boolean hasTechnicalkey() {
			if (getIdentifier().size() > 0) {
				return false;
			}
			ClassHierarchy hierarchy = getSuperClassHierarchy();
			return hierarchy == null || hierarchy.getHierarchyType().equals(HibernateHierarchyType.IMPLICIT.getName());
		}

		public String getTechnicalKey() {
			return TECHNICAL_KEY;
		}

		public String getTechnicalKeyType() {
			return TECHNICAL_KEY_TYPE;
		}

		/**
		 * Enumerations declared inside the entity class.
		 */
		public Vector<IEnumeration> getDeclaredEnum() {
			Vector<IEnumeration> res = new Vector<IEnumeration>();
			for (IModelTree owned : this.element.getOwnedElement()) {
				if (owned instanceof IEnumeration) {
					res.add((IEnumeration) owned);
				}
			}
			return res;
		}

		/**
		 * Types of the persistent attributes that are neither Hibernate basic types, entities
		 * nor enumerations declared in the entity: each needs a typedef.
		 */
		public Vector<IGeneralClass> getUndefinedType() {
			Vector<IGeneralClass> res = new Vector<IGeneralClass>();
			Vector<IEnumeration> declared = getDeclaredEnum();
			for (PersistentAttribute attribute : getPersistentAttribute()) {
				IGeneralClass type = attribute.getElement().getType();
				if (type != null && HibernateJavaTypes.getType(type.getName()) == null && !type.isStereotyped("Entity")
						&& !declared.contains(type) && !res.contains(type)) {
					res.add(type);
				}
			}
			return res;
		}

		@Override
		public Object accept(PersistentModelNavigation visitor) {
			return visitor.visitEntity(this);
		}
	}

	/**
	 * Attribute of an entity mapped to a column: base of identifiers and persistent attributes.
	 */
	public abstract static class PersistentProperty extends PersistentElement<IAttribute> {
		PersistentProperty(IAttribute element) {
			super(element);
		}

		/**
		 * The entity owning the attribute, or null.
		 */
		public Entity getEntity() {
			if (this.element.getOwner() instanceof IClass && this.element.getOwner().isStereotyped("Entity")) {
				return new Entity((IClass) this.element.getOwner());
			}
			return null;
		}

		/**
		 * Hibernate type of the attribute: the type tag when set, else the Hibernate name of the
		 * model type, else the model type name.
		 */
		public String getType() {
			if (!tag("persistent.property.type").equals("")) {
				return tag("persistent.property.type");
			}
			IGeneralClass type = this.element.getType();
			if (type == null) {
				return "";
			}
			String hibernate = HibernateJavaTypes.getHibernateType(type.getName());
			return hibernate == null ? type.getName() : hibernate;
		}

		public String getPersistentName() {
			return tag("persistent.property.persistentName");
		}
	}

	/**
	 * Attribute stereotyped Identifier: a primary key column.
	 */
	public static class Identifier extends PersistentProperty {
		Identifier(IAttribute element) {
			super(element);
		}

		public String getUnsavedValue() {
			return tag("persistent.identifier.unsaved-value");
		}

		public String getAccess() {
			return tag("persistent.identifier.access");
		}

		public String getLength() {
			return tag("persistent.identifier.length");
		}

		public String getNode() {
			return tag("persistent.identifier.node");
		}

		/**
		 * First value of the generator tag: the generator class.
		 */
		public String getGenerator() {
			return tag("persistent.identifier.generator");
		}

		/**
		 * Further values of the generator tag, as "name,value" pairs joined by ";".
		 */
		public String getGeneratorParameter() {
			java.util.List<String> values = this.element.getTagValues("persistent.identifier.generator");
			if (values == null || values.size() < 2) {
				return "";
			}
			return String.join(";", values.subList(1, values.size()));
		}

		@Override
		public Object accept(PersistentModelNavigation visitor) {
			return visitor.visitIdentifier(this);
		}
	}

	/**
	 * Attribute stereotyped PersistentAttribute: a column of the entity's table.
	 */
	public static class PersistentAttribute extends PersistentProperty {
		PersistentAttribute(IAttribute element) {
			super(element);
		}

		public String getUpdate() {
			return tag("persistent.property.update");
		}

		public String getIncert() {
			return tag("persistent.property.insert");
		}

		public String getFormula() {
			return tag("persistent.property.formula");
		}

		public String getAccess() {
			return tag("persistent.property.access");
		}

		public String getLazy() {
			return tag("persistent.property.lazy");
		}

		public boolean isUnique() {
			return flag("persistent.persistentattribute.unique");
		}

		public boolean isNotNull() {
			return flag("persistent.persistentattribute.notNull");
		}

		/**
		 * Same as isNotNull: the not-null constraint of the column.
		 */
		public boolean isFieldNotNull() {
			return isNotNull();
		}

		public String getOptimisticLock() {
			return tag("persistent.property.optimistic-lock");
		}

		public String getGenerated() {
			return tag("persistent.property.generated");
		}

		public String getNode() {
			return tag("persistent.property.node");
		}

		public String getIndex() {
			return tag("persistent.property.index");
		}

		public String getUniqueKey() {
			return tag("persistent.property.uniquekey");
		}

		public String getLength() {
			return tag("persistent.property.length");
		}

		public String getPrecision() {
			return tag("persistent.property.precision");
		}

		public String getScale() {
			return tag("persistent.property.scale");
		}

		@Override
		public Object accept(PersistentModelNavigation visitor) {
			return visitor.visitPersistentAttribute(this);
		}
	}

	/**
	 * Association end stereotyped Role, owned by an entity: its multiplicity is that of the
	 * opposite entities it holds.
	 */
	public static class Role extends PersistentElement<IAssociationEnd> {
		Role(IAssociationEnd element) {
			super(element);
		}

		public Entity getEntity() {
			if (this.element.getOwner() instanceof IClass && this.element.getOwner().isStereotyped("Entity")) {
				return new Entity((IClass) this.element.getOwner());
			}
			return null;
		}

		/**
		 * The other end of the association, or null.
		 */
		public IAssociationEnd getOpositeEnd() {
			for (IAssociationEnd end : this.element.getRelated().getConnection()) {
				if (!end.equals(this.element)) {
					return end;
				}
			}
			return null;
		}

		/**
		 * The role at the other end, when it is stereotyped Role.
		 */
		public Role getOpositeRole() {
			IAssociationEnd end = getOpositeEnd();
			return end != null && end.isStereotyped("Role") ? new Role(end) : null;
		}

		/**
		 * The entity at the other end, or null.
		 */
		public Entity getOpositeEntity() {
			IAssociationEnd end = getOpositeEnd();
			if (end != null && end.getOwner() instanceof IClass && end.getOwner().isStereotyped("Entity")) {
				return new Entity((IClass) end.getOwner());
			}
			return null;
		}

		/**
		 * The Relationship of this role, or null when its association is not stereotyped.
		 */
		public Relationship getRelationship() {
			IAssociation association = this.element.getRelated();
			return association != null && association.isStereotyped("Relationship") ? new Relationship(association) : null;
		}

		public boolean isMany() {
			String max = this.element.getMultiplicityMax();
			return max.equals("*") || (!max.equals("") && !max.equals("0") && !max.equals("1"));
		}

		public String getPersistentName() {
			return tag("persisten.role.persistentName");
		}

		/**
		 * Column of the foreign key toward one identifier of the opposite entity: the role's
		 * persistent name followed by the identifier's column when both are set, else "".
		 */
		public String getPersistentName(Identifier identifier) {
			if (getPersistentName().equals("")) {
				return "";
			}
			String column = identifier.getPersistentName().equals("") ? identifier.getName() : identifier.getPersistentName();
			return getPersistentName() + "_" + column;
		}

		/** Collection type of the role (set, list, map, ...). */
		public String getType() {
			return tag("persisten.role.type");
		}

		public String getCascade() {
			return tag("persisten.role.cascade");
		}

		public boolean hasForeignKey() {
			return flag("persisten.role.hasforeignkey");
		}

		public String getLazy() {
			return tag("persisten.role.lazy");
		}

		public String getForeignKey() {
			return tag("persisten.role.foreign-key");
		}

		public String getListIndex() {
			return tag("persisten.role.typelist.index");
		}

		public String getIndexColumn() {
			return tag("persisten.role.typemap.indexcolumn");
		}

		public String getIndexType() {
			return tag("persisten.role.typemap.indextype");
		}

		public String getElementColumn() {
			return tag("persisten.role.typemap.elementcolumn");
		}

		public String getElementType() {
			return tag("persisten.role.typemap.elementtype");
		}

		public String getCollectionSort() {
			return tag("persisten.role.collection.sort");
		}

		@Override
		public Object accept(PersistentModelNavigation visitor) {
			return visitor.visitRole(this);
		}
	}

	/**
	 * Association stereotyped Relationship: its transformation (foreign key, join table or
	 * primary key) and its roles.
	 */
	public static class Relationship extends PersistentElement<IAssociation> {
		Relationship(IAssociation element) {
			super(element);
		}

		public String getPersistentName() {
			return tag("persisten.relationship.persistentName");
		}

		public String getFetch() {
			return tag("persisten.relationship.fetch");
		}

		/**
		 * The transformation tag; "Default" (a foreign key) when unset.
		 */
		public String getTransformationType() {
			String type = tag("persisten.relationship.transformation");
			return type.equals("") ? "Default" : type;
		}

		public Vector<Role> getRole() {
			Vector<Role> res = new Vector<Role>();
			for (IAssociationEnd end : this.element.getConnection()) {
				res.add(new Role(end));
			}
			return res;
		}

		@Override
		public Object accept(PersistentModelNavigation visitor) {
			return visitor.visitRelationship(this);
		}
	}

	/**
	 * Generalization stereotyped ClassHierarchy between two entities and its Hibernate strategy.
	 */
	public static class ClassHierarchy extends PersistentElement<IGeneralization> {
		ClassHierarchy(IGeneralization element) {
			super(element);
		}

		@Override
		public String getName() {
			return this.element.getName();
		}

		public String getHierarchyType() {
			return tag("persistent.classhierarchy.type");
		}

		public Entity getSuperEntity() {
			return new Entity((IClass) this.element.getSuperType());
		}

		@Override
		public Object accept(PersistentModelNavigation visitor) {
			return visitor.visitClassHierarchy(this);
		}
	}

	/**
	 * A static diagram stereotyped PersistentDiagram.
	 */
	public static class PersistentDiagram {
		private final IStaticDiagram element;

		PersistentDiagram(IStaticDiagram element) {
			this.element = element;
		}

		public IStaticDiagram getElement() {
			return this.element;
		}

		/**
		 * Shows the entities in the diagram, one under the other, then saves it.
		 */
		public void unmask_elements(List<Entity> entities) {
			IDiagramHandle handle = Modelio.getInstance().getDiagramService().getDiagramHandle(this.element);
			try {
				int y = 20;
				for (Entity entity : entities) {
					handle.unmask(entity.getElement(), 20, y);
					y += 120;
				}
				handle.save();
			} finally {
				handle.close();
			}
		}
	}

	/**
	 * Builds the persistent elements from model elements.
	 */
	public static class PersistentProfileLoader {
		/**
		 * @param strict when true, a diagram without the PersistentDiagram stereotype is refused
		 */
		public static PersistentDiagram loadPersistentDiagram(IStaticDiagram element, boolean strict) {
			if (strict && !element.isStereotyped("PersistentDiagram")) {
				throw new IllegalArgumentException(element.getName() + " is not a PersistentDiagram");
			}
			return new PersistentDiagram(element);
		}

		/**
		 * @param strict when true, a package without the RootDataModel stereotype is refused
		 */
		public static RootDataModel loadRootDataModel(IPackage element, boolean strict) {
			if (strict && !element.isStereotyped("RootDataModel")) {
				throw new IllegalArgumentException(element.getName() + " is not a RootDataModel");
			}
			return new RootDataModel(element);
		}

		/**
		 * @param strict when true, a class without the Entity stereotype is refused
		 */
		public static Entity loadEntity(IClass element, boolean strict) {
			if (strict && !element.isStereotyped("Entity")) {
				throw new IllegalArgumentException(element.getName() + " is not an Entity");
			}
			return new Entity(element);
		}
	}

	static Vector<Entity> ownedEntities(IPackage pack) {
		Vector<Entity> res = new Vector<Entity>();
		for (IModelTree owned : pack.getOwnedElement()) {
			if (owned instanceof IClass && owned.isStereotyped("Entity")) {
				res.add(new Entity((IClass) owned));
			}
		}
		return res;
	}

	static Vector<DataModel> ownedDataModels(IPackage pack) {
		Vector<DataModel> res = new Vector<DataModel>();
		for (IModelTree owned : pack.getOwnedElement()) {
			if (owned instanceof IPackage && owned.isStereotyped("DataModel")) {
				res.add(new DataModel((IPackage) owned));
			}
		}
		return res;
	}

	/**
	 * The nearest owning package stereotyped RootDataModel, or null.
	 */
	static RootDataModel rootOf(IModelTree element) {
		IModelTree owner = element.getOwner();
		while (owner != null) {
			if (owner instanceof IPackage && owner.isStereotyped("RootDataModel")) {
				return new RootDataModel((IPackage) owner);
			}
			owner = owner.getOwner();
		}
		return null;
	}
}
