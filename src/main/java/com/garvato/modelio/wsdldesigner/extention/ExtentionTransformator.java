/*
 * Converts between dom4j extension XML and model objects in both directions. Reading creates a
 * namespace class, an instance per element, and a slot or typed part per attribute, resolving
 * prefixed values through the prefix map and a PropertyTypeManager. Writing rebuilds elements
 * recursively from those instances and puts back each value's prefix by searching the same map for
 * the namespace URI. The map is keyed by prefix, with namespace URIs as values.
 */
package com.garvato.modelio.wsdldesigner.extention;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class ExtentionTransformator {
	private wsdl wsdl_model;
	private Document wsdl_document;
	private HashMap<String, String> namespace_map;

	public ExtentionTransformator(wsdl wsdl_model, Document wsdl_document, HashMap<String, String> namespace_map) {
		this.wsdl_model = wsdl_model;
		this.wsdl_document = wsdl_document;
		this.namespace_map = namespace_map;

		// Registers the model's reference as a prefix for its target namespace, so local types
		// resolve when reading and get a prefix when writing.
		namespace_map.put(wsdl_model.getReference(), wsdl_model.getTargetNameSpace());
	}

	public void transformModelToXMLNamespace(IClass obj_namespace, Document owner) {
		DocumentFactory factory = new DocumentFactory();

		String namespace = ModelUtils.getTaggedValue("wsdl.extention.namespace", obj_namespace);
		String prefix = ModelUtils.getTaggedValue("wsdl.extention.prefix", obj_namespace);

		// Declares the tagged prefix and URI on the root element.
		Namespace xml_namespace = factory.createNamespace(prefix, namespace);
		owner.getRootElement().add(xml_namespace);
	}

	public IClass transformXMLToModelNamespace(Namespace xml_namespace, wsdl wsdl_model) {
		IClass namespace = ExtentionFactory.createNameSpace(xml_namespace);

		namespace.setName(xml_namespace.getURI());
		namespace.setOwner(wsdl_model.getwsdlExtentions().getElement());

		return namespace;
	}

	/**
	 * The element name is prefix:name, built from the base namespace class's prefix tag; for
	 * example, prefix plnk and name role give plnk:role. The same base is passed to every nested
	 * extension. Plain slots are written first, then typed parts, then child extensions.
	 */
	public void transformModelToXMLElement(IBindableInstance extention, Element owner, INameSpace base) {
		String prefix = ModelUtils.getTaggedValue("wsdl.extention.prefix", base);
		DocumentFactory factory = new DocumentFactory();

		Element xml_extention = factory.createElement(new QName(prefix + ":" + extention.getName()));
		owner.add(xml_extention);
		// The text comes from the note stored when reading.
		xml_extention.setText(ModelUtils.getNoteContent("wsdl.extention.text", extention));

		for (IAttributeLink slot : extention.getSlot()) {
			transformModelToXMLProperty(slot, xml_extention);
		}

		for (IBindableInstance slot : extention.getPart()) {
			if (slot.isStereotyped("wsdlPropertyType")) {
				transformModelToXMLProperty(slot, xml_extention);
			}
		}

		for (IBindableInstance sub : extention.getPart()) {
			if (sub.isStereotyped("wsdlExtention")) {
				transformModelToXMLElement(sub, xml_extention, base);
			}
		}
	}

	public void transformModelToXMLProperty(IAttributeLink obj_property, Element owner) {
		String namespace = ModelUtils.getTaggedValue("wsdl.propertytype.namespace", obj_property);
		String prefix = ModelUtils.getTaggedValue("wsdl.propertytype.prefix", obj_property);

		// Only the four-argument createProperty sets these tags, so an untagged slot is written
		// back with its name and value unchanged.
		if (namespace.equals("") || prefix.equals("")) {
			// Simple string property.
			owner.addAttribute(obj_property.getName(), obj_property.getValue());
		} else {
			// Special property type definitions.
			boolean find = false;
			// The namespace is declared on this element only if no map entry already holds that
			// URI.
			for(Map.Entry<String, String> entry:namespace_map.entrySet()) {
			    if(entry.getValue().equals(namespace)) {
			        find = true;
		        	break;
			    }
			}

			if(!find) {
				owner.addNamespace(prefix, namespace);
			}

			// For example, prefix tns and value Order give tns:Order.
			owner.addAttribute(obj_property.getName(), prefix + ":" + obj_property.getValue());
		}
	}

	public void transformModelToXMLProperty(IBindableInstance obj_property, Element owner) {
		// Get the represented element.
		IModelElement element = null;

		// The base takes priority over the represented feature, which matches how
		// createPropertyType stores the target.
		if (obj_property.getBase() != null) {
			element = obj_property.getBase();
		} else if (obj_property.getRepresentedFeature() != null) {
			element = obj_property.getRepresentedFeature();
		}

		// Get the owner of the represented element.
		IModelElement root = ModelUtils.getRoot(element);
		String namespace = null;
		String value = null;

		// The stereotype of the target's root container decides the namespace URI. The value is
		// the target's name, except that for an extension it is the value of its name slot. For
		// XSDTypeNamespace the first xs: is removed, so xs:string becomes string under the XML
		// Schema URI.
		if (root.isStereotyped("wsdl")) {
			namespace = ModelUtils.getTaggedValue("wsdl.namespace", root);

			if (element.isStereotyped("wsdlExtention")) {
				for (IAttributeLink slot : ((IBindableInstance)element).getSlot()) {
					if (slot.getName().equals("name")) {
						value = slot.getValue();
					}
				}
			} else {
				value = element.getName();
			}
		} else if (root.isStereotyped("wsdlGost")) {
			namespace = ModelUtils.getTaggedValue("wsdl.gost.namespace", root);
			value = element.getName();
		} else if (root.isStereotyped("XSDRoot")) {
			namespace = ModelUtils.getTaggedValue("xsd.namespace", root);
			value = element.getName();
		} else if (root.isStereotyped("XSDTypeNamespace")) {
			namespace = "http://www.w3.org/2001/XMLSchema";
			value = element.getName().replaceFirst("xs:", "");
		}

		String prefix = null;

		// There is no break, so the last prefix mapped to the URI wins. When no prefix matches, no
		// attribute is written.
		for(Map.Entry<String, String> entry:namespace_map.entrySet()) {
		    if(entry.getValue().equals(namespace)) {
	        	prefix = entry.getKey();
		    }
		}

		if (prefix != null) {
			owner.addAttribute(obj_property.getName(), prefix + ":" + value);
		}
	}

	/**
	 * The owner decides containment: a wsdlExtentions class becomes the internal owner, and a
	 * wsdlExtention instance becomes the cluster.
	 */
	public IBindableInstance transformXMLToModelElement(Element element, IModelElement owner, INameSpace base) {
		IBindableInstance obj_extention = ExtentionFactory.createElement(element, owner);
		obj_extention.setName(element.getName());
		obj_extention.setBase(base);
		ModelUtils.setNoteContent("wsdl.extention.text", element.getText(), obj_extention);

		if (owner.isStereotyped("wsdlExtentions")) {
			IClass ns_owner = (IClass)owner;
			obj_extention.setInternalOwner(ns_owner);
		} else if (owner.isStereotyped("wsdlExtention")) {
			IBindableInstance ex_owner = (IBindableInstance)owner;
			obj_extention.setCluster(ex_owner);
		}

		for (Object obj : element.attributes()) {
			transformXMLToModelProperty((Attribute) obj, obj_extention, namespace_map);
		}

		return obj_extention;
	}

	/**
	 * The prefix before the first colon selects the namespace, and an unmapped prefix gives a
	 * plain string slot. For a mapped prefix the checks run in order: XML Schema, then the local
	 * target namespace, then an imported container. For example, xsd:string, with xsd mapped to
	 * the schema URI, looks up the datatype string. A namespace matching none of these keeps the
	 * raw value in a slot tagged with the prefix and namespace.
	 */
	public void transformXMLToModelProperty(Attribute xml_property, IBindableInstance obj_extention, HashMap<String, String> namespace_map) {
		String prefix = getPrefix(xml_property.getValue());
		String namespace = namespace_map.get(prefix);

		if (namespace == null) {
			// Simple property (String).
			ExtentionFactory.createProperty(xml_property, obj_extention);
		} else {
			PropertyTypeManager pt_manager = new PropertyTypeManager(wsdl_model, wsdl_document);

			if (pt_manager.isXSDNamespace(namespace)) {
				String type = getType(xml_property.getValue());
				IDataType base = pt_manager.getXSDType(type);

				ExtentionFactory.createPropertyType(xml_property, obj_extention, base);
			} else if (pt_manager.isLocalNamespace(namespace)) {
				String type = getType(xml_property.getValue());
				IModelElement base = pt_manager.getType(wsdl_model.getElement(), type);

				ExtentionFactory.createPropertyType(xml_property, obj_extention, base);
			} else if (pt_manager.isImportedType(namespace)) {
				String type = getType(xml_property.getValue());
				IModelElement base = pt_manager.getType(namespace, type);

				ExtentionFactory.createPropertyType(xml_property, obj_extention, base);
			} else {
				// This is a string value with a prefix usage.
				ExtentionFactory.createProperty(xml_property, obj_extention, prefix, namespace);
			}
		}
	}

	/**
	 * Returns the text before the first colon, or empty when there is no colon; for example,
	 * tns:Order gives tns.
	 */
	private String getPrefix(String value) {
		if (value.indexOf(":") >=0) {
			return value.substring(0, value.indexOf(":"));
		}

		return "";
	}

	/**
	 * Returns the text after the first colon, or the whole value when there is no colon.
	 */
	private String getType(String value) {
		if (value.indexOf(":") >=0) {
			return value.substring(value.indexOf(":") + 1, value.length());
		}

		return value;
	}
}
