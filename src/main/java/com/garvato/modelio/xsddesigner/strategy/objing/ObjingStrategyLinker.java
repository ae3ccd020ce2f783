/*
 * Copies type and inheritance links from the UML model onto XSD objects already registered in the
 * repository under each UML element's identifier. Each hook finds the XSD declaration or
 * definition for the visited attribute, association or class. It then resolves the UML type or
 * supertype to an XSD type and sets it as a named type, an anonymous type or a base type.
 * Stereotyped types are resolved through the repository, and built-in or base types through
 * TypeManager. Every lookup assumes the repository already holds an XSD object for the visited
 * element and for the types it refers to.
 */
package com.garvato.modelio.xsddesigner.strategy.objing;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.strategy.common.OrrientedAssociation;
import com.garvato.modelio.xsddesigner.strategy.common.TypeManager;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDDerivationMethod;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;

public class ObjingStrategyLinker extends ObjingStrategy {

	/**
	 * Used only for lookups; this class reads entries and changes the XSD objects they hold, but
	 * never registers new ones.
	 */
	private ModelRepository model;

	public ObjingStrategyLinker(ModelRepository _model) {
		model = _model;
	}

	@Override
	public void befor_visitXSDAttribute(IAttribute attribute) {

		String id_attr = attribute.getIdentifier();

		TypeManager transformer = new TypeManager();
		XSDAttributeDeclaration ecore_element = (XSDAttributeDeclaration) this.model
				.getEcoreElement(id_attr);

		// Built-in, base or simple types are converted by TypeManager. Only a simple result is
		// applied, because an attribute declaration takes a simple type; any other result leaves
		// the declaration's type as it was.
		if (transformer.isBaseType(attribute)
				|| transformer.isSimpleType(attribute)
				|| transformer.isXSDType(attribute)) {
			XSDTypeDefinition type = transformer.convertXSDType(
					attribute.getType(), ecore_element);
			if (type instanceof XSDSimpleTypeDefinition) {
				ecore_element.setTypeDefinition((XSDSimpleTypeDefinition) type);
			}
		} else {

			// The type is a modelled class. An XSDSimpleType is set as a named type reference, and
			// an XSDAnonymousSimpleType is set as an inline anonymous type. Any other stereotype
			// leaves the declaration unchanged.
			if (attribute.getType() != null) {
				String id_related = attribute.getType().getIdentifier();
				if (attribute.getType().isStereotyped("XSDSimpleType")) {
					XSDSimpleTypeDefinition type = (XSDSimpleTypeDefinition) this.model
							.getEcoreElement(id_related);
					ecore_element.setTypeDefinition(type);
					ecore_element.setName(attribute.getName());
				} else if (attribute.getType().isStereotyped(
						"XSDAnonymousSimpleType")) {

					XSDSimpleTypeDefinition type = (XSDSimpleTypeDefinition) this.model
							.getEcoreElement(id_related);

					ecore_element.setName(attribute.getName());
					ecore_element.setAnonymousTypeDefinition(type);
				}

			} else {
				// Without a UML type, both the named and the anonymous type are cleared, so no
				// stale type survives.
				ecore_element.setTypeDefinition(null);
				ecore_element.setAnonymousTypeDefinition(null);
			}
		}

	}

