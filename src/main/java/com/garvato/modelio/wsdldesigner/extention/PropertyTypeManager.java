/*
 * Resolves a namespace and local type name to a model element. XML Schema built-ins come from a
 * static map built from the model's derived and primitive types. Other namespaces are matched
 * against the model's imports, then searched through WSDL contents, XSD models reached via the XSD
 * designer module, or gost containers. Results are cached per instance.
 */
package com.garvato.modelio.wsdldesigner.extention;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentions;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlGost;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlImport;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlImports;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.XMLConstants;

import org.dom4j.Document;

public class PropertyTypeManager {
	private wsdl wsdl_model;
	/**
	 * Static: the first instance fills it, and every later instance reuses it, even one built for
	 * another model.
	 */
	private static HashMap<String, IDataType> xsdtype_map;
	private HashMap<String, IModelElement> type_cash;
	private Document wsdl_document;

	public PropertyTypeManager(wsdl wsdl_model, Document wsdl_document) {
		this.wsdl_model = wsdl_model;
		this.wsdl_document = wsdl_document;
		this.type_cash = new HashMap<String, IModelElement>();

		if (xsdtype_map == null) {
			loadXSDTypeMap(wsdl_model);
		}
	}

	public boolean isXSDNamespace(String namespace) {
		return namespace.equals(XMLConstants.W3C_XML_SCHEMA_NS_URI);
	}

	/**
	 * The key is the XML Schema namespace URI, a colon and the bare name, the same form
	 * loadXSDTypeMap builds. An unknown name gives null.
	 */
	public IDataType getXSDType(String type) {
		String key = XMLConstants.W3C_XML_SCHEMA_NS_URI + ":" + type;
		return xsdtype_map.get(key);
	}

	public boolean isImportedType(String namespace) {
		if (getContener(namespace) != null) {
			return true;
		}

		return false;
	}

	public boolean isLocalNamespace(String namespace) {
		if (namespace.equals(wsdl_model.getTargetNameSpace())) {
			return true;
		}

		return false;
	}

	// Private methods to get wsdl contener stuff.

	private IClass getContener(String namespace) {
		// Imports are checked in order, and the first whose stereotype-specific namespace tag
		// equals the URI is returned. Null comes back when there is no import folder or no match.
		wsdlImports import_folder = wsdl_model.getwsdlImports();

		if (import_folder != null) {
			for (Iterator iterator = import_folder.getImported().iterator(); iterator.hasNext(); ) {
				wsdlImport t_import = (wsdlImport) iterator.next();

				IModelElement e_import = t_import.getImport();

				if (e_import.isStereotyped("wsdl") && ModelUtils.getTaggedValue("wsdl.namespace", e_import).equals(namespace)) {
					return (IClass)e_import;
				}

				if (e_import.isStereotyped("wsdlGost") && ModelUtils.getTaggedValue("wsdl.gost.namespace", e_import).equals(namespace)) {
					return (IClass)e_import;
				}

				if (e_import.isStereotyped("XSDRoot") && ModelUtils.getTaggedValue("xsd.namespace", e_import).equals(namespace)) {
					return (IClass)e_import;
				}
			}
		}

		return null;
	}

	/**
	 * In a WSDL container every category is checked and the last match wins. For example, a name
	 * that is both a message and a port type resolves to the port type, and an extension of that
	 * name overrides both. In an XSD container the last type with the name is returned. Other
	 * stereotypes give null.
	 */
	public IModelElement getType(IClass contener, String type) {
		IModelElement el_type = null;

		if (contener.isStereotyped("XSDRoot")) {
			for (IModelElement elem : getXSDTypes(contener)) {
				if (elem.getName().equals(type)) {
					el_type = elem;
				}
			}

			return el_type;
		}

		if (contener.isStereotyped("wsdl")) {
			wsdl wsdl_contener = new wsdl(contener);

			IClass message = wsdl_contener.getMessage(type);
			if (message != null) {
				el_type = message;
			}

			IPort part = wsdl_contener.getPart(type);
			if (part != null) {
				el_type = part;
			}

			IClass p_type = wsdl_contener.getPortType(type);
			if (p_type != null) {
				el_type = p_type;
			}

			IClass service = wsdl_contener.getService(type);
			if (service != null) {
				el_type = service;
			}

			IClass iner_type = wsdl_contener.getXsdTypes();
			if (iner_type != null) {
				for (IModelElement elem : getXSDTypes(iner_type)) {
					if (elem.getName().equals(type)) {
						el_type = elem;
					}
				}
			}

			wsdlExtentions extentions = wsdl_contener.getwsdlExtentions();
			if (extentions != null) {
				IBindableInstance inst = extentions.getExtentionByName(type);
				if (inst != null) {
					el_type = inst;
				}
			}
		} else if (contener.isStereotyped("wsdlGost")) {
			wsdlGost gost = new wsdlGost(contener);
			el_type = gost.getElementGost(type);
		}

		return el_type;
	}

	public IModelElement getType(String namespace, String type) {
		// The key joins namespace and type with a colon. A null result is stored too, but get
		// cannot tell it from a missing key, so an unresolved name is searched again on each call.
		IModelElement el_type = type_cash.get(namespace + ":" + type);

		if (el_type == null) {
			IClass contener = getContener(namespace);

			if (contener != null) {
				el_type = getType(contener, type);
			}

			type_cash.put(namespace + ":" + type, el_type);
		}

		return el_type;
	}

	// Private method to generate a cache of type.

	private void loadXSDTypeMap(wsdl wsdl_model) {
		xsdtype_map = new HashMap<String, IDataType>();

		for (IModelTree simple_type : wsdl_model.getDerivedTypes().getOwnedElement()) {
			// replace removes every xs: occurrence, not just a leading one.
			String key = XMLConstants.W3C_XML_SCHEMA_NS_URI + ":" + simple_type.getName().replace("xs:", "");
			xsdtype_map.put(key, (IDataType) simple_type);
		}

		// Primitive types are loaded after derived ones, so a primitive overwrites a derived type
		// with the same bare name.
		for (IModelTree simple_type : wsdl_model.getPrimitiveTypes().getOwnedElement()) {
			String key = XMLConstants.W3C_XML_SCHEMA_NS_URI + ":" + simple_type.getName().replace("xs:", "");
			xsdtype_map.put(key, (IDataType) simple_type);
		}
	}


	/**
	 * Asks the XSD designer peer module for the types defined in the given XSD model.
	 */
	private Vector<IModelElement> getXSDTypes(IClass xsd) {
		try {
			// On any failure the stack trace is printed and an empty list is returned.
			IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
			return xsd_mdac.getXSDType(xsd);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new Vector<IModelElement>();
	} 
}
