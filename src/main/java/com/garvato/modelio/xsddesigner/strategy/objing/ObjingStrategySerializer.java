/*
 * Prepares the UML model for XSD work and fills an ObjingRepository as the visit proceeds. It adds
 * any missing XSD stereotypes and registers each visited element by identifier. It records
 * attribute data types by name and turns attributes of non-simple type into stereotyped
 * composition associations. The root saved in befor_visitXSDRoot is used later to link newly
 * stereotyped complex types to it. A type visited before any root gets no such link.
 */
package com.garvato.modelio.xsddesigner.strategy.objing;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.ObAggregationKindEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.models.ObjingRepository;
import com.garvato.modelio.xsddesigner.strategy.common.OrrientedAssociation;
import com.garvato.modelio.xsddesigner.strategy.common.TypeManager;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

public class ObjingStrategySerializer extends ObjingStrategy {

	private ObjingRepository _repository;
	/**
	 * Set only by befor_visitXSDRoot; remains null until a root has been visited.
	 */
	private IClass root;

	public ObjingStrategySerializer(ObjingRepository repository) {
		this._repository = repository;
	}

	@Override
	public void befor_visitXSDAttribute(IAttribute attribute) {
		_repository.addElement(attribute.getIdentifier(), attribute);

		// Data types are also recorded under their name, in addition to the attribute's identifier
		// entry.
		if (attribute.getType() instanceof IDataType) {
			_repository.addDataType(attribute.getType().getName(),
					(IDataType) attribute.getType());
		}
	}

	@Override
	public void befor_visitXSDRoot(IClass xsdroot) {
		// On first sight the class becomes an XSDRoot and gets its namespace and schemaLocation
		// tagged values. For example, a root named orders gets the schemaLocation orders.xsd, and
		// its namespace ends with its identifier, "/orders.xsd".
		if (!xsdroot.isStereotyped("XSDRoot")) {
			ModelUtils.setStereotype(IClass.class, "XSDRoot", xsdroot);

			ModelUtils.addValue("xsd.namespace", "http://schemas.example/xsddesigner/"
					+ xsdroot.getIdentifier() + "/" + xsdroot.getName()
					+ ".xsd", xsdroot);
			ModelUtils.addValue("xsd.schemaLocation", xsdroot.getName()
					+ ".xsd", xsdroot);
		} else {
			// On an existing root, only empty tagged values are filled in again; values the user
			// set are kept.
			if ("".equals(ModelUtils.getTaggedValue("xsd.namespace", xsdroot))) {
				ModelUtils.addValue("xsd.namespace",
						"http://schemas.example/xsddesigner/"
								+ xsdroot.getIdentifier() + "/"
								+ xsdroot.getName() + ".xsd", xsdroot);
			}
			if ("".equals(ModelUtils.getTaggedValue("xsd.schemaLocation", xsdroot))) {
				ModelUtils.addValue("xsd.schemaLocation", xsdroot.getName()
						+ ".xsd", xsdroot);
			}
		}
		// Attributes are converted to associations before the root is registered.
		this.transformAttributToAssoc(xsdroot);
		_repository.addElement(xsdroot.getIdentifier(), xsdroot);
		this.root = xsdroot;
	}

	@Override
	public void befor_visitXSDComplexElement(OrrientedAssociation assoc) {

		// The association ends are stereotyped only when the association itself lacks
		// XSDComplexElement; the ends are not checked on their own.
		if (!assoc.association.isStereotyped("XSDComplexElement")) {
			ModelUtils.setStereotype(IAssociation.class, "XSDComplexElement",
					assoc.association);

			ModelUtils.setStereotype(IAssociationEnd.class,
					"XSDComplexElementStart", assoc.source);
			ModelUtils.setStereotype(IAssociationEnd.class,
					"XSDComplexElementEnd", assoc.destination);

		}

		_repository.addElement(assoc.association.getIdentifier(),
				assoc.association);
	}

	@Override
	public void befor_visitXSDComplexAttribute(OrrientedAssociation assoc) {

		_repository.addElement(assoc.association.getIdentifier(),
				assoc.association);

	}

	@Override
	public void befor_visitXSDElement(IAttribute attribute) {
		if (!attribute.isStereotyped("XSDElement")) {
			ModelUtils.setStereotype(IAttribute.class, "XSDElement", attribute);
		}

		_repository.addElement(attribute.getIdentifier(), attribute);

		if (attribute.getType() instanceof IDataType) {
			_repository.addDataType(attribute.getType().getName(),
					(IDataType) attribute.getType());
		}
	}

	@Override
	public void befor_visitXSDComplexType(IGeneralClass relatedClass) {

		// A class with none of the four type stereotypes is stereotyped: a data type becomes
		// XSDSimpleType and another namespace becomes XSDComplexType. It is also linked from the
		// root by an XSDTypes dependency, if a root has been seen.
		if (!relatedClass.isStereotyped("XSDComplexType")
				&& !relatedClass.isStereotyped("XSDAnonymousComplexType")
				&& !relatedClass.isStereotyped("XSDSimpleType")
				&& !relatedClass.isStereotyped("XSDAnonymousSimpleType")) {
			if (relatedClass instanceof IDataType) {
				ModelUtils.setStereotype(IDataType.class, "XSDSimpleType",
						relatedClass);
			} else if (relatedClass instanceof INameSpace) {
				ModelUtils.setStereotype(IClass.class, "XSDComplexType",
						relatedClass);
			}

			if (this.root != null) {
				IDependency dp = ModelUtils
						.createDependencyLink(this.root, relatedClass);

				ModelUtils
						.setStereotype(IDependency.class, "XSDTypes", dp);

			}
		} else if (relatedClass.isStereotyped("XSDAnonymousComplexType")) {
			// An anonymous complex type none of whose own features carries an element, attribute
			// or complex-attribute end stereotype loses XSDAnonymousComplexType and becomes a
			// named XSDComplexType.
			boolean find = false;
			for (IFeature feat : relatedClass.getPart()) {
				if (feat.isStereotyped("XSDComplexElementEnd")
						|| feat.isStereotyped("XSDComplexAttributeEnd")
						|| feat.isStereotyped("XSDAttributeEnd")) {
					find = true;
					break;
				}
			}

			if (!find) {
				for (IStereotype ster : relatedClass.getExtension()) {
					if (ster.getName().equals("XSDAnonymousComplexType")) {
						relatedClass.removeExtension(ster);
					}
				}

				ModelUtils.setStereotype(IClass.class, "XSDComplexType",
						relatedClass);
			}
		}
		this.transformAttributToAssoc(relatedClass);
		_repository.addElement(relatedClass.getIdentifier(), relatedClass);
	}

