/*
 * Mirrors a layer's source model into Java implementation elements under a "data" package.
 * Packages are walked recursively, and stereotyped classes are copied with their attributes,
 * associations, generalizations and selected tagged values. Each step first searches the owner for
 * an element with the formatted name and reuses it, so a rerun updates elements instead of
 * duplicating them. The shared repository pairs each source element with its counterpart.
 * Associations and generalizations are built only once the other side's counterpart is registered,
 * and attribute types with no counterpart yet go to addPandingElement.
 */
package com.garvato.modelio.togafarchitect.generator.java;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.generator.utils.JavaNameFormater;
import com.garvato.modelio.togafarchitect.profile.structure.model.ApplicationLayer;

public class DataGenerator {

	/**
	 * Shared mapping from source model elements to their generated counterparts. addElement fills
	 * it here, and getElement reads it when resolving association ends, supertypes, subtypes and
	 * attribute types.
	 */
	private JavaRepository repository;

	public DataGenerator(JavaRepository repository) {
		this.repository = repository;
	}

	/**
	 * Entry point: finds or creates the "data" package inside layer_impl, then transforms every
	 * package owned by the layer's element into it. Top-level children of the layer element that
	 * are not packages are ignored.
	 */
	public void generate(IPackage layer_impl, ApplicationLayer layer) {
		IPackage datamodel_impl = null;
		// The loop does not stop at the first hit, so if several packages are named "data" the
		// last one listed is used.
		for (IModelTree sub : layer_impl.getOwnedElement()) {
			if (sub.getName().equals("data") && (sub instanceof IPackage)) {
				datamodel_impl = (IPackage) sub;
			}
		}
		if (datamodel_impl == null) {
			datamodel_impl = TransformationUtils.createJavaPackage(layer_impl, "data");
		}

		// getOwnedElement(IPackage.class) narrows the children to packages, which is what lets the
		// cast hold.
		for (IModelTree sub : layer.getElement().getOwnedElement(IPackage.class)) {
			generateData(datamodel_impl, (IPackage) sub);
		}

	}

	/**
	 * Recursively mirrors one source package under owner_impl, reusing a package with the
	 * formatted name when one exists. It then descends into sub-packages and transforms
	 * stereotyped children as classes.
	 */
	private void generateData(IPackage owner_impl, IPackage element) {
		IPackage element_impl = null;

		for (IModelTree sub : owner_impl.getOwnedElement()) {
			if (sub.getName().equals(JavaNameFormater.toPackageName(element.getName())) && (sub instanceof IPackage)) {
				element_impl = (IPackage) sub;
			}
		}

		if (element_impl == null) {
			element_impl = TransformationUtils.createJavaPackage(owner_impl, JavaNameFormater.toPackageName(element.getName()));
		}
		// The pair is registered before the children are processed, so classes inside this package
		// and deeper packages can already look it up through the repository.
		repository.addElement(element, element_impl);

		// Properties are rewritten on every run, so a reused package picks up changes made to the
		// source package.
		element_impl.setName(JavaNameFormater.toPackageName(element.getName()));
		element_impl.setAbstract(element.isAbstract());
		element_impl.setInstantiable(element.isInstantiable());
		element_impl.setLeaf(element.isLeaf());
		element_impl.setmodifDate(element.getmodifDate());
		element_impl.setVisibility(element.getVisibility());

		// Each child is checked against both conditions independently. Children carrying one of
		// the listed stereotypes must be IClass instances, or the cast below throws
		// ClassCastException.
		for (IModelTree sub : element.getOwnedElement()) {
			if (sub instanceof IPackage) {
				generateData(element_impl, (IPackage) sub);
			}
			if (sub.isStereotyped("ServiceData") || sub.isStereotyped("ServiceDataFragment") || sub.isStereotyped("ServiceDataFragment") || sub.isStereotyped("Entity")) {
				generateClass(element_impl, (IClass) sub);
			}
		}
	}

