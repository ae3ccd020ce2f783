package com.garvato.modelio.wsdldesigner.extention;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.VisitorSupport;

/**
 * Collects, from a WSDL document, the prefix-to-namespace declarations of all its elements and the
 * extension elements: the children of the definitions root that are not in the WSDL namespace,
 * with all the elements below them. Binding details (soap, http) and schemas sit deeper, under WSDL
 * elements, and are not extension elements. Elements are kept by namespace in document order, so a
 * parent always comes before its children; namespaces keep the order they are met in.
 */
public class VisitorExtention extends VisitorSupport {

	private static final String WSDL_NAMESPACE = "http://schemas.xmlsoap.org/wsdl/";

	private HashMap<String, String> namespace_map = new HashMap<String, String>();
	private HashMap<Namespace, Vector<Element>> element_map = new LinkedHashMap<Namespace, Vector<Element>>();

	@Override
	public void visit(Element element) {
		for (Object obj : (List<?>) element.declaredNamespaces()) {
			Namespace ns = (Namespace) obj;
			namespace_map.put(ns.getPrefix(), ns.getURI());
		}

		if (isExtention(element)) {
			Namespace ns = element.getNamespace();
			Vector<Element> elements = element_map.get(ns);
			if (elements == null) {
				elements = new Vector<Element>();
				element_map.put(ns, elements);
			}
			elements.add(element);
		}
	}

	private boolean isExtention(Element element) {
		Element parent = element.getParent();
		if (parent == null || WSDL_NAMESPACE.equals(element.getNamespaceURI())) {
			return false;
		}
		// Top-level under the root, or below another extension element.
		return parent.getParent() == null || isExtention(parent);
	}

	/**
	 * prefix -> namespace URI of every namespace declared in the document.
	 */
	public HashMap<String, String> getNameSpaceMap() {
		return namespace_map;
	}

	/**
	 * The extension elements by namespace.
	 */
	public HashMap<Namespace, Vector<Element>> getElementMap() {
		return element_map;
	}
}