	@Override
	public void after_visitXSDComplexType(IGeneralClass relatedClass) {
		// Held as Object because the registered entry may not be a complex type; the instanceof
		// check guards the cast.
		Object type = this.model
				.getEcoreElement(relatedClass.getIdentifier());

		if (type instanceof XSDComplexTypeDefinition) {
			XSDComplexTypeDefinition c_type = (XSDComplexTypeDefinition) type;
			// The base is reset before the loop, so a removed generalization does not leave its
			// old base behind. With several matching generalizations, the last one processed wins.
			c_type.setBaseTypeDefinition(null);

			for (IGeneralization gen : relatedClass.getParent()) {

				INameSpace parent = gen.getSuperType();

				// A modelled complex or simple supertype is looked up in the repository. One with
				// no registered XSD object is skipped.
				if (parent.isStereotyped("XSDComplexType")
						|| parent.isStereotyped("XSDSimpleType")) {
					XSDTypeDefinition c_parent = (XSDTypeDefinition) this.model
							.getEcoreElement(parent.getIdentifier());
					if (c_parent != null) {
						// Failures while setting the derivation or base are printed and swallowed,
						// so the remaining generalizations are still processed.
						try {
							// A generalization stereotyped XSDExtention derives by extension; any
							// other generalization derives by restriction.
							if (gen.isStereotyped("XSDExtention")) {
								c_type.setDerivationMethod(XSDDerivationMethod.EXTENSION_LITERAL);
							} else {
								c_type.setDerivationMethod(XSDDerivationMethod.RESTRICTION_LITERAL);
							}
							c_type.setBaseTypeDefinition(c_parent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else if (parent.isStereotyped("XSDDefaultType")) {

					// An XSDDefaultType supertype is a built-in type, so it is converted by
					// TypeManager rather than looked up in the repository.
					TypeManager manager = new TypeManager();
					XSDTypeDefinition c_parent = manager.convertXSDType(
							(IGeneralClass) parent, c_type);
					if (gen.isStereotyped("XSDExtention")) {
						c_type.setDerivationMethod(XSDDerivationMethod.EXTENSION_LITERAL);
					} else {
						c_type.setDerivationMethod(XSDDerivationMethod.RESTRICTION_LITERAL);
					}
					c_type.setBaseTypeDefinition(c_parent);
				}

			}
		}
	}

	@Override
	public void after_visitXSDSimpleType(IGeneralClass relatedClass) {

		Object type = this.model
				.getEcoreElement(relatedClass.getIdentifier());

		// Unlike the complex-type hook, the base is not cleared first. If no generalization
		// matches, the existing base stays in place.
		if (type instanceof XSDSimpleTypeDefinition) {
			XSDSimpleTypeDefinition s_type = (XSDSimpleTypeDefinition) type;

			for (IGeneralization gen : relatedClass.getParent()) {
				INameSpace parent = gen.getSuperType();

				if (parent.isStereotyped("XSDSimpleType")) {
					XSDSimpleTypeDefinition s_parent = (XSDSimpleTypeDefinition) this.model
							.getEcoreElement(parent.getIdentifier());
					if (s_parent != null) {

						s_type.setBaseTypeDefinition(s_parent);

					}
				} else if (parent.isStereotyped("XSDDefaultType")) {

					// The cast below needs the converted built-in type to be a simple type
					// definition.
					TypeManager manager = new TypeManager();
					XSDTypeDefinition c_parent = manager.convertXSDType(
							(IGeneralClass) parent, s_type);
					s_type.setBaseTypeDefinition((XSDSimpleTypeDefinition) c_parent);
				}

			}
		}
	}

	@Override
	public void befor_visitXSDComplexElement(OrrientedAssociation assoc) {
		String id_assoc = assoc.association.getIdentifier();

		XSDElementDeclaration ecore_element = (XSDElementDeclaration) this.model
				.getEcoreElement(id_assoc);
		// Prints the origin and related class names to standard output; a missing related class
		// prints "null".
		System.out.println("In : "
				+ ModelUtils.getOriginClass(assoc).getName());
		System.out.println("Out : "
				+ (ModelUtils.getRelatedClass(assoc) != null ? ModelUtils
						.getRelatedClass(assoc).getName() : null));
		IGeneralClass related = ModelUtils.getRelatedClass(assoc);

		if (related != null) {
			String id_related = related.getIdentifier();
			XSDTypeDefinition type = (XSDTypeDefinition) this.model
					.getEcoreElement(id_related);

			// Named complex or simple types are referenced by name. Any other related class is set
			// as an inline anonymous type.
			if (related.isStereotyped("XSDComplexType")
					|| related.isStereotyped("XSDSimpleType")) {
				ecore_element.setTypeDefinition(type);
			} else {
				ecore_element.setAnonymousTypeDefinition(type);
			}
			// The element is renamed from the association on each pass, so name changes in the
			// model reach the XSD side.
			ecore_element.setName(ModelUtils.getAssociationName(assoc));
		} else {
			ecore_element.setTypeDefinition(null);
			ecore_element.setAnonymousTypeDefinition(null);
		}

	}

	@Override
	public void befor_visitXSDComplexAttribute(OrrientedAssociation assoc) {
		// Only simple types apply to an attribute declaration. A related class with another
		// stereotype leaves the type unchanged, but the declaration is still renamed.
		IGeneralClass related = ModelUtils.getRelatedClass(assoc);
		String id_assoc = assoc.association.getIdentifier();
		XSDAttributeDeclaration ecore_element = (XSDAttributeDeclaration) this.model
				.getEcoreElement(id_assoc);

		if (related != null) {

			String id_related = related.getIdentifier();
			XSDTypeDefinition type = (XSDTypeDefinition) this.model
					.getEcoreElement(id_related);

			if (related.isStereotyped("XSDSimpleType")) {
				ecore_element.setTypeDefinition((XSDSimpleTypeDefinition) type);
			} else if (related.isStereotyped("XSDAnonymousSimpleType")) {
				ecore_element
						.setAnonymousTypeDefinition((XSDSimpleTypeDefinition) type);
			}

			ecore_element.setName(ModelUtils.getAssociationName(assoc));
		} else {
			ecore_element.setTypeDefinition(null);
			ecore_element.setAnonymousTypeDefinition(null);
		}
	}

	@Override
	public void befor_visitXSDElement(IAttribute attribute) {

		String id_attr = attribute.getIdentifier();

		TypeManager transformer = new TypeManager();
		XSDElementDeclaration ecore_element = (XSDElementDeclaration) this.model
				.getEcoreElement(id_attr);

		// Unlike the attribute hook, any converted type is applied here, whether simple or
		// complex, because an element may take either kind.
		if (transformer.isBaseType(attribute)
				|| transformer.isSimpleType(attribute)
				|| transformer.isXSDType(attribute)) {
			XSDTypeDefinition type = transformer.convertXSDType(
					attribute.getType(), ecore_element);

			ecore_element.setTypeDefinition(type);

		} else {
			// Four stereotypes are handled: the two complex ones and the two simple ones, each as
			// a named or an anonymous type. Any other stereotype leaves the element unchanged.
			if (attribute.getType() != null) {
				String id_related = attribute.getType().getIdentifier();

				if (attribute.getType().isStereotyped("XSDComplexType")) {

					XSDComplexTypeDefinition type = (XSDComplexTypeDefinition) this.model
							.getEcoreElement(id_related);
					ecore_element.setTypeDefinition(type);
					ecore_element.setName(attribute.getName());
				} else if (attribute.getType().isStereotyped(
						"XSDAnonymousComplexType")) {

					XSDComplexTypeDefinition type = (XSDComplexTypeDefinition) this.model
							.getEcoreElement(id_related);
					ecore_element.setName(attribute.getName());
					ecore_element.setAnonymousTypeDefinition(type);

				} else if (attribute.getType().isStereotyped("XSDSimpleType")) {
					XSDSimpleTypeDefinition type = (XSDSimpleTypeDefinition) this.model
							.getEcoreElement(id_related);
					ecore_element.setTypeDefinition(type);
					ecore_element.setName(attribute.getName());
				}

				else if (attribute.getType().isStereotyped(
						"XSDAnonymousSimpleType")) {
					XSDSimpleTypeDefinition type = (XSDSimpleTypeDefinition) this.model
							.getEcoreElement(id_related);
					ecore_element.setName(attribute.getName());
					ecore_element.setAnonymousTypeDefinition(type);
				}
			} else {
				// Without a UML type, both the named and the anonymous type are cleared.
				ecore_element.setTypeDefinition(null);
				ecore_element.setAnonymousTypeDefinition(null);
			}

		}

	}

}