	/**
	 * Finds or creates a Java class with the formatted name in owner_impl and registers the pair.
	 * It then copies entity tagged values and class properties, and processes generalizations,
	 * specializations, association ends and attributes in that order.
	 */
	private void generateClass(IPackage owner_impl, IClass element) {
		IClass element_impl = null;

		for (IModelTree sub : owner_impl.getOwnedElement()) {
			if (sub.getName().equals(JavaNameFormater.toClassName(element.getName())) && (sub instanceof IClass)) {
				element_impl = (IClass) sub;
			}
		}

		if (element_impl == null) {
			element_impl = TransformationUtils.createJavaClass(owner_impl, JavaNameFormater.toClassName(element.getName()));
		}
		// Registered before any features are processed, so associations and generalizations built
		// from other classes can find this class.
		repository.addElement(element, element_impl);

		// Entity transformation
		if (element.isStereotyped("Entity")) {
			// Only Entity classes receive these persistence tagged values. Classes stereotyped
			// only ServiceData or ServiceDataFragment go straight to the property copy.
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.persistentName");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.discriminatorvalue");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.mutable");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.schema");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.catalog");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.proxy");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.dynamic-update");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.dynamic-insert");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.select-before-update");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.polymorphism");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.where");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.persister");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.batch-size");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.optimistic-lock");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.lazy");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.entity-name");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.check");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.rowid");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.subselect");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.node");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.abstract");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.discriminatorcolumn");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.discriminatorcolumntype");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.hasTechnicalKey");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.technicalKey");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.entity.technicalKeyType");
		}

		element_impl.setName(JavaNameFormater.toClassName(element.getName()));
		element_impl.setAbstract(element.isAbstract());
		element_impl.setLeaf(element.isLeaf());
		element_impl.setmodifDate(element.getmodifDate());
		element_impl.setVisibility(element.getVisibility());
		element_impl.setActive(element.isActive());

		// A supertype is linked only if its counterpart already exists. Otherwise the link can be
		// made later from the supertype's side, through getSpecialization.
		for (IGeneralization gen : element.getParent()) {
			generateGeneralization(element_impl, gen);
		}

		// Counterpart of the loop above: this one links subclasses that were transformed earlier,
		// when their own supertype lookup found nothing.
		for (IGeneralization spe : element.getSpecialization()) {
			generateSpecialization(element_impl, spe);
		}

		// Features that are neither association ends nor attributes are not copied.
		for (IFeature feat : element.getPart()) {
			if (feat instanceof IAssociationEnd) {
				generateAssociation(element_impl, (IAssociationEnd) feat);

			} else if (feat instanceof IAttribute) {
				generateAttribute(element_impl, (IAttribute) feat);
			}
		}

	}

	/**
	 * Mirrors one association end of the source class onto owner_impl. It reuses a matching
	 * existing association, or creates one when the opposite class is already registered, then
	 * copies the association's properties and both roles.
	 */
	private void generateAssociation(IClass owner_impl, IAssociationEnd element) {
		IAssociation element_impl = null;
		IAssociationEnd endsource_impl = null;
		IAssociationEnd endtarget_impl = null;

		IAssociationEnd opositeend = null;
		// Keeps the last opposite end returned, which for a binary association is the only one. If
		// there is none, the end stays null and all further work is skipped.
		for (IAssociationEnd end : element.getOppositeEnds()) {
			opositeend = end;
		}

		// Look for an existing association with the same role names whose opposite end is owned
		// by a class of the same name
		for (IFeature end : owner_impl.getPart(IAssociationEnd.class)) {
			// The same last-wins rule is applied to each existing end of the implementation class.
			IAssociationEnd opositend_impl = null;
			for (IAssociationEnd end2 : ((IAssociationEnd) end).getOppositeEnds()) {
				opositend_impl = end2;
			}
			// A match needs equal role names on both sides and an opposite owner with the same
			// name. Comparing names is what lets a rerun find the association built earlier,
			// instead of adding a second one.
			if ((opositeend != null) && (opositend_impl != null) && opositeend.getOwner().getName().equals(opositend_impl.getOwner().getName())
					&& element.getName().equals(end.getName()) && opositeend.getName().equals(opositend_impl.getName())) {
				element_impl = ((IAssociationEnd) end).getRelated();
				endsource_impl = (IAssociationEnd) end;
				endtarget_impl = opositend_impl;
			}
		}
		if ((element_impl == null) && (opositeend != null)) {
			// If the opposite class has no counterpart yet, nothing is created here. Example: with
			// A processed before B, A's end is skipped. When B is processed, A is already
			// registered, so the association is built from B's side, with B's counterpart owning
			// the source end.
			IClassifier target_impl = (IClassifier) repository.getElement(opositeend.getOwner());
			if (target_impl != null) {
				IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
				endsource_impl = model.createAssociationEnd();
				endsource_impl.setOwner(owner_impl);
				endtarget_impl = model.createAssociationEnd();
				endtarget_impl.setOwner(target_impl);
				element_impl = model.createAssociation(endsource_impl, endtarget_impl);
				// This provisional name is replaced a few lines below by the source association's
				// name.
				element_impl.setName(JavaNameFormater.toClassName(target_impl.getName()));
			}
		}

		// Runs for both new and reused associations, so edits to the source roles are copied again
		// on each run.
		if ((element_impl != null) && (endsource_impl != null) && (endtarget_impl != null) && (opositeend != null)) {
			// Transform the association
			TransformationUtils.coppyTaggedValues(element.getRelated(), element_impl, "persisten.relationship.transformation");
			TransformationUtils.coppyTaggedValues(element.getRelated(), element_impl, "persisten.relationship.persistentName");
			TransformationUtils.coppyTaggedValues(element.getRelated(), element_impl, "persisten.relationship.fetch");

			element_impl.setName(element.getRelated().getName());
			element_impl.setmodifDate(element.getRelated().getmodifDate());
			// Transform the source role

			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.cascade");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.update");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.insert");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.access");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.unique");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.optimistic-lock");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.lazy");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.not-found");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.entity-name");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.formula");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.node");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.embed-xml");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.index");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.unique_key");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.foreign-key");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.class");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.persistentName");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.type");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.outerjoin");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.hasforeignkey");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.typemap.indexcolumn");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.typelist.index");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.typemap.indextype");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.typemap.elementtype");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.typemap.elementcolumn");
			TransformationUtils.coppyTaggedValues(element, endsource_impl, "persisten.role.collection.sort");

			endsource_impl.setName(element.getName());
			endsource_impl.setAbstract(element.isAbstract());
			endsource_impl.setmodifDate(element.getmodifDate());
			endsource_impl.setVisibility(element.getVisibility());

			// Changeability, multiplicity bounds, ordering, uniqueness, aggregation and
			// navigability are copied as they are, so the generated role keeps the source role's
			// cardinality.
			endsource_impl.setChangeable(element.getChangeable());
			endsource_impl.setClass(element.isClass());
			endsource_impl.setMultiplicityMax(element.getMultiplicityMax());
			endsource_impl.setMultiplicityMin(element.getMultiplicityMin());
			endsource_impl.setOrdered(element.isOrdered());
			endsource_impl.setUnique(element.isUnique());
			endsource_impl.setAggregation(element.getAggregation());
			endsource_impl.setChangeable(element.getChangeable());
			endsource_impl.setNavigable(element.isNavigable());

			// Transform the target role
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.cascade");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.update");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.insert");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.access");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.unique");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.optimistic-lock");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.lazy");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.not-found");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.entity-name");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.formula");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.node");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.embed-xml");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.index");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.unique_key");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.foreign-key");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.class");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.persistentName");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.type");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.outerjoin");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.hasforeignkey");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.typemap.indexcolumn");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.typelist.index");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.typemap.indextype");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.typemap.elementtype");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.typemap.elementcolumn");
			TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl, "persisten.role.collection.sort");

			endtarget_impl.setName(opositeend.getName());
			endtarget_impl.setAbstract(opositeend.isAbstract());
			endtarget_impl.setmodifDate(opositeend.getmodifDate());
			endtarget_impl.setVisibility(opositeend.getVisibility());

			endtarget_impl.setChangeable(opositeend.getChangeable());
			endtarget_impl.setClass(opositeend.isClass());
			endtarget_impl.setMultiplicityMax(opositeend.getMultiplicityMax());
			endtarget_impl.setMultiplicityMin(opositeend.getMultiplicityMin());
			endtarget_impl.setOrdered(opositeend.isOrdered());
			endtarget_impl.setUnique(opositeend.isUnique());
			endtarget_impl.setAggregation(opositeend.getAggregation());
			endtarget_impl.setChangeable(opositeend.getChangeable());
			endtarget_impl.setNavigable(opositeend.isNavigable());
		}
	}

	/**
	 * Handles a source generalization in which this class is the supertype. It reuses a
	 * specialization whose subtype has the same name, or links the subtype's counterpart to
	 * owner_impl when that counterpart is registered. Example: if Dog is processed before Animal,
	 * Dog's supertype lookup fails, and this method makes the link when Animal is processed.
	 */
	private void generateSpecialization(IClass owner_impl, IGeneralization element) {
		IGeneralization element_impl = null;

		INameSpace source = element.getSubType();
		for (IGeneralization gen : owner_impl.getSpecialization()) {
			INameSpace target_elem = gen.getSubType();
			// Matching compares subtype names, not identity, and the last match wins.
			if (source != null && target_elem != null && target_elem.getName().equals(source.getName())) {
				element_impl = gen;
			}
		}

		if (element_impl == null) {
			IModelElement source_impl = repository.getElement(source);
			if (source_impl != null) {
				element_impl = Modelio.getInstance().getModelingSession().getModel().createGeneralization((INameSpace) source_impl, owner_impl);
			}
		}

		// Unlike generateGeneralization, this path copies no name, date or discriminator, only the
		// class hierarchy tagged value.
		if (element_impl != null) {
			if (element.isStereotyped("ClassHierarchy")) {
				TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.classhierarchy.type");
			}
		}

	}

	/**
	 * Handles a source generalization in which this class is the subtype. It reuses a parent link
	 * whose supertype has the same name, or links owner_impl to the supertype's counterpart when
	 * that counterpart is registered. With no counterpart nothing is done here, and the link may
	 * be created later by generateSpecialization from the supertype's side.
	 */
	private void generateGeneralization(IClass owner_impl, IGeneralization element) {
		IGeneralization element_impl = null;

		INameSpace target = element.getSuperType();
		for (IGeneralization gen : owner_impl.getParent()) {
			INameSpace target_elem = gen.getSuperType();
			if (target != null && target_elem != null && target_elem.getName().equals(target.getName())) {
				element_impl = gen;
			}
		}

		if (element_impl == null) {
			IModelElement target_impl = repository.getElement(target);
			if (target_impl != null) {
				element_impl = Modelio.getInstance().getModelingSession().getModel().createGeneralization(owner_impl, (INameSpace) target_impl);
			}
		}

		if (element_impl != null) {

			if (element.isStereotyped("ClassHierarchy")) {
				TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.classhierarchy.type");
			}

			// Name, date and discriminator are rewritten on every run, for reused and newly
			// created links alike.
			element_impl.setName(element.getName());
			element_impl.setmodifDate(element.getmodifDate());
			element_impl.setDiscriminator(element.getDiscriminator());

		}

	}

	/**
	 * Finds or creates an attribute with the formatted name, and copies persistence tagged values
	 * for PersistentAttribute or Identifier attributes. It then copies the attribute's properties
	 * and resolves its type.
	 */
	private void generateAttribute(IClass owner_impl, IAttribute element) {
		IAttribute element_impl = null;

		// getPart(IAttribute.class) already narrows to attributes, and the last attribute with the
		// formatted name is the one reused.
		for (IFeature sub : owner_impl.getPart(IAttribute.class)) {
			if (sub.getName().equals(JavaNameFormater.toAttributName(element.getName())) && (sub instanceof IAttribute)) {
				element_impl = (IAttribute) sub;
			}
		}

		if (element_impl == null) {
			element_impl = TransformationUtils.createJavaAttribute(owner_impl, JavaNameFormater.toAttributName(element.getName()));
		}

		// Both stereotypes receive the full list, property and identifier entries alike.
		if (element.isStereotyped("PersistentAttribute") || element.isStereotyped("Identifier")) {
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.persistentattribute.unique");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.persistentattribute.notNull");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.update");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.insert");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.formula");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.access");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.lazy");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.optimistic-lock");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.generated");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.index");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.length");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.precision");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.scale");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.node");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.uniquekey");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.identifier.generator");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.identifier.unsaved-value");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.identifier.access");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.identifier.node");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.identifier.length");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.persistentName");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.type");
			TransformationUtils.coppyTaggedValues(element, element_impl, "persistent.property.isidentifier");

		}

		element_impl.setName(JavaNameFormater.toAttributName(element.getName()));
		element_impl.setAbstract(element.isAbstract());
		element_impl.setmodifDate(element.getmodifDate());
		element_impl.setVisibility(element.getVisibility());

		// Changeability, multiplicity bounds, ordering, the type constraint and uniqueness are
		// copied as they are.
		element_impl.setChangeable(element.getChangeable());
		element_impl.setClass(element.isClass());
		element_impl.setMultiplicityMax(element.getMultiplicityMax());
		element_impl.setMultiplicityMin(element.getMultiplicityMin());
		element_impl.setOrdered(element.isOrdered());
		element_impl.setTypeConstraint(element.getTypeConstraint());
		element_impl.setUnique(element.isUnique());

		// Types not yet transformed are registered to be resolved later
		IGeneralClass type = element.getType();
		// A null source type leaves the implementation attribute's current type unchanged.
		if (type != null) {
			// Base types are assigned directly, without being mapped through the repository.
			if (TransformationUtils.isBaseType(type)) {
				element_impl.setType(type);
			} else {
				IModelElement type_impl = repository.getElement(type);
				if (type_impl != null) {
					element_impl.setType((IGeneralClass) type_impl);
				} else {
					// Example: an attribute typed by a class in a package transformed after this
					// one gets no type now, and is queued here together with the source type.
					repository.addPandingElement(type, element_impl);
				}
			}
		}
	}

}