	@Override
	public void befor_visitXSDSimpleType(IGeneralClass relatedClass) {
		// For simple types, attributes are converted before the stereotype check, the reverse of
		// the order used for complex types.
		this.transformAttributToAssoc(relatedClass);
		if (relatedClass.isStereotyped("XSDAnonymousSimpleType")) {
			boolean find = false;
			for (IFeature feat : relatedClass.getPart()) {
				if (feat.isStereotyped("XSDComplexElementEnd")
						|| feat.isStereotyped("XSDComplexAttributeEnd")
						|| feat.isStereotyped("XSDAttributeEnd")) {
					find = true;
					break;
				}
			}

			// With no end-stereotyped feature found, the anonymous simple type becomes a named
			// XSDSimpleType.
			if (!find) {
				for (IStereotype ster : relatedClass.getExtension()) {
					if (ster.getName().equals("XSDAnonymousSimpleType")) {
						relatedClass.removeExtension(ster);
					}
				}

				ModelUtils.setStereotype(IDataType.class, "XSDSimpleType",
						relatedClass);
			}
		}

		_repository.addElement(relatedClass.getIdentifier(), relatedClass);

	}

	@Override
	public void befor_visitXSDComplexElementRef(OrrientedAssociation assoc) {
		// Reference hooks only register the element; no stereotypes are added.
		_repository.addElement(assoc.association.getIdentifier(),
				assoc.association);

	}

	@Override
	public void befor_visitXSDComplexAttributeRef(OrrientedAssociation assoc) {
		_repository.addElement(assoc.association.getIdentifier(),
				assoc.association);

	}

	@Override
	public void befor_visitXSDElementRef(IAttribute attribute) {
		_repository.addElement(attribute.getIdentifier(), attribute);
	}

	@Override
	public void befor_visitXSDAttributeRef(IAttribute attribute) {
		_repository.addElement(attribute.getIdentifier(), attribute);
	}

	/**
	 * Replaces each attribute of the class whose type is not a simple XSD
	 * type by a stereotyped composition association to that type.
	 */
	private void transformAttributToAssoc(IGeneralClass xsclass) {
		IAssociation new_assoc;
		// Scans every feature of the class; only attributes with a type are candidates.
		for (IFeature feature : xsclass.getPart()) {
			if (feature instanceof IAttribute) {
				IAttribute attr = (IAttribute) feature;

				IGeneralClass type = attr.getType();

				if (type != null) {
					TypeManager manager = new TypeManager();
					// Converted when the type is neither simple nor a built-in XSD type, or
					// whenever it is a class. An attribute typed by a string data type stays an
					// attribute, while one typed by a modelled class becomes an association.
					if ((!manager.isSimpleType(attr) && !manager
							.isXSDType(attr)) || (type instanceof IClass)) {
						IUmlModel model = Modelio.getInstance()
								.getModelingSession().getModel();

						// The association goes from the owning class to the attribute's type and
						// takes the attribute's name.
						new_assoc = model.createAssociation(xsclass, type,
								attr.getName());

						// An XSDAttribute-stereotyped attribute becomes a complex attribute; any
						// other attribute becomes a complex element.
						if (attr.isStereotyped("XSDAttribute")) {
							ModelUtils.setStereotype(IAssociation.class,
									"XSDComplexAttribute", new_assoc);
						} else {

							ModelUtils.setStereotype(IAssociation.class,
									"XSDComplexElement", new_assoc);
						}

						for (IAssociationEnd end : new_assoc.getConnection()) {

							// The end owned by this class takes the attribute name, composition
							// aggregation and a Start stereotype. The opposite end takes the class
							// name and an End stereotype.
							if (end.getOwner() != null
									&& end.getOwner().equals(
											xsclass)) {
								end.setName(attr.getName());
								end.setAggregation(ObAggregationKindEnum.KIND_IS_COMPOSITION);
								if (attr.isStereotyped("XSDAttribute")) {
									ModelUtils
											.setStereotype(
													IAssociationEnd.class,
													"XSDComplexAttributeStart",
													end);
								} else {
									ModelUtils.setStereotype(
											IAssociationEnd.class,
											"XSDComplexElementStart",
											end);
								}
							} else {
								end.setName(xsclass.getName());
								if (attr.isStereotyped("XSDAttribute")) {
									ModelUtils.setStereotype(
											IAssociationEnd.class,
											"XSDComplexAttributeEnd", end);
								} else {
									ModelUtils.setStereotype(
											IAssociationEnd.class,
											"XSDComplexElementEnd", end);
								}
							}
						}
						// The original attribute is deleted only after the association and both of
						// its ends are fully set up.
						model.deleteElement(attr);
					}
				}
			}
		}

	}

}
