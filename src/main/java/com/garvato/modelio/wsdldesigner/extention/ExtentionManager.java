/*
 * Drives the round trip between a WSDL file's extension elements and the model. The constructor
 * loads the file and runs a visitor that collects extension elements grouped by namespace, plus a
 * prefix-to-namespace map, which it passes to the transformator. The reverse and generate
 * operations then both work on that one loaded document. Generation and the debug pass write the
 * document back over the original file.
 */
package com.garvato.modelio.wsdldesigner.extention;

import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentions;
import com.garvato.modelio.wsdldesigner.utils.XmlUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;

public class ExtentionManager {
	private wsdl wsdl_model;
	private ExtentionTransformator transformator;
	private VisitorExtention visitor;
	private Document wsdl_document;
	private File wsdl_file;

	public ExtentionManager(wsdl wsdl_model, File wsdl_file) {
		this.wsdl_model = wsdl_model;
		this.wsdl_file = wsdl_file;

		this.wsdl_document = XmlUtils.loadXmlFile(wsdl_file);

		this.visitor = new VisitorExtention();
		wsdl_document.accept(visitor);

		this.transformator = new ExtentionTransformator(wsdl_model, wsdl_document, visitor.getNameSpaceMap());
	}

	public void revers_extentions() {
		// Maps each converted XML node to its model instance, so that a child can find the
		// instance made for its parent.
		HashMap<Namespace, Vector<Element>> namespaces_map = visitor.getElementMap();
		HashMap<Node, IBindableInstance> element_map = new HashMap<Node, IBindableInstance>();

		for (Map.Entry<Namespace, Vector<Element>> entry : namespaces_map.entrySet()) {
			// A namespace with no collected elements gets no model class.
			if (entry.getValue().size() > 0) {
				IClass namespace = transformator.transformXMLToModelNamespace(entry.getKey(), wsdl_model);

				for (Element element : entry.getValue()) {
					// A parent is found only if it was converted earlier in this loop. Otherwise
					// the element is attached directly to the wsdlExtentions container; this
					// covers top-level elements and those whose parent lies in a namespace visited
					// later.
					IBindableInstance obj_owner = element_map.get(element.getParent());

					if (obj_owner != null) {
						IBindableInstance res = transformator.transformXMLToModelElement(element, obj_owner, namespace);
						element_map.put(element, res);
					} else {
						IBindableInstance res = transformator.transformXMLToModelElement(element, wsdl_model.getwsdlExtentions().getElement(), namespace);
						element_map.put(element, res);
					}
				}
			}
		}
	}

	public void generate_extentions() {
		wsdlExtentions extention = wsdl_model.getwsdlExtentions();

		// Adds namespaces definition.
		for (IModelTree tree : extention.getElement().getOwnedElement()) {
			if (tree.isStereotyped("wsdlExtentionNamespace")) {
				IClass obj_namespace = (IClass) tree;
				transformator.transformModelToXMLNamespace(obj_namespace, wsdl_document);
			}
		}
		
		// Adds extentions elements to the root element. 
		for (IInstance instance : extention.getElement().getInternalStructure()) {
			if (instance.isStereotyped("wsdlExtention")) {
				// Each top-level extension is written under the root using the prefix tagged on
				// its base namespace class.
				transformator.transformModelToXMLElement((IBindableInstance) instance, wsdl_document.getRootElement(), instance.getBase());
			}
		}

		XmlUtils.saveXmlFile(wsdl_file, wsdl_document);
	}

	public void debugEMFXSD() {
		// Drops empty parts and encodingStyle attributes from body elements of the loaded
		// document, then overwrites the file.
		VisitorEMFDebug visitor = new VisitorEMFDebug();
		wsdl_document.accept(visitor);

		XmlUtils.saveXmlFile(wsdl_file, wsdl_document);
	}
}
