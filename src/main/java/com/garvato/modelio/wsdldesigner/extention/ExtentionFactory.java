/*
 * Builds the Modelio model objects for imported WSDL extension content, each time from the current
 * modeling session's model. createNameSpace turns an XML namespace declaration into a class tagged
 * with its URI and prefix. createElement turns an extension element into a stereotyped bindable
 * instance. The createProperty and createPropertyType methods turn that element's attributes into
 * plain slots or typed parts of the instance. The tags and stereotypes set here are the ones the
 * XML writer reads back when it regenerates the document.
 */
package com.garvato.modelio.wsdldesigner.extention;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Namespace;

public class ExtentionFactory {
	/**
	 * These are the BPEL partner link type and variable property namespace URIs. Elements and
	 * namespaces in them get an extra BPEL stereotype.
	 */
	private static final String ns_ptype = "http://docs.oasis-open.org/wsbpel/2.0/plnktype";
	private static final String ns_prop = "http://docs.oasis-open.org/wsbpel/2.0/varprop";

	/**
	 * Every element gets the wsdlExtention stereotype first. At most one BPEL stereotype is added
	 * on top, when the namespace URI and local name match one of four pairs; for example, a role
	 * element in the partner link type namespace also becomes bpelRole. Any other element keeps
	 * only the generic stereotype.
	 */
	public static IBindableInstance createElement(Element element, IModelElement namespace) {
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		IBindableInstance obj_extention = model.createBindableInstance();
		ModelUtils.setStereotype(IBindableInstance.class, "wsdlExtention", obj_extention);

		if (element.getNamespaceURI().equals(ns_ptype) && element.getName().equals("partnerLinkType")) {
			ModelUtils.setStereotype(IBindableInstance.class, "bpelPartnerLinkType", obj_extention);
		} else if (element.getNamespaceURI().equals(ns_ptype) && element.getName().equals("role")) {
			ModelUtils.setStereotype(IBindableInstance.class, "bpelRole", obj_extention);
		} else if (element.getNamespaceURI().equals(ns_prop) && element.getName().equals("property")) {
			ModelUtils.setStereotype(IBindableInstance.class, "bpelProperty", obj_extention);
		} else if (element.getNamespaceURI().equals(ns_prop) && element.getName().equals("propertyAlias")) {
			ModelUtils.setStereotype(IBindableInstance.class, "bpelPropertyAlias", obj_extention);
		}

		return obj_extention;
	}

	public static IClass createNameSpace(Namespace xml_namespace) {
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		IClass namespace = model.createClass();

		ModelUtils.addValue("wsdl.extention.namespace", xml_namespace.getURI(), namespace);
		ModelUtils.addValue("wsdl.extention.prefix", xml_namespace.getPrefix(), namespace);
		ModelUtils.setStereotype(IClass.class, "wsdlExtentionNamespace", namespace);

		// Only the two BPEL URIs get bpelNamespace. The wsdlExtentionNamespace stereotype stays in
		// every case.
		if (xml_namespace.getURI().equals(ns_ptype) || xml_namespace.getURI().equals(ns_prop)) {
			ModelUtils.setStereotype(IClass.class, "bpelNamespace", namespace);
		}

		return namespace;
	}

	/**
	 * The slot keeps the attribute name and its raw value text, prefix included, and is attached
	 * to the extension instance.
	 */
	public static IAttributeLink createProperty(Attribute xml_property, IBindableInstance obj_extention) {
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		IAttributeLink obj_property = model.createAttributeLink();

		ModelUtils.setStereotype(IAttributeLink.class, "wsdlProperty", obj_property);
		obj_property.setName(xml_property.getName());
		obj_property.setValue(xml_property.getValue());
		obj_property.setAttributed(obj_extention);

		return obj_property;
	}

	/**
	 * The namespace and prefix tags are what make the writer declare the namespace and emit a
	 * prefixed value instead of a plain attribute.
	 */
	public static IAttributeLink createProperty(Attribute xml_property, IBindableInstance obj_extention, String prefix, String namespace) {
		IAttributeLink obj_property = createProperty(xml_property, obj_extention);

		ModelUtils.addValue("wsdl.propertytype.namespace", namespace, obj_property);
		ModelUtils.addValue("wsdl.propertytype.prefix", prefix, obj_property);

		return obj_property;
	}

	public static IBindableInstance createPropertyType(Attribute xml_property, IBindableInstance obj_extention, IModelElement space) {
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		IBindableInstance obj_property = model.createBindableInstance();

		obj_property.setName(xml_property.getName());
		obj_property.setCluster(obj_extention);

		// A type-like target becomes the base, and any other element is stored as the represented
		// feature. The writer checks the base first.
		if (space instanceof INameSpace) {
			obj_property.setBase((INameSpace) space);
		} else {
			obj_property.setRepresentedFeature(space);
		}

		ModelUtils.setStereotype(IBindableInstance.class, "wsdlPropertyType", obj_property);
		return obj_property;
	}
}
